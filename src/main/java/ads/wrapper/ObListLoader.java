package ads.wrapper;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

/**
 * The ob ad SDK's twin of VfListLoader: list ads with 375 x 211 images when no size is given.
 */
class ObListLoader extends ObLoaderBase {

    public ObListLoader(AdSlotParams params) {
        super(params);
    }

    @Override
    protected void loadAds() {
        int width = params.getWidth();
        int height = params.getHeight();
        if (width == 0 && height == 0) {
            width = 375;
            height = 211;
        }
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setObCount(3)
                .build();
        adNative.loadNativeExpressOb(adSlot, new TTObNative.NativeExpressObListener() {});
    }
}

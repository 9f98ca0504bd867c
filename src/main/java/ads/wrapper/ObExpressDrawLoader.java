package ads.wrapper;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

/**
 * The ob ad SDK's twin of VfExpressDrawLoader: full-screen express ads, the screen in dp when no size is given.
 */
class ObExpressDrawLoader extends ObLoaderBase {

    public ObExpressDrawLoader(AdSlotParams params) {
        super(params);
    }

    @Override
    protected void loadAds() {
        int width = params.getWidth();
        int height = params.getHeight();
        if (width == 0 && height == 0) {
            width = DensityUtils.px2dp(DensityUtils.getScreenWidth(AppContext.getContext()));
            height = DensityUtils.px2dp(DensityUtils.getScreenHeight(AppContext.getContext()));
        }
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setObCount(3)
                .build();
        adNative.loadNativeExpressOb(adSlot, new TTObNative.NativeExpressObListener() {});
    }
}

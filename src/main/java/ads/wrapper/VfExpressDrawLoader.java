/*
 * Draw-style express ad loader that makes one SDK call asking for 3 ads. Its size comes from
 * params, or from the whole screen converted to dp when both params sizes are 0.
 */
package ads.wrapper;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

class VfExpressDrawLoader extends VfLoaderBase {

    public VfExpressDrawLoader(AdSlotParams params) {
        super(params);
    }

    @Override
    protected void loadAds() {
        int width;
        int height;
        // Only the both-zero case falls back to screen size. For example, a 1080 by 2340 px screen
        // is converted through px2dp into the dp values sent to the SDK.
        if (params.getWidth() == 0 && params.getHeight() == 0) {
            int screenWidth = DensityUtils.getScreenWidth(AppContext.getContext());
            int screenHeight = DensityUtils.getScreenHeight(AppContext.getContext());
            width = DensityUtils.px2dp(screenWidth);
            height = DensityUtils.px2dp(screenHeight);
        } else {
            width = params.getWidth();
            height = params.getHeight();
        }
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)//单位dp
                .setAdCount(3)
                .build();

        adNative.loadExpressDrawVf(adSlot, new TTVfNative.NtExpressVfListener() {});
    }
}

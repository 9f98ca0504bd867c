/*
 * Vf counterpart of the native express loader: it repeats one slot load per requested count. When
 * both params sizes are 0, the width comes from the screen width in dp.
 */
package ads.wrapper;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

class VfNativeExpressLoader extends VfLoaderBase {

    public VfNativeExpressLoader(AdSlotParams params) {
        super(params);
    }

    @Override
    protected void loadAds() {
        // Request count 3 gives three separate SDK calls, each asking for 3 ads; a count of 0
        // makes none.
        for (int i = 0; i < params.getRequestCount(); i++) {
            loadVfSlot();
        }
    }

    private void loadVfSlot() {

        int width;
        int height;
        if (params.getWidth() == 0 && params.getHeight() == 0) {
            int screenWidth = DensityUtils.getScreenWidth(AppContext.getContext());
            width = DensityUtils.px2dp(screenWidth);
            height = (int) (0 * width);
        } else {
            width = params.getWidth();
            height = params.getHeight();
        }

        // The express view size follows the logic above in dp, while the image size stays fixed at
        // 640 by 320 px.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, height)//单位dp
                .setImageAcceptedSize(640, 320)//单位px
                .build();

        adNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {});
    }
}

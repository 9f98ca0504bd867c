/*
 * List ad loader that makes one SDK call for 3 ads, sending the size as the accepted image size,
 * not as an express view size.
 */
package ads.wrapper;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

class VfListLoader extends VfLoaderBase {


    public VfListLoader(AdSlotParams params) {
        super(params);
    }

    @Override
    protected void loadAds() {
        int width;
        int height;
        // Both sizes 0 selects the fixed default of 375 by 211; if only one size is 0, both values
        // are passed on unchanged.
        if (params.getWidth() == 0 && params.getHeight() == 0) {
            width = 375;
            height = 211;
        } else {
            width = params.getWidth();
            height = params.getHeight();
        }

        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(3)
                .build();

        adNative.loadVfList(adSlot, new TTVfNative.VfListListener() {});
    }
}

/*
 * Shared base for Vf ad loaders, built like the Ob base: the constructor creates a native object
 * from the Vf manager and calls load() at once, so loading starts during construction.
 */
package ads.wrapper;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;

abstract class VfLoaderBase extends AdSlotLoader {

    protected TTVfNative adNative;

    public VfLoaderBase(AdSlotParams params) {
        super(params);
        // Created before load() runs, so the null check in load() sees the result of this call.
        adNative = TTVfSdk.getVfManager().createVfNative(AppContext.getContext());
        load();
    }

    @Override
    public void load() {
        if (adNative == null) {
            LogUtils.log("AdLog-ObLoaderAbs", "vf ad load error: ttAdNative = null");
            return;
        }
        super.load();
    }

    @Override
    protected abstract void loadAds();
}

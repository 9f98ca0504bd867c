/*
 * Shared base for Ob ad loaders. The constructor obtains a native ad object from the SDK's manager
 * and then calls load() straight away, so each construction starts loading during the super
 * constructor, before the subclass constructor body runs.
 */
package ads.wrapper;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObSdk;

abstract class ObLoaderBase extends AdSlotLoader {

    protected TTObNative adNative;

    public ObLoaderBase(AdSlotParams params) {
        super(params);
        adNative = TTObSdk.getAdManager().createObNative(AppContext.getContext());
        load();
    }

    @Override
    public void load() {
        // A null native object stops here with only a log line, so no subclass loadAds path
        // receives a null adNative through this method.
        if (adNative == null) {
            LogUtils.log("AdLog-ObLoaderAbs", "ob ad load error: ttAdNative = null");
            return;
        }
        super.load();
    }

    @Override
    protected abstract void loadAds();
}

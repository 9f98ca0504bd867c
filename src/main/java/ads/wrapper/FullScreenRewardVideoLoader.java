package ads.wrapper;

import android.app.Activity;

import com.wy.sdk.loader.callback.FullScreenVideoAdCallback;

/**
 * Loads one Baidu reward video for BaiduLoader. The Baidu SDK serves no ad here, so a load ends in the SDK's
 * no-ad failure, handed on to the callback.
 */
public class FullScreenRewardVideoLoader {
    private final String adCode;
    private FullScreenVideoAdCallback callback;

    public FullScreenRewardVideoLoader(Activity activity, String adCode) {
        this.adCode = adCode;
    }

    public void setCallback(FullScreenVideoAdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onError(CustomNativeLoader.NO_AD, CustomNativeLoader.NO_AD_MESSAGE + adCode);
        }
    }
}

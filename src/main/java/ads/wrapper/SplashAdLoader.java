package ads.wrapper;

import android.app.Activity;

import com.wy.sdk.loader.callback.SplashAdCallback;

/**
 * Loads one Baidu splash ad for BaiduLoader. The Baidu SDK serves no ad here, so a load ends in the SDK's
 * no-ad failure, handed on to the callback.
 */
public class SplashAdLoader {
    private final String adCode;
    private SplashAdCallback callback;

    public SplashAdLoader(Activity activity, String adCode, int timeout) {
        this.adCode = adCode;
    }

    public void setCallback(SplashAdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onError(CustomNativeLoader.NO_AD, CustomNativeLoader.NO_AD_MESSAGE + adCode);
        }
    }
}

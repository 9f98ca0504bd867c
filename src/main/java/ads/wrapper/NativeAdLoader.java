package ads.wrapper;

import android.app.Activity;

import com.wy.sdk.AdConfig;
import com.wy.sdk.loader.callback.NativeAdCallback;

/**
 * Loads Baidu feed ads as native ads for BaiduLoader. The Baidu SDK serves no ad here, so a load ends in the
 * SDK's no-ad failure, handed on to the callback.
 */
public class NativeAdLoader {
    private final AdConfig config;
    private NativeAdCallback callback;

    public NativeAdLoader(Activity activity, AdConfig config) {
        this.config = config;
    }

    public void setCallback(NativeAdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onError(CustomNativeLoader.NO_AD, CustomNativeLoader.NO_AD_MESSAGE + config.getAdCode().getAdsourceAdcode());
        }
    }
}

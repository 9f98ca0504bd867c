package ads.wrapper;

import android.app.Activity;

import com.wy.sdk.AdConfig;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;

/**
 * Loads Baidu feed ads as custom native ads for BaiduLoader. The Baidu SDK serves no ad here, so a load ends in
 * the SDK's no-ad failure, handed on to the callback.
 */
public class CustomNativeLoader {
    /** The failure that the Baidu loaders hand on when the SDK has no ad. */
    static final int NO_AD = -1;
    static final String NO_AD_MESSAGE = "no ad for ";

    private final AdConfig config;
    private CustomNativeAdCallback callback;

    public CustomNativeLoader(Activity activity, AdConfig config) {
        this.config = config;
    }

    public void setNativeAdCallback(CustomNativeAdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onError(NO_AD, NO_AD_MESSAGE + config.getAdCode().getAdsourceAdcode());
        }
    }
}

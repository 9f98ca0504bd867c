// Stand-in for the ad aggregator com.wy.sdk's loader base (not served): the base of one ad network's loader.
package com.wy.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wy.sdk.AdConfig;
import com.wy.sdk.loader.callback.BannerImgAdListener;
import com.wy.sdk.loader.callback.BannerTextAdCallback;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoCallback;
import com.wy.sdk.loader.callback.InterAdListener;
import com.wy.sdk.loader.callback.InterVideoAdCallback;
import com.wy.sdk.loader.callback.NativeAdCallback;
import com.wy.sdk.loader.callback.SplashAdCallback;

import java.util.Map;

public abstract class BaseLoader {
    protected Context context;

    public BaseLoader(Context context, String... args) {
        this.context = context;
    }

    protected boolean checkPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public abstract void loadSplashAd(Activity activity, AdConfig config, SplashAdCallback callback, Map<String, String> extra);

    public abstract void loadFullScreenRewardVideo(Activity activity, AdConfig config, FullScreenVideoAdCallback callback, Map<String, String> extra);

    public abstract void loadInterAd(Activity activity, AdConfig config, InterAdListener callback, Map<String, String> extra);

    public abstract void loadInterRewardVideo(Activity activity, AdConfig config, InterVideoAdCallback callback, Map<String, String> extra);

    public abstract void loadBannerText(Activity activity, AdConfig config, BannerTextAdCallback callback, Map<String, String> extra);

    public abstract void loadBannerImg(Activity activity, AdConfig config, BannerImgAdListener callback, Map<String, String> extra);

    public abstract void loadFullScreenVideo(Activity activity, AdConfig config, FullScreenVideoCallback callback, Map<String, String> extra);

    public abstract void loadCustomNativeAd(Activity activity, AdConfig config, CustomNativeAdCallback callback, Map<String, String> extra);

    public abstract void loadNativeAd(Activity activity, AdConfig config, NativeAdCallback callback, Map<String, String> extra);

    public abstract void dispose();

    public abstract String getLoaderName();
}

// Stand-in for the ad aggregator com.wy.sdk's AdManager (not served): no ad network is reached, so every load
// reports "no ad" to its callback on the main thread, and the flows go on as when no ad is served.
package com.wy.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoCallback;
import com.wy.sdk.loader.callback.InterAdListener;
import com.wy.sdk.loader.callback.NativeAdCallback;
import com.wy.sdk.loader.callback.SplashAdCallback;

public class AdManager {
    private static final int NO_AD = -1;
    private static final String NO_AD_MESSAGE = "no ad";
    private static final AdManager instance = new AdManager();
    private static Context context;

    public static void init(Application application, String appId, String appKey) {
        context = application;
    }

    public static void setLoadMethodType(int type) {
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** No ad configuration is fetched here, so there is nothing to keep. */
    public static void storeLocal(Context context, String name) {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void loadSplashAd(Activity activity, AdConfig config, SplashAdCallback callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadInterAd(Activity activity, AdConfig config, InterAdListener callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadNativeAd(Activity activity, AdConfig config, NativeAdCallback callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadCustomNativeAd(Activity activity, AdConfig config, CustomNativeAdCallback callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadFullScreenVideoAd(Activity activity, AdConfig config, FullScreenVideoCallback callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadFullScreenRewardVideoAd(Activity activity, AdConfig config, FullScreenVideoAdCallback callback) {
        getHandler().post(() -> callback.onError(NO_AD, NO_AD_MESSAGE));
    }
}

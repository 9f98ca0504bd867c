// Stand-in for the ad aggregator com.wy.sdk's FullScreenVideoAd (not served): a loaded full-screen video ad. None is served here.
package com.wy.sdk.sub;

import android.app.Activity;

import com.wy.sdk.loader.callback.VideoAdCallback;
import com.wy.sdk.sub.base.IBaseAd;

public interface FullScreenVideoAd extends IBaseAd {

    void setSplashAdInteractionCallback(SplashAd.SplashAdInteractionCallback callback);

    void setVideoAdCallback(VideoAdCallback callback);

    void show(Activity activity);
}

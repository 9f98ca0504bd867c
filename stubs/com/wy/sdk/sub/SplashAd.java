// Stand-in for the ad aggregator com.wy.sdk's SplashAd (not served): a loaded splash ad. None is served here.
package com.wy.sdk.sub;

import android.view.ViewGroup;

import com.wy.sdk.sub.base.IBaseAd;

public interface SplashAd extends IBaseAd {

    void setSplashAdInteractionCallback(SplashAdInteractionCallback callback);

    void showInContainer(ViewGroup container);

    interface SplashAdInteractionCallback {
        void onAdClick(Object ad);

        void onAdDisplay(Object ad);

        void onAdExpire(Object ad);

        void onAdClose(Object ad, String message, boolean closed);

        void onAdCountDownEnd(Object ad);

        void onAdSkip(Object ad);
    }
}

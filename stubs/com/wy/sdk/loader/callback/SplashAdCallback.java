// Stand-in for the ad aggregator com.wy.sdk's SplashAdCallback (not served): the result of a splash ad load.
package com.wy.sdk.loader.callback;

import com.wy.sdk.sub.SplashAd;

import java.util.List;

public interface SplashAdCallback {
    void onSplashAdLoad(List<SplashAd> ads);

    void onError(int code, String message);
}

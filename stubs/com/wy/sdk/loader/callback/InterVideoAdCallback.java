// Stand-in for the ad aggregator com.wy.sdk's InterVideoAdCallback (not served): the result of an interstitial video ad load.
package com.wy.sdk.loader.callback;

public interface InterVideoAdCallback {
    void onError(int code, String message);
}

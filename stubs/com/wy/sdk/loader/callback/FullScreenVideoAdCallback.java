// Stand-in for the ad aggregator com.wy.sdk's FullScreenVideoAdCallback (not served): the result of a full-screen reward video ad load.
package com.wy.sdk.loader.callback;

public interface FullScreenVideoAdCallback {
    void onError(int code, String message);
}

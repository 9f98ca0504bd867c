// Stand-in for the ad aggregator com.wy.sdk's BannerTextAdCallback (not served): the result of a text banner ad load.
package com.wy.sdk.loader.callback;

public interface BannerTextAdCallback {
    void onError(int code, String message);
}

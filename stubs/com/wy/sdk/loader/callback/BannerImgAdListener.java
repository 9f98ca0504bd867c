// Stand-in for the ad aggregator com.wy.sdk's BannerImgAdListener (not served): the result of an image banner ad load.
package com.wy.sdk.loader.callback;

public interface BannerImgAdListener {
    void onError(int code, String message);
}

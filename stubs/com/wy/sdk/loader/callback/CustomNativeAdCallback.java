// Stand-in for the ad aggregator com.wy.sdk's CustomNativeAdCallback (not served): the result of a custom native ad load.
package com.wy.sdk.loader.callback;

import com.wy.sdk.sub.CustomNativeAd;

import java.util.List;

public interface CustomNativeAdCallback {
    void onNativeAdLoad(List<CustomNativeAd> ads);

    void onError(int code, String message);
}

// Stand-in for the ad aggregator com.wy.sdk's NativeAdCallback (not served): the result of a native ad load.
package com.wy.sdk.loader.callback;

import com.wy.sdk.sub.NativeAd;

import java.util.List;

public interface NativeAdCallback {
    void onNativeAdLoad(List<NativeAd> ads);

    void onError(int code, String message);
}

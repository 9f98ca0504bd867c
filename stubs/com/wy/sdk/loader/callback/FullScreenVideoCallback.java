// Stand-in for the ad aggregator com.wy.sdk's FullScreenVideoCallback (not served): the result of a full-screen video ad load.
package com.wy.sdk.loader.callback;

import com.wy.sdk.sub.FullScreenVideoAd;

import java.util.List;

public interface FullScreenVideoCallback {
    void onFullScreenVideoLoad(List<FullScreenVideoAd> ads);

    void onError(int code, String message);
}

// Stand-in for the ad aggregator com.wy.sdk's VideoAdCallback (not served): the events of a playing video ad.
package com.wy.sdk.loader.callback;

public interface VideoAdCallback {
    void onVideoLoadError();

    void onVideoPlayEnd();
}

// Stand-in for the ad aggregator com.wy.sdk's InterAdListener (not served): the result of an interstitial ad load.
package com.wy.sdk.loader.callback;

import com.wy.sdk.sub.InterAd;

import java.util.List;

public interface InterAdListener {
    void onInterAdLoad(List<InterAd> ads);

    void onError(int code, String message);
}

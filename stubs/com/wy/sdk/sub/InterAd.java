// Stand-in for the ad aggregator com.wy.sdk's InterAd (not served): a loaded interstitial ad. None is served here.
package com.wy.sdk.sub;

import com.wy.sdk.sub.base.IBaseAd;

public interface InterAd extends IBaseAd {

    interface InterAdInteractionCallback {
        void onAdClick(Object ad);

        void onAdDisplay(Object ad);

        void onAdExpire(Object ad);

        void onAdClose(Object ad, String message, boolean closed);
    }
}

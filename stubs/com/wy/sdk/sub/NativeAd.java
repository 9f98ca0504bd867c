// Stand-in for the ad aggregator com.wy.sdk's NativeAd (not served): a loaded native ad. None is served here.
package com.wy.sdk.sub;

import com.wy.sdk.sub.base.IBaseAd;

public interface NativeAd extends IBaseAd {

    void setNativeAdInteractionCallback(NativeAdInteractionCallback callback);

    interface NativeAdInteractionCallback {
        void onAdClick(Object ad);

        void onAdDisplay(Object ad);

        void onAdExpire(Object ad);
    }
}

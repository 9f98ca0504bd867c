// Stand-in for the ad aggregator com.wy.sdk's FullScreenRewardVideoAd (not served): a loaded full-screen reward video ad. None is served here.
package com.wy.sdk.sub;

import com.wy.sdk.sub.base.IBaseAd;

public interface FullScreenRewardVideoAd extends IBaseAd {
}

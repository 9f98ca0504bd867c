/*
 * Joins Baidu's reward video listener with the SDK's full screen reward video ad type.
 */
package com.wy.sdk.td.abs;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.wy.sdk.sub.FullScreenRewardVideoAd;

public interface BaiduFullScreenRewardVideo extends RewardVideoAd.RewardVideoAdListener,FullScreenRewardVideoAd{

}

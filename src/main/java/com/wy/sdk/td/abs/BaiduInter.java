/*
 * Joins Baidu's interstitial listener with the SDK's interstitial ad type and adds no members.
 */
package com.wy.sdk.td.abs;

import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.wy.sdk.sub.InterAd;

public interface BaiduInter extends InterstitialAdListener, InterAd {

}

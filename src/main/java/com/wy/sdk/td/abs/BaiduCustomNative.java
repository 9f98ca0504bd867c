/*
 * Joins Baidu's feed ad listener with the SDK's custom native ad type, and adds a callback setter
 * and a load trigger.
 */
package com.wy.sdk.td.abs;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.sub.CustomNativeAd;

public interface BaiduCustomNative  extends BaiduNativeManager.FeedAdListener, CustomNativeAd {

    void setNativeAdCallback(
            CustomNativeAdCallback callback);

    void load();
}

/*
 * Joins Baidu's feed ad listener with the SDK's native ad type and adds no members.
 */
package com.wy.sdk.td.abs;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.wy.sdk.sub.NativeAd;

public interface BaiduNative extends BaiduNativeManager.FeedAdListener, NativeAd {

}

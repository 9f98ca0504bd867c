/*
 * Joins Baidu's splash listener with the SDK's splash ad type and adds a load method.
 */
package com.wy.sdk.td.abs;

import com.baidu.mobads.sdk.api.SplashAdListener;
import com.wy.sdk.sub.SplashAd;

public interface BaiduSplash extends SplashAdListener, SplashAd {


    void load();


}

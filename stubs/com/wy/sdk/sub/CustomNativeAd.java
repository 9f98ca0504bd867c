// Stand-in for the ad aggregator com.wy.sdk's CustomNativeAd (not served): a loaded native ad that the app lays out itself. None is served here.
package com.wy.sdk.sub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wy.sdk.sub.base.IBaseAd;

import java.util.List;

public interface CustomNativeAd extends IBaseAd {

    void setNativeAdInteractionCallback(NativeAdInteractionCallback callback);

    String getImgUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    boolean isAppAd();

    void bindAdToView(Activity activity, ViewGroup container, List<View> creativeViews, List<View> clickViews);

    interface NativeAdInteractionCallback {
        void onAdClick(Object ad);

        void onAdDisplay(Object ad);

        void onAdExpire(Object ad);
    }
}

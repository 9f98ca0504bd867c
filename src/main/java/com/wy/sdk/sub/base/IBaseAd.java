/*
 * Shared contract for a loaded ad: a weight (from Weighted plus a setter), dislike binding, expiry
 * and remaining validity, its view, trace info and disposal.
 */
package com.wy.sdk.sub.base;

import android.view.View;

import com.wy.sdk.sub.DislikeCallback;
import com.wy.sdk.sub.Weighted;

import java.util.Map;

public interface IBaseAd  extends Weighted {


    void setDislikeCallback(DislikeCallback callback);

    void bindDislike();

    boolean isExpire();

    View getView();

    long getValidTime();

    long getRemainValidTime();

    void dispose();

    void setExtraTraceInfo(Map<String, String> extraTraceInfo);

    void setWeight(int weight);

}

// Stand-in for the content SDK's DPWidgetVideoCardParams (com.bytedance.sdk.dp, not served): the options of a video card widget.
package com.bytedance.sdk.dp;

import android.app.Activity;

public class DPWidgetVideoCardParams {
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;
    public String mVideoCardAdCodeId;
    public Activity mActivity;
}

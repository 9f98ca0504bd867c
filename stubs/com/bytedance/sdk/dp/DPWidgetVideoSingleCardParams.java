// Stand-in for the content SDK's DPWidgetVideoSingleCardParams (com.bytedance.sdk.dp, not served): the options of a single video card.
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    public IDPVideoSingleCardListener mListener;
    public IDPAdListener mAdListener;
    public boolean mIsHidePlay;
    public boolean mIsHideTitle;
    public String mVideoCardInnerAdCodeId;
}

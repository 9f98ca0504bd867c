// Stand-in for the content SDK's DPWidgetGridParams (com.bytedance.sdk.dp, not served): the options of a grid widget.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public IDPGridListener mListener;
    public IDPAdListener mAdListener;
    public String mGridAdCodeId;
    public String mDrawAdCodeId;
    public int width;
    public int height;
}

package com.common.utils;

import android.view.View;
import android.view.ViewGroup;

import ads.wrapper.DensityUtils;

public class ViewSizeHelper {

    /** Makes the view a square of the given size in dp. */
    public static void setSizeDp(View view, int dp) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = lp.height = DensityUtils.dp2px(dp);
        view.setLayoutParams(lp);
    }
}

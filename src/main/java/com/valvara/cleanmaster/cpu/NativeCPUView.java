package com.valvara.cleanmaster.cpu;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.valvara.cleanmaster.R;

import ads.wrapper.DensityUtils;

/**
 * A content row of the feed: the item's picture and title.
 */
public class NativeCPUView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;

    public NativeCPUView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.setTextSize(16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = DensityUtils.dp2px(110);
        addView(imageView, new LayoutParams(width, width * 2 / 3));
    }

    public void setItemData(IBasicCPUData data, AQuery query) {
        titleView.setText(data.getTitle());
        query.id(imageView).image(data.getThumbUrl());
    }
}

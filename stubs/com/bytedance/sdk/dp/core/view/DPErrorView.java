// Stand-in for the content SDK's error view (com.bytedance.sdk.dp.core.view, not served): a tip and a retry button,
// hidden until showError(true).
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DPErrorView extends LinearLayout {
    private final TextView tipView;
    private final TextView buttonView;

    public DPErrorView(Context context) {
        this(context, null);
    }

    public DPErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipView = new TextView(context);
        buttonView = new TextView(context);
        buttonView.setText("Retry");
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        buttonView.setPadding(pad * 2, pad, pad * 2, pad);
        addView(tipView);
        addView(buttonView);
        setVisibility(GONE);
    }

    public void setRetryListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    public void setTipColor(int color) {
        tipView.setTextColor(color);
    }

    public void setBtnTvColor(int color) {
        buttonView.setTextColor(color);
    }

    public void setBtnBackground(int drawableRes) {
        buttonView.setBackgroundResource(drawableRes);
    }

    public void showError(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}

/*
 * Ad-capable activity with a shared header. It colours the bars with colorPrimary and finds the
 * header views after the ad container is bound. It then makes the back area finish the activity.
 * Header views are optional: each setter skips a view the layout lacks.
 */
package com.valvara.cleanmaster.base;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;

public abstract class WithBackBaseActivity extends AdBaseActivity {

    protected ImageView closeButton;
    protected TextView leftTipsText;
    protected View backLayout;
    protected TextView titleText;
    protected TextView rightTipsText;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .barColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Calling super first keeps adContainer bound before the header lookups.
        super.initViews(savedInstanceState);
        // Each lookup returns null when the subclass layout lacks that id, which the setters below
        // tolerate.
        closeButton=findViewById(R.id. ivClose);
        leftTipsText = findViewById(R.id.xxm_task_common_header_left_tips_tv);
        backLayout = findViewById(R.id.xxm_task_common_header_back_layout);
        rightTipsText = findViewById(R.id.xxm_task_common_header_right_tips_tv);
        titleText = findViewById(R.id.xxm_task_common_header_title_tv);
        // Runs after backLayout is looked up, so the listener is attached only when that view
        // exists.
        setBackClickListener();
    }

    protected void setBackClickListener() {
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void setLeftTipsText(String tips) {
        if (leftTipsText != null) {
            // Text is parsed as HTML, so tags in tips render as styling, and the view is made
            // visible each time text is set.
            leftTipsText.setText(Html.fromHtml(tips));
            leftTipsText.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleText(String title) {
        if (titleText != null) {
            // Parsed as HTML like the left tips, but the visibility is left unchanged.
            titleText.setText(Html.fromHtml(title));
        }
    }
}

/*
 * Shows DrawAdManager's full-screen video widget by placing its fragment in the page's container.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;

import com.valvara.cleanmaster.DrawAdManager;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseActivity;

/**
 * The short-video page: DrawAdManager's draw (full-screen video) widget.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The widget is loaded before its fragment is taken.
        DrawAdManager.getInstance().loadDrawWidget();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_container, DrawAdManager.getInstance().getDrawWidget().getFragment())
                .commitAllowingStateLoss();
    }
}

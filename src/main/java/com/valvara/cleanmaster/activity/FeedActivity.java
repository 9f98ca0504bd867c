package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.tendcloud.tenddata.TCAgent;

public class FeedActivity extends WithBackBaseActivity {


    NestedScrollView scrollView;
    @Override
    protected int getLayoutId() {
        return R.layout.news_feed_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        //初始化
        setTitleText(StringDecryptor.decrypt(""));
        scrollView = findViewById(R.id.scrollView);

        ViewGroup adContainer = findViewById(R.id.adContainer);
        ViewGroup feedContainer = findViewById(R.id.feedContainer);
        new FeedAdLoader(this, false, false)
                .loadInto(feedContainer);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_fff)
                .navigationBarColor(R.color.color_fff)
                .barColor(R.color.color_fff)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void finish() {

        super.finish();
    }


    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }

}

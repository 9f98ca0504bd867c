package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseActivity;
import com.wy.sdk.sub.SplashAd;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;

/**
 * 清理完成后的开屏广告页: 广告关闭、超时或没有广告时进入首页
 */
public class InterSplashActivity extends BaseActivity {

    ViewGroup splashContainer = null;

    private boolean adShown = false;
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!adShown) {
                nextAction();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen();
        try {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (AdLoader.isAdBlocked() || !AdLoader.isAdEnabled()) {
            nextAction();
            return;
        }

        splashContainer = findViewById(R.id.splashAdContainer);
        splashContainer.setVisibility(View.VISIBLE);
        splashContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                adShown = true;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        App.getHandler().postDelayed(timeoutRunnable, 3000);

        AdLoader.getInstance().loadSplashAd2(this, AdConfigFactory.createFullScreenConfig(), splashContainer, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object ad) {
            }

            @Override
            public void onFailure() {
                nextAction();
            }
        }, new SplashAd.SplashAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object ad) {
            }

            @Override
            public void onAdClick(Object ad) {
            }

            @Override
            public void onAdExpire(Object ad) {
                nextAction();
            }

            @Override
            public void onAdClose(Object ad, String closeReason, boolean closeComplete) {
                nextAction();
            }

            @Override
            public void onAdCountDownEnd(Object ad) {
                nextAction();
            }

            @Override
            public void onAdSkip(Object ad) {
                nextAction();
            }
        });
    }

    //广告结束后进入首页
    public void nextAction() {
        App.getHandler().removeCallbacks(timeoutRunnable);
        if (isFinishing()) {
            return;
        }
        ActivityNavigator.openMainActivity();
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.cpu.FeedContentView;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.AdConfig;
import com.wy.sdk.sub.SplashAd;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.AdSwitch;

/**
 * 开屏广告
 */
public class ContentSplashActivity extends BaseActivity {

    ViewGroup splashContainer = null;


    private boolean adShown = false;
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(className, StringDecryptor.decrypt("") + adShown);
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
    protected void initViews(Bundle savedInstanceState) {
        if (!AdSwitch.isEnabled(this)) {
            nextAction();
            return;
        }

        if (AdLoader.isAdBlocked()) {
            nextAction();
            return;
        }

        if (!AdLoader.isAdEnabled()) {
            nextAction();
            return;
        }

        splashContainer = findViewById(R.id.splashAdContainer);
        splashContainer.setVisibility(View.VISIBLE);
        View logoLayout = findViewById(R.id.logo_layout);
        if (logoLayout != null) {
            logoLayout.setVisibility(View.GONE);
        }


        loadSplashAd();
    }



    private AdConfig getAdConfig() {
        return AdConfigFactory.createPlainConfigI();
    }

    private SplashAd.SplashAdInteractionCallback createSplashCallback() {
        return new SplashAd.SplashAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object splashAd) {

            }

            @Override
            public void onAdClick(Object splashAd) {

            }

            @Override
            public void onAdExpire(Object splashAd) {
                nextAction();
            }

            @Override
            public void onAdClose(Object splashAd, String closeReason, boolean closeComplete) {
                nextAction();
            }

            @Override
            public void onAdCountDownEnd(Object splashAd) {
                nextAction();
            }

            @Override
            public void onAdSkip(Object splashAd) {
                nextAction();
            }
        };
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

    private void loadSplashAd() {
        App.getHandler().postDelayed(timeoutRunnable, 3000);
        splashContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                adShown = true;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });



        AdLoader.getInstance().loadSplashAd2(this, getAdConfig(), splashContainer, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object adResult) {
                FeedContentView.sampleClicks = true;
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                nextAction();
            }
        }, createSplashCallback());
    }

    //关闭的操作
    public void nextAction() {
        App.getHandler().removeCallbacks(timeoutRunnable);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }
}

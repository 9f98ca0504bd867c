/*
 * Runs the splash screen. It gets permissions, initialises the app's SDKs, optionally shows a
 * full-screen splash ad, and then always moves on to the main activity. A missing permission goes
 * through PageNavigator's request and rationale dialogs; after a grant, the code runs the same
 * init block and then either loads the ad or goes home, depending on BooleanFlags.enabled. Ad
 * display is tracked by watching the ad container for added child views. A 5-second timeout, the
 * ad callbacks and the resume-after-click check all end in enterHomeActivity, which opens the main
 * activity, cancels the timeout and finishes.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.ali.auth.third.core.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.imake.ForegroundTracker;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.BooleanFlags;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.PageNavigator;
import com.valvara.cleanmaster.utils.PayManager;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.AdManager;
import com.wy.sdk.sub.SplashAd;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.PermissionHelper;
import ads.wrapper.AdLoader2;

public class SplashActivity extends BaseActivity {

    LinearLayout splashAdContainer;
    /**
     * Becomes true only when a child view is added to splashAdContainer, which the code treats as
     * the ad actually appearing; the timeout reads it.
     */
    private boolean adShown = false;

    /**
     * Posted for 5000 ms when an ad load starts. If no ad view has been added by then, it leaves
     * for home; enterHomeActivity removes it so it cannot fire after the screen has gone.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // 如果超时并且开屏还没有显示，强制进入首页
            Log.e(className, StringDecryptor.decrypt("") + adShown);
            if (!adShown) {
                enterHomeActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before a content view is set, so it stays
        // ahead of super.onCreate. The session id is refreshed first so that the reports sent from
        // the permission callbacks carry the new value.
        ForegroundTracker.currentActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ApiClient.refreshSessionId();
        super.onCreate(savedInstanceState);
        setFullScreen();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        splashAdContainer = findViewById(R.id.splashAdContainer);
        checkPermissionAndInit();
    }

    /**
     * Two paths: without the PageNavigator permissions, everything waits for the dialog callbacks;
     * with them, the SDKs are initialised at once and the ad is loaded.
     */
    private void checkPermissionAndInit() {
        if (!PageNavigator.isPermissionGranted(this)) {
            PageNavigator.checkPermissions(getActivity(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                    // When not every permission is held, init is skipped and a full request is
                    // made; onPermissionsGranted and onPermissionsDenied below repeat the
                    // init-and-continue steps.
                    if (!hasAllPermission(0)) {
                        requestAllPermission();
                        return;
                    }
                    App.hardCodeInit();
                    App.initEx();
                    App.initTalkingData();
                    PayManager.syncUserInfo();
                    if (BooleanFlags.enabled) {
                        loadSplashAd();
                    } else {
                        enterHomeActivity();
                    }
                }

                @Override
                public void onDenied() {
                    // A first denial shows a rationale dialog. A second denial finishes the
                    // activity without opening the main activity.
                    PageNavigator.showPermissionRationale(activity, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                            if (!hasAllPermission(0)) {
                                requestAllPermission();
                                return;
                            }
                            App.hardCodeInit();
                            App.initEx();
                            App.initTalkingData();
                            PayManager.syncUserInfo();
                            if (BooleanFlags.enabled) {
                                loadSplashAd();
                            } else {
                                enterHomeActivity();
                            }
                        }

                        @Override
                        public void onDenied() {
                            activity.finish();
                        }
                    });
                }
            });
            return;
        }
        // On the already-granted path the splash ad is loaded without checking
        // BooleanFlags.enabled, and the user info sync is started after the load call.
        App.hardCodeInit();
        App.initEx();
        App.initTalkingData();
        loadSplashAd();
        PayManager.syncUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.color_4f95ff)
                .navigationBarColor(R.color.color_4f95ff)
                .barColor(R.color.color_4f95ff)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release stops the user from leaving the splash screen with the
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set when the splash ad is clicked; onResume uses it so that coming back from the ad's target
     * goes straight to the main activity.
     */
    boolean adClicked = false;

    private void loadSplashAd() {
        // Without a network, with ads blocked, or with ads disabled, the method goes home before
        // the timeout is posted, so there is nothing to cancel.
        if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
            enterHomeActivity();
            return;
        }

        if (AdLoader.isAdBlocked()) {
            enterHomeActivity();
            return;
        }

        if (!AdLoader.isAdEnabled()) {
            enterHomeActivity();
            return;
        }

        // 设置超时处理，如果开屏广告在规定时间内还没加载并且显示，强制进入首页
        App.getHandler().postDelayed(timeoutRunnable, 5000);

        // The container listener is installed through a post on AdManager's handler, so it runs
        // after this method returns; the ad's view must be added after that to set adShown.
        attachAdViewListener();

        AdLoader.getInstance().loadSplashAd2(
                this,
                AdConfigFactory.createFullScreenConfig(),
                splashAdContainer,
                new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(final Object ad) {
                        System.out.println(StringDecryptor.decrypt("") + ad);
                    }

                    @Override
                    public void onFailure() {
                        enterHomeActivity();
                    }
                },
                createSplashAdCallback());
    }

    private void attachAdViewListener() {
        AdManager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                splashAdContainer.setVisibility(View.VISIBLE);
                splashAdContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(final View parent, final View child) {
                        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                        // Setting adShown here keeps the pending timeout from sending the user
                        // home while the ad is on screen.
                        adShown = true;
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + SplashActivity.this.adShown);
                    }

                    @Override
                    public void onChildViewRemoved(final View parent, final View child) {

                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // TCAgent page timing starts before super.onResume and is paired with onPageEnd in
        // onPause.
        TCAgent.onPageStart(getApplicationContext(), getClass().getCanonicalName());
        super.onResume();
        if (adClicked) {
            enterHomeActivity();
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
    }

    /**
     * Expire, close and skip go home at once. Countdown end waits 2000 ms and then goes home
     * unless the activity is already finishing. Display and click only log, and click also sets
     * adClicked.
     */
    private SplashAd.SplashAdInteractionCallback createSplashAdCallback() {
        return new SplashAd.SplashAdInteractionCallback() {
            @Override
            public void onAdDisplay(final Object ad) {
                System.out.println(StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdExpire(final Object ad) {
                System.out.println(StringDecryptor.decrypt(""));
                enterHomeActivity();
            }

            @Override
            public void onAdClick(final Object ad) {
                adClicked = true;
                System.out.println(StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdClose(final Object ad, final String message, final boolean flag) {
                enterHomeActivity();
            }

            @Override
            public void onAdCountDownEnd(final Object ad) {
                System.out.println(StringDecryptor.decrypt(""));
                AdManager.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops a second navigation when a close or skip callback has already
                        // called enterHomeActivity within the 2000 ms.
                        if (isFinishing()) {
                            return;
                        }
                        enterHomeActivity();
                    }
                }, 2000);
            }

            @Override
            public void onAdSkip(final Object ad) {
                enterHomeActivity();
            }
        };
    }

    /**
     * Shared exit of every splash path: it opens the main activity, cancels the pending timeout,
     * and closes the splash screen.
     */
    public void enterHomeActivity() {
        ActivityNavigator.openMainActivity();
        App.getHandler().removeCallbacks(timeoutRunnable); // 移除超时任务
        finish();
    }

    /**
     * Runs the same init and continue step as the dialog grant path.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        System.out.println(StringDecryptor.decrypt(""));
        App.hardCodeInit();
        App.initEx();
        App.initTalkingData();
        PayManager.syncUserInfo();
        if (BooleanFlags.enabled) {
            loadSplashAd();
        } else {
            enterHomeActivity();
        }
    }

    /**
     * A denial here continues exactly like a grant, so the app still initialises and proceeds.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        System.out.println(StringDecryptor.decrypt(""));
        App.hardCodeInit();
        App.initEx();
        App.initTalkingData();
        PayManager.syncUserInfo();
        if (BooleanFlags.enabled) {
            loadSplashAd();
        } else {
            enterHomeActivity();
        }
    }
}

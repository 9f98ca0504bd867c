/*
 * Shows a web page in a WebViewAgent, with a Lottie loading animation and a splash ad container
 * above it. initViews starts the animation and reuses the agent IMakeSdk.getWebViewAgent returns
 * for webViewKey. If there is none, it fetches ApiClient.getStaticParam() on a background thread
 * and creates one. It then starts script injection and the splash ad. Injection polls isReady()
 * every 100 ms on a worker thread, then runs a script on the app handler and hides the animation.
 * Page start and finish callbacks toggle the animation, the back key walks web history first, and
 * onDestroy destroys the agent.
 */
package com.valvara.cleanmaster.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.imake.IMakeSdk;
import com.imake.view.WebViewAgent;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.sub.SplashAd;

import ads.wrapper.AdLoader;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader2;

public class NewsFragment extends BaseFragment implements WebViewAgent.WebViewCallback {
    /**
     * The same key is passed to getWebViewAgent for reuse and to loadToView for creation.
     */
    public static String webViewKey = StringDecryptor.decrypt("");
    WebViewAgent webViewAgent;
    LinearLayout splashAdContainer;
    LinearLayout webviewContainer;
    private LottieAnimationView lottieView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        splashAdContainer = (LinearLayout) rootView.findViewById(R.id.splashAdContainer);
        webviewContainer = (LinearLayout) rootView.findViewById(R.id.webviewContainer);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottieAnimationView);
        // The animation starts before any agent exists. It is hidden when injection is issued or
        // when a page finishes loading.
        showLoading();
        webViewAgent = IMakeSdk.getWebViewAgent(webViewKey);
        // With no existing agent, loadWebView creates one asynchronously. The
        // injectScriptWhenReady call below returns early while webViewAgent is still null, and
        // loadWebView repeats the call after assigning it.
        if (webViewAgent == null) {
            loadWebView();
        } else {
            // A reused agent is rebound to this activity and callback before being added to the
            // container.
            webViewAgent.setActivity(getActivity());
            webViewAgent.setWebViewCallback(this);
            webviewContainer.addView(webViewAgent);
        }
        injectScriptWhenReady();
        showSplashAd();


    }

    private void showSplashAd() {
        // The container stays hidden until the loader reports success, so a failed load never
        // leaves an empty area on screen.
        splashAdContainer.setVisibility(View.GONE);
        AdLoader.getInstance().loadSplashAd2(
                getActivity(),
                AdConfigFactory.createPlainConfigL(),
                splashAdContainer,
                new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(Object splashAd) {
                        splashAdContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                        hideSplashAd();

                    }
                },
                createSplashCallback());
    }

    /**
     * Expire, close, countdown end and skip all hide the container; display and click only print a
     * message.
     */
    private SplashAd.SplashAdInteractionCallback createSplashCallback() {
        return new SplashAd.SplashAdInteractionCallback() {

            @Override
            public void onAdDisplay(Object splashAd) {
                System.out.println(StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdExpire(Object splashAd) {
                System.out.println(StringDecryptor.decrypt(""));
                hideSplashAd();
            }

            @Override
            public void onAdClick(Object splashAd) {
                System.out.println(StringDecryptor.decrypt(""));

            }

            @Override
            public void onAdClose(Object splashAd, String title, boolean isJumpTarget) {

                hideSplashAd();

            }

            @Override
            public void onAdCountDownEnd(Object splashAd) {
                System.out.println(StringDecryptor.decrypt(""));
                hideSplashAd();
            }

            @Override
            public void onAdSkip(Object splashAd) {

                hideSplashAd();
            }
        };
    }

    /**
     * Posted through the app handler so the visibility change runs on that handler's thread,
     * whatever thread the ad callback arrived on.
     */
    private void hideSplashAd() {
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                splashAdContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * getStaticParam runs on a new thread rather than inside initViews. Its result is then handed
     * to the app handler, which creates the agent and restarts injection.
     */
    private void loadWebView() {
        new Thread() {
            @Override
            public void run() {
                String key = ApiClient.getStaticParam();

                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The returned agent is stored before injectScriptWhenReady runs; that
                        // method returns immediately while the field is null.
                        webViewAgent = IMakeSdk.loadToView(
                                webViewKey,
                                getActivity(),
                                webviewContainer,
                                key,
                                null,
                                NewsFragment.this,
                                null
                        );
                        injectScriptWhenReady();
                    }


                });
            }
        }.start();
    }

    /**
     * Requires a non-null webViewAgent. Otherwise it returns without starting a thread, and a
     * later call must retry.
     */
    private void injectScriptWhenReady() {
        if (webViewAgent == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // The do-while always sleeps before the first check, so even an already-ready
                // agent waits 100 ms. An interrupt is printed and polling continues. There is no
                // limit: it loops until isReady() returns true.
                do {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!webViewAgent.isReady());

                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The script result arrives as an Object and is cast to String before
                        // being printed.
                        webViewAgent.evaluateJavascript(
                                StringDecryptor.decrypt(""),
                                new ValueCallback() {

                                    @Override
                                    public void onReceiveValue(Object value) {
                                        onResult((String) value);
                                    }

                                    public void onResult(String value) {
                                        System.out.println(StringDecryptor.decrypt("") + value);
                                    }
                                }

                        );
                        // Runs right after evaluateJavascript is issued, not after its result
                        // callback, so the loader hides even if no result arrives.
                        hideLoading();

                    }

                });
            }
        }.start();
    }


    /**
     * Also called from onPageStarted, so the animation is reloaded and restarted at double speed
     * (2.0) on every navigation.
     */
    private void showLoading() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieView.setAnimation(StringDecryptor.decrypt(""));
        lottieView.setSpeed(2.0F);
        lottieView.playAnimation();
    }

    /**
     * The view is hidden first, then playback is paused.
     */
    private void hideLoading() {
        lottieView.setVisibility(View.GONE);
        lottieView.pauseAnimation();
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the posted loadToView never ran before destruction.
        super.onDestroy();
        if (webViewAgent != null) {
            webViewAgent.destroy();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The back key moves back in web history while the agent can go back; otherwise the base
        // class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewAgent != null && webViewAgent.canGoBack()) {
                // 后退
                webViewAgent.goBack();
                return true;
            }
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        // Page start is reported before super.onResume, matching the onPageEnd call in onPause
        // under the same canonical name.
        TCAgent.onPageStart(getContext(), getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), getClass().getCanonicalName());
        super.onPause();

    }

    /**
     * Every page start shows the loader again; onPageFinished hides it.
     */
    @Override
    public void onPageStarted(WebView webView, String s) {
        showLoading();
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        hideLoading();
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

}

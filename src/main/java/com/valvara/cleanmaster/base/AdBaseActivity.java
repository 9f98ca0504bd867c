/*
 * Adds an ad container and retried interstitial or native ad display to the shared activity base.
 * After the subclass layout is set, initViews binds adContainer. showInterByTime and
 * showNativeByTime then try the AdWrapper on a new background thread, up to a given number of
 * attempts, and report the outcome through the two abstract callbacks. Those callbacks run on that
 * worker thread, so UI work in them must be posted, as toast does.
 */
package com.valvara.cleanmaster.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.R;
import com.wy.sdk.AdConfig;

import ads.wrapper.core.AdWrapper;

public abstract class AdBaseActivity extends BaseActivity {
    /**
     * Looked up by R.id.adContainer in initViews; it is null when the subclass layout has no view
     * with that id.
     */
    public ViewGroup adContainer;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adContainer = findViewById(R.id.adContainer);
    }

    public abstract void onFetchInterAdOk();

    public abstract void onFetchInterAdError();

    public void toast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string turns a null msg into the text "null" instead
                // of passing null on.
                ToastUtils.show("" + msg);
            }
        });
    }

    public void showInterByTime(final Activity activity, final ViewGroup container, final AdConfig config, int time) {
        // A zero or negative count is raised to one so at least one attempt is made; e.g. time = 3
        // allows up to three showInterstitial calls, stopping at the first that returns true.
        if (time <= 0) {
            time = 1;
        }
        final int randomTime = time;
        new Thread() {
            @Override
            public void run() {
                boolean b = false;
                for (int i = 0; i < randomTime; i++) {
                    // A fresh wrapper is built for every attempt.
                    AdWrapper wrapper = new AdWrapper();
                    b = wrapper.showInterstitial(activity, container, config);
                    if (b) {
                        break;
                    }
                }
                if (b) {
                    onFetchInterAdOk();
                } else {
                    onFetchInterAdError();
                }
            }
        }.start();
    }

    /**
     * Same retry flow with showNative, reporting through the same onFetchInterAdOk and
     * onFetchInterAdError callbacks.
     */
    public void showNativeByTime(final Activity activity, final AdConfig config, final ViewGroup container, int time) {
        if (time <= 0) {
            time = 1;
        }
        final int randomTime = time;
        new Thread() {
            @Override
            public void run() {
                boolean b = false;
                for (int i = 0; i < randomTime; i++) {
                    AdWrapper wrapper = new AdWrapper();
                    b = wrapper.showNative(activity, container, config);
                    if (b) {
                        break;
                    }
                }
                if (b) {
                    onFetchInterAdOk();
                } else {
                    onFetchInterAdError();
                }
            }
        }.start();
    }
}

/*
 * Shows no layout of its own: it shows an interstitial or a full-screen video ad, then finishes.
 * dispatchAdByType reads a URI from an intent extra, takes type and source from its query, and
 * picks interstitial first, full-screen first, a random choice between them, or the
 * interstitial-first default. Each run method tries its first ad kind on a background thread; it
 * falls back to the other kind only when isSourceMatch holds, and finishes if nothing loads.
 * interAd and commonFullScreenVideo block their worker on a latch for the load result, and the
 * ad's click, close or error callbacks call nextAction to finish. The back key is swallowed on key
 * up.
 */
package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.StringDecryptor;
import com.wy.sdk.loader.callback.VideoAdCallback;
import com.wy.sdk.sub.InterAd;
import com.wy.sdk.sub.SplashAd;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;

public class ShowCpActivity extends AppCompatActivity {
    /**
     * Both are overwritten from the URI query in dispatchAdByType; a missing parameter yields
     * null, which no equals check below matches.
     */
    String type = "";
    String source = StringDecryptor.decrypt("");
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any exception from the orientation request is ignored, so the ad flow still starts.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        dispatchAdByType();
    }

    protected void dispatchAdByType() {
        String value = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(value)) {
            uri = Uri.parse(value);
        }
        if (uri != null) {
            type = uri.getQueryParameter(StringDecryptor.decrypt(""));
            source = uri.getQueryParameter(StringDecryptor.decrypt(""));
        }

        if (StringDecryptor.decrypt("").equals(type)) {
            runInterAdThenFullScreen(this, 3);
        } else if (StringDecryptor.decrypt("").equals(type)) {
            runFullScreenThenInterAd(this, 3);
        } else if (StringDecryptor.decrypt("").equals(type)) {
            // Splits on a random value: for example, 37 shows the interstitial first, and 80 shows
            // the full-screen video first.
            int result = FileSizeFormatter.randomInRange(0, 100);
            if (result <= 50) {
                runInterAdThenFullScreen(this, 3);
            } else {
                runFullScreenThenInterAd(this, 3);
            }
        } else {
            showDefaultAd();
        }
    }

    protected void showDefaultAd() {
        runInterAdThenFullScreen(this, 3);
    }

    /**
     * Times is raised to at least 1; with 3, up to three interstitial loads run, each waiting up
     * to 10 s, before any fallback.
     */
    protected void runInterAdThenFullScreen(Activity activity, int times) {
        // 展示插屏不行 再展示 全屏
        if (times <= 0) times = 1;
        final int final_number = times;
        new Thread() {
            @Override
            public void run() {
                boolean result = false;
                for (int i = 0; i < final_number; i++) {
                    result = interAd(activity);
                    // On success the thread just returns and the activity stays open; it closes
                    // later through nextAction from the ad callbacks.
                    if (result) return;
                }
                if (!result && isSourceMatch()) {
                    for (int i = 0; i < final_number; i++) {
                        result = commonFullScreenVideo(activity);
                        if (result) return;
                    }
                }
                // Reached only when every attempt failed, or when the first kind failed and the
                // source does not allow a fallback.
                if (!result) {
                    finish();
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming back on key up keeps this screen from being left with the back key while an ad
        // is loading or showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean isSourceMatch() {
        return StringDecryptor.decrypt("").equals(source);
    }

    protected void runFullScreenThenInterAd(final Activity activity, int times) {
        // 展示全屏不行 再展示 插屏
        if (times <= 0) times = 1;
        final int final_times = times;
        // One-element array, so the anonymous thread can write the result.
        final boolean[] result = {false};
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < final_times; i++) {
                    result[0] = commonFullScreenVideo(activity);
                    if (result[0]) return;
                }
                if (!result[0] && isSourceMatch()) {
                    for (int i = 0; i < final_times; i++) {
                        result[0] = interAd(activity);
                        if (result[0] == true) return;
                    }
                }
                if (!result[0]) {
                    finish();
                }
            }
        }.start();
    }

    /**
     * Blocks the calling thread for up to 10 s waiting for the load result, which is why it is
     * only called from the worker threads above; on a timeout or interrupt the result stays false.
     */
    public boolean interAd(final Activity activity) {
        // 展示插屏
        if (activity.isFinishing()) return false;
        final CountDownLatch latch = new CountDownLatch(1);

        final boolean[] result = new boolean[1];
        AdLoader.getInstance().loadInterAd2(activity, AdConfigFactory.create300x200Config(), null, 0, 0, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object o) {
                result[0] = true;
                latch.countDown();
            }

            @Override
            public void onFailure() {
                result[0] = false;
                latch.countDown();
            }
        }, createInterAdCallback());
        try {
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return result[0];
    }

    /**
     * Both a click and a close finish the activity through nextAction.
     */
    private InterAd.InterAdInteractionCallback createInterAdCallback() {
        return new InterAd.InterAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object interAd1) {
            }

            @Override
            public void onAdClick(Object interAd1) {
                nextAction();
            }

            @Override
            public void onAdExpire(Object interAd1) {

            }

            @Override
            public void onAdClose(Object interAd1, String s, boolean b) {
                nextAction();
            }
        };
    }

    /**
     * Same latch pattern as interAd; an ad expiring, closing or failing to load its video finishes
     * the activity.
     */
    public boolean commonFullScreenVideo(final Activity activity) {
        // 展示全屏
        if (activity.isFinishing()) return false;
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] result = new boolean[1];
        AdLoader.getInstance().loadFullScreenVideoAd2(activity, AdConfigFactory.createPlainConfigL(), new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object o) {
                result[0] = true;
                latch.countDown();
            }

            @Override
            public void onFailure() {
                result[0] = false;
                latch.countDown();
            }
        }, new SplashAd.SplashAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object fullScreenVideoAd) {

            }

            @Override
            public void onAdClick(Object fullScreenVideoAd) {

            }

            @Override
            public void onAdSkip(Object fullScreenVideoAd) {

            }

            @Override
            public void onAdCountDownEnd(Object fullScreenVideoAd) {

            }

            @Override
            public void onAdExpire(Object fullScreenVideoAd) {
                nextAction();
            }

            @Override
            public void onAdClose(Object fullScreenVideoAd, String s, boolean b) {
                nextAction();
            }
        }, new VideoAdCallback() {
            @Override
            public void onVideoLoadError() {
                nextAction();
            }

            @Override
            public void onVideoPlayEnd() {

            }
        });
        try {
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return result[0];
    }

    /**
     * Shared end point for all ad callbacks; it only finishes this activity.
     */
    public void nextAction() {
        finish();
    }

}

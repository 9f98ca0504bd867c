/*
 * Runs the cleaning page. initViews sets up a Lottie animation and size text, then clean() runs
 * runCleanTask on a worker thread, while a second thread waits for it for at most 5–8 seconds
 * before calling onCleanFinished. Only the first onCleanFinished call acts, through the shared
 * finished flag, and the handler then stops updating the text. Finishing shows an interstitial ad
 * and an AdDialog. Dismissal, a failed load, a 1 second fallback or a key release after finishing
 * calls exitPage, which closes the page, opens the result page with totalSize and passes adParam
 * on when a target URL was given.
 */
package com.valvara.cleanmaster.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.imake.IMakeSdk;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.AdBaseActivity;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.view.AdDialog;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.sub.InterAd;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.CleanMemoryEvent;
import ads.wrapper.GarbageChangedEvent;
import com.valvara.cleanmaster.utils.DateUtils;
import ads.wrapper.MemoryTask;
import ads.wrapper.SharedPrefs;
import ads.sdk.wrapper.TaskFactory;

import org.greenrobot.eventbus.EventBus;

public class CleanMemoryActivity extends AdBaseActivity {
    /**
     * Created with the activity on the main thread, so messages from worker threads are handled
     * there. Every message, whatever its fields, redraws the text from cleanedSize, and none do
     * once finished is set.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(finished) return;
            String size = FileSizeFormatter.formatSize(cleanedSize);
            size = size.replace(StringDecryptor.decrypt(""), "");
            sizeText.setText(size);
        }
    };
    String fromPage = "";
    LottieAnimationView animationView;
    TextView sizeText;
    /**
     * Amount shown on the result page; cleanedSize is the live amount in the text.
     */
    long totalSize;
    long cleanedSize = 0;
    /**
     * Set once by onCleanFinished; it stops text updates, lets keys exit the page and makes later
     * finish calls return.
     */
    boolean finished = false;
    String targetUrl = null;
    String adParam = null;
    /**
     * Non-null while a run is active; clean() returns at once when it is set.
     */
    Thread cleanThread;
    int cleanType = 0;
    boolean recordEvent = false;
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.clean_memory_activity;
    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Parent setup runs first, then this page's extras; subclasses set their own fields before
        // calling this method.
        super.initViews(savedInstanceState);
        this.cleanType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        this.recordEvent = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType, 
            StringDecryptor.decrypt(""), ApiClient.sessionId);

        animationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        animationView.setAnimation(StringDecryptor.decrypt(""));
        animationView.setSpeed(2);

        sizeText = findViewById(R.id.cleanning_tv2);
        sizeText.setText(StringDecryptor.decrypt(""));

        if(getIntent() != null) {
            targetUrl = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            adParam = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
        
        // clean() starts the worker here, before fromPage and dialog are assigned;
        // showInterstitial takes the delayed-exit path whenever dialog is still null.
        clean();
        fromPage = getIntent().getStringExtra(StringConstants.EXTRA_FROM_PAGE);
        dialog = new AdDialog(this);
    }

    public void clean() {
        if(cleanThread != null) {
            return;
        }

        cleanThread = new Thread() {
            @Override
            public void run() {
                // The latch lets the waiting thread resume as soon as runCleanTask returns, or
                // after the random 5–8 second limit, whichever comes first. onCleanFinished is
                // called either way, and also after an interrupt.
                final CountDownLatch latch = new CountDownLatch(1);
                Thread actionThread = new Thread() {
                    @Override
                    public void run() {
                        runCleanTask();
                        System.out.println(StringDecryptor.decrypt(""));
                        latch.countDown();
                    }
                };
                actionThread.start();
                // Wait for the clean task, but only for a few seconds
                try {
                    latch.await(FileSizeFormatter.randomInRange(5, 8) * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    System.out.println(StringDecryptor.decrypt(""));
                    e.printStackTrace();
                }

                // With the intent flag set, a preference flag and the key from
                // DateUtils.getDateKey are saved after every run.
                if(recordEvent) {
                    SharedPrefs.getInstance(App.getContext()).putBoolean(StringDecryptor.decrypt(""), true);
                    SharedPrefs.getInstance(App.getContext()).putString(StringDecryptor.decrypt(""), DateUtils.getDateKey());
                }

                onCleanFinished();
                // Cleared so that a later clean() call can start a new run.
                cleanThread = null;
            }

        };

        cleanThread.start();
    }

    protected void startAnimation() {
        // runCleanTask runs on a worker thread, so the animation is started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        });
    }

    /**
     * Simulated memory clean: used memory is total minus available, and random 50–200 MB chunks
     * are added to cleanedSize until the remainder drops to a random 100–200 MB floor. For 1500 MB
     * used and a 150 MB floor, the loop ends with cleanedSize between 1350 and 1550 MB, sleeping
     * 100–200 ms per step. If used memory already sits at or below the floor, no step runs and
     * cleanedSize stays 0.
     */
    protected void runCleanTask() {
        startAnimation();

        //scan memory task;
        final MemoryTask memoryTask = (MemoryTask) TaskFactory.createTask(100);
        new Thread() {
            @Override
            public void run() {
                memoryTask.scan(null, null);
            }
        }.start();

        // Used memory = total - available
        long totalMemory = memoryTask.getTotalMemory(getApplicationContext());
        long availableMemory = memoryTask.getAvailableMemory(getApplicationContext());

        long dealt = FileSizeFormatter.randomInRange(100 * 1024 * 1024, 200 * 1024 * 1024);
        long usedMemory = totalMemory - availableMemory;
        // The result page shows this full used amount, not the counted cleanedSize.
        totalSize = usedMemory;
        cleanedSize = 0;
        while(usedMemory > dealt) {
            int tuso = FileSizeFormatter.randomInRange(50 * 1024 * 1024, 200 * 1024 * 1024);
            cleanedSize += tuso;
            usedMemory -= tuso;
            Message msg = new Message();
            msg.arg1 = (int) cleanedSize;
            handler.sendMessage(msg);
            try {
                Thread.sleep(FileSizeFormatter.randomInRange(100, 200));
            } catch (InterruptedException e) {
            }
        }

        onCleanFinished();
    }


    /**
     * Called by the task and by clean()'s timeout; only the first call passes the finished check.
     */
    protected void onCleanFinished() {
        System.out.println(getClass() + StringDecryptor.decrypt("") + finished);
        if(finished) return;

        finished = true;

        EventBus.getDefault().post(new GarbageChangedEvent());
        EventBus.getDefault().post(new CleanMemoryEvent());

        showInterstitial();

        //stats
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType, 
            StringDecryptor.decrypt(""), ApiClient.sessionId);
    }

    // Show the interstitial ad once cleaning has finished
    protected void showInterstitial() {
        // Posted to the handler because this may run on a worker thread; the view is reset before
        // the ad appears.
        handler.post(this::resetView);
        AdLoader.getInstance().loadInterAd2(CleanMemoryActivity.this, AdConfigFactory.create280x420ConfigAlt(), null, 0, 0, null, new InterAd.InterAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object o) {
            }

            @Override
            public void onAdClose(Object o, String s, boolean b) {
            }

            @Override
            public void onAdClick(Object o) {

            }

            @Override
            public void onAdExpire(Object o) {
            }
        });
        // With a dialog, its dismissal or a failed ad load leads to exitPage, and a loaded ad
        // keeps the page open until it is dismissed. Without one, the page exits after 1 second.
        if(dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    exitPage();
                }
            });
            dialog.showAd(new AdLoader2.AdLoadListener() {
                @Override
                public void onSuccess(Object successInfo) {

                }

                @Override
                public void onFailure() {
                    exitPage();
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPage();
                }
            }, 1000);
        }
    }

    AdDialog dialog = null;

    /**
     * Stops the animation, rewinds it to the start and replaces the size text.
     */
    private void resetView() {
        animationView.cancelAnimation();
        animationView.setProgress(0);
        sizeText.setText(StringDecryptor.decrypt(""));
    }

    /**
     * The isFinishing check stops its several callers (dismissal, ad failure, the fallback and key
     * releases) from opening the result page twice.
     */
    protected void exitPage() {
        if(isFinishing())
            return;
        finish();
        showResult();
        if(targetUrl != null) {
            IMakeSdk.getWebViewAgent(targetUrl).ˎ(adParam);
        }
    }

    /**
     * The formatted size has one substring removed and is wrapped in fixed text; an empty fromPage
     * is replaced by a fixed default.
     */
    protected void showResult() {
        String size = FileSizeFormatter.formatSize(totalSize);
        size = size.replace(StringDecryptor.decrypt(""), "");
        ActivityNavigator.openCleanStep4Page(totalSize,
                StringDecryptor.decrypt("") + size + StringDecryptor.decrypt(""),
                TextUtils.isEmpty(fromPage) ? StringDecryptor.decrypt("") : fromPage,
                -1, cleanType);
    }

    @Override
    protected void initImmersionBar() {
        // Content is not padded for the system bars, and both bars use dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Before finishing, back returns false without reaching super, whose handling would close
        // the page, and other keys pass through. After finishing, any key release first exits to
        // the result page.
        if(!finished) {
            //no back key allowed before finish
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
        } else {
            exitPage();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}

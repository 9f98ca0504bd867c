package com.valvara.cleanmaster.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.AdBaseActivity;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.view.AdDialog;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.sub.InterAd;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.ProcessStats;

public class CleanTemperatureActivity extends AdBaseActivity {


    TextView phoneTempTv;
    Thread cleanThread;
    int tempDrop;
    int currentTemp;
    LottieAnimationView lottieView;
    TextView cleaningTv2, cleaningTv1;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }
            phoneTempTv.setText(currentTemp + StringDecryptor.decrypt(""));
        }
    };

    String sourceTag = "";
    int retryCount = 0;
    boolean finished = false;
    String fromPage = null;
    int entryType = 0; // 入口编号
    @Override
    protected int getLayoutId() {
        return R.layout.activity_temperature;
    }

    AdDialog adDialog = null;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);


        entryType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        // TalkingData 统计: 清理进入
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // 服务器统计: 清理进入
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entryType, StringDecryptor.decrypt(""), ApiClient.sessionId);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        phoneTempTv = findViewById(R.id.phone_temp_tv);
        lottieView = findViewById(R.id.lottieAnimationView);
        lottieView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieView.setAnimation(StringDecryptor.decrypt(""));
        lottieView.setSpeed(2);
        cleaningTv2 = findViewById(R.id.cleanning_tv2);
        cleaningTv1 = findViewById(R.id.cleanning_tv1);
        cleaningTv2.setText(StringDecryptor.decrypt(""));
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }

        //在这里调用动画和温度变化
        clean();

        sourceTag = getIntent().getStringExtra(StringConstants.EXTRA_FROM_PAGE);

        adDialog = new AdDialog(this);
    }

    public void clean() {
        if (cleanThread != null) {
            return;
        }
        cleanThread = new Thread() {
            @Override
            public void run() {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                Thread cooldownThread = new Thread() {
                    @Override
                    public void run() {
                        // 模拟降温
                        runCooldown();

                        System.out.println(StringDecryptor.decrypt(""));
                        countDownLatch.countDown();
                    }
                };
                cooldownThread.start();

                try {
                    countDownLatch.await((long) (FileSizeFormatter.randomInRange(5, 8) * 1000), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    System.out.println(StringDecryptor.decrypt(""));
                    e.printStackTrace();
                }

                finishClean();
                CleanTemperatureActivity.this.cleanThread = null;
            }
        };
        cleanThread.start();
    }

    protected void startLottieAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lottieView.playAnimation();
            }
        });
    }

    /**
     * 逐步降低显示的温度，并未真正清理
     */
    protected void runCooldown() {
        startLottieAnimation();
        currentTemp = getTemperature();
        handler.sendEmptyMessage(0);
        int targetTemp = FileSizeFormatter.randomInRange(16, 26);
        currentTemp =  currentTemp / 10;
        if (currentTemp <= targetTemp) {
            currentTemp += targetTemp;
        }
        if (currentTemp <= 30) {
            currentTemp = FileSizeFormatter.randomInRange(targetTemp, targetTemp + 8);
        }

        tempDrop = currentTemp - targetTemp;
        while (currentTemp >= targetTemp) {
            int step = FileSizeFormatter.randomInRange(1, 2);
            currentTemp -= step;
            Message msg = new Message();
            msg.arg1 = currentTemp;
            handler.sendMessage(msg);
            try {
                Thread.sleep(FileSizeFormatter.randomInRange(600, 800));
            } catch (InterruptedException e) {
            }
        }

        finishClean();
    }

    /**
     * 模拟结束清理
     */
    protected void finishClean() {
        if (finished) {
            return;
        }
        ProcessStats.getInstance().recordCleanType(50001);
        finished = true;
        //弹屏
        showInterAd();
        // TalkingData 统计: 清理完成
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // 服务器统计: 清理完成
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entryType, StringDecryptor.decrypt(""), ApiClient.sessionId);
    }

    protected void showInterAd() {
        handler.post(() -> showCleanDone());

        AdLoader.getInstance().loadInterAd2(this, AdConfigFactory.create280x420ConfigAlt(), null, 0, 0, null, new InterAd.InterAdInteractionCallback() {
            @Override
            public void onAdDisplay(Object interAd) {

            }

            @Override
            public void onAdClick(Object interAd) {

            }

            @Override
            public void onAdClose(Object interAd, String closeReason, boolean closeComplete) {

            }

            @Override
            public void onAdExpire(Object interAd) {

            }
        });

        if (adDialog != null) {
            adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeAndReport();
                }
            });
            adDialog.showAd(new AdLoader2.AdLoadListener() {
                @Override
                public void onSuccess(Object adResult) {

                }

                @Override
                public void onFailure() {
                    closeAndReport();
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeAndReport();
                }
            }, 1000);
        }
    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    private void showCleanDone() {

        lottieView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieView.setAnimation(StringDecryptor.decrypt(""));
        lottieView.loop(false);
        lottieView.playAnimation();
        cleaningTv2.setVisibility(View.GONE);
        cleaningTv1.setText(StringDecryptor.decrypt(""));
    }

    protected void closeAndReport() {
        if (isFinishing()) {
            return;
        }

        finish();

        reportResult();
    }

    protected void reportResult() {
        ActivityNavigator.openCleanStep4Page(tempDrop, StringDecryptor.decrypt(""),
                TextUtils.isEmpty(sourceTag) ? StringDecryptor.decrypt("") : sourceTag, -1, entryType);
    }

    /**
     * 获取当前温度
     */
    public static int getTemperature() {
        int temperature = -1;
        try {
            IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
            Intent stickyIntent = null;
            try {
                stickyIntent = App.getContext().registerReceiver(null, filter);
            } catch (Exception e) {

            }
            if (stickyIntent == null) {
                return -1;
            }
            temperature = stickyIntent.getIntExtra(StringDecryptor.decrypt(""), -1);
        } catch (Exception e) {
            temperature = -1;
        }
        return temperature;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!finished && keyCode == KeyEvent.KEYCODE_BACK) {
            // 不允许在清理过程中返回。
            return false;
        }

        if (finished) {
            closeAndReport();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    private int lastTemp = -1;

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }
}

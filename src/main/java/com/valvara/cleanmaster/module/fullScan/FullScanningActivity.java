/*
 * Shows a running full-storage scan. Setup registers for EventBus ScanEvents, has FullScanManager
 * prepare and start, and starts a timer that reloads a native ad every six seconds. START events
 * begin the loading animation, PROGRESS events show the current path and running size, and FINISH
 * closes this screen and opens the result page. The back header stops the scan and finishes at
 * once; the stop button stops it and shows an ad dialog instead. onDestroy stops the scan,
 * unregisters and cancels the timer.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.view.AdDialog;
import com.wy.sdk.sub.NativeAd;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.ScanAction;
import ads.wrapper.ScanEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描中
 */
public class FullScanningActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvScanning;
    private TextView tvAllSize;
    private TextView tvAllSizeUnit;
    private LinearLayout llAdContainer;
    private LinearLayout llBack;
    private TextView tvTitle;

    private ImageView imgStop;
    private LottieAnimationView lavLoading;

    /**
     * Runs from initViews until onDestroy cancels it.
     */
    private CountDownTimer scanCountDownTimer;//广告刷新控制



    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_scanning;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered before the scan starts so that events posted once scanning begins have a
        // subscriber; the matching unregister in onDestroy keeps the bus from holding a destroyed
        // activity.
        EventBus.getDefault().register(this);

        tvScanning = (TextView) findViewById(R.id.tvScanningPath);
        llBack = (LinearLayout) findViewById(R.id.xxm_task_common_header_back_layout);
        tvTitle = (TextView) findViewById(R.id.xxm_task_common_header_title_tv);
        tvAllSize = (TextView) findViewById(R.id.tvAllSize);
        tvAllSizeUnit = (TextView) findViewById(R.id.tvAllSizeUnit);
        llAdContainer = (LinearLayout) findViewById(R.id.adContainer);
        lavLoading = (LottieAnimationView) findViewById(R.id.lavLoading);
        imgStop = (ImageView) findViewById(R.id.ivStopScan);
        imgStop.setOnClickListener(this);

        llBack.setOnClickListener(this);
        tvTitle.setText(StringDecryptor.decrypt(""));
        // prepare is called before startScan; the scan reports back only through ScanEvent posts
        // handled in fullScanningMethod.
        FullScanManager.getInstance().prepare();
        FullScanManager.getInstance().startScan();

        //广告刷新
        scanCountDownTimer = new CountDownTimer(1000000000, 6000) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadAd();
            }

            @Override
            public void onFinish() {

            }
        };
        scanCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here covers every way out, including destruction by the system, even though
        // both click paths already stop the scan.
        FullScanManager.getInstance().stopScan();
        EventBus.getDefault().unregister(this);
        if(scanCountDownTimer != null){
            scanCountDownTimer.cancel();
        }
    }
    
    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so views can be updated directly
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScanningMethod(ScanEvent scanEvent){
        final int type = scanEvent.getType();
        if(type == ScanAction.START.getType()){
            showLoadingAnimation();
        }else if(type == ScanAction.PROGRESS.getType()){
            final String scanningDir = scanEvent.getScanningPath();
            // The path is prefixed by a decrypted label; size and unit arrive as preformatted
            // strings from the event.
            tvScanning.setText(StringDecryptor.decrypt("")+scanningDir);

            final String sizes = scanEvent.getSize();
            tvAllSize.setText(sizes);

            final String unit = scanEvent.getUnit();
            tvAllSizeUnit.setText(unit);

        }else if(type == ScanAction.FINISH.getType()){
            // finish() only schedules destruction, so the result page still opens and the
            // animation is cancelled afterward within this same call.
            finish();
            ActivityNavigator.openScanResultPage();
            hideLoadingAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xxm_task_common_header_back_layout:
                FullScanManager.getInstance().stopScan();
                finish();
                break;
            case R.id.ivStopScan:
                FullScanManager.getInstance().stopScan();
                // Unlike the back button, this does not finish directly; showGdtDialog finishes
                // once the ad dialog is dismissed or its ad fails to load.
                showGdtDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Both dismissal and ad load failure end the activity, while a successful load leaves the
     * dialog up until the user dismisses it. The isFinishing check avoids showing a window for an
     * activity that is already closing, for example if onFailure has already called finish.
     */
    public void showGdtDialog() {
        AdDialog adDialog = new AdDialog(this);
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        adDialog.showAd(new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure() {
                finish();
            }
        });
        if (!isFinishing())
            adDialog.show();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Sets the Lottie asset folder and animation file from decrypted names, loops the animation
     * until hideLoadingAnimation cancels it, and reveals the stop button.
     */
    private void showLoadingAnimation() {
        lavLoading.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lavLoading.setAnimation(StringDecryptor.decrypt(""));
        lavLoading.loop(true);
        lavLoading.playAnimation();
        imgStop.setVisibility(View.VISIBLE);
    }

    private void hideLoadingAnimation(){
        lavLoading.cancelAnimation();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Loads into llAdContainer at the width from AdLoader2 and a height of 360. Load results
        // are ignored, and the container becomes visible only when an ad is actually displayed;
        // each timer tick repeats this.
        AdLoader.getInstance().loadNativeAd2(activity, AdConfigFactory.createBasicConfigAlt(), llAdContainer, AdLoader2.getNativeAdWidth(), 360, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(java.lang.Object o) {
            }

            @Override
            public void onFailure() {
            }
        }, new NativeAd.NativeAdInteractionCallback() {
            @Override
            public void onAdDisplay(java.lang.Object o) {
                llAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdExpire(java.lang.Object o) {

            }

            @Override
            public void onAdClick(java.lang.Object o) {

            }
        });
    }

}

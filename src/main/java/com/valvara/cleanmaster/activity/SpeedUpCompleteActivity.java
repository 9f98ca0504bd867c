/*
 * Shows the screen that follows a speed-up run. It picks the ad or no-ad layout, loads a native
 * ad, and after 5 seconds or on any back/close tap shows a single AdDialog. When that dialog is
 * dismissed, or its ad fails to load, finishAndReport closes this screen and opens the clean
 * step-4 page with the size received in the intent. The dialog field and the isFinishing check
 * keep the dialog and the navigation from happening twice.
 */
package com.valvara.cleanmaster.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.view.AdDialog;
import com.wy.sdk.sub.NativeAd;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.HomepageModuleEvent;

public class SpeedUpCompleteActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout adContainer;
    //关闭
    private ImageView closeButton;
    private LinearLayout backLayout;
    private ImageView closeButtonNoAd;
    private ConstraintLayout haveAdPage;//有广告时的布局
    private ConstraintLayout haveNotAdPage;//无广告时的布局

    //上一个界面传过来的数据
    private long speedUpSize = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adContainer = findViewById(R.id.adContainer);
        closeButton = findViewById(R.id.ivClose);
        backLayout = findViewById(R.id.llBack);
        closeButtonNoAd = findViewById(R.id.ivCloseHaveNotAdPage);

        haveAdPage = findViewById(R.id.clHaveAdPage);
        haveNotAdPage = findViewById(R.id.clHaveNotAdPage);
        closeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        closeButtonNoAd.setOnClickListener(this);
        speedUpSize = getIntent().getLongExtra(
                StringDecryptor.decrypt(""), 0);
        // Only the visible layout changes here; the native ad below is requested in both cases.
        if (NetworkGate.shouldSkipAds()) {
            haveAdPage.setVisibility(View.GONE);
            haveNotAdPage.setVisibility(View.VISIBLE);
        } else {
            haveAdPage.setVisibility(View.VISIBLE);
            haveNotAdPage.setVisibility(View.GONE);
        }
        // The delayed runnable opens the dialog even if the user never taps anything. A tap before
        // the 5000 ms have passed and the timer both call showGdtDialog, whose null check lets
        // only the first call build a dialog.
        loadNativeAd();
        //5秒后弹出
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGdtDialog();
            }
        }, 5000);
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomepageModuleEvent(355));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(activity).init();
    }

    private void loadNativeAd() {
        // The width comes from AdLoader2 and the height is fixed at 560. Load success and failure
        // are ignored, and the container is shown only when the ad reports that it was displayed.
        AdLoader.getInstance().loadNativeAd2(
                activity,
                AdConfigFactory.createPlainConfigN(),
                adContainer,
                AdLoader2.getNativeAdWidth(),
                560,
                new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(final Object ad) {
                    }

                    @Override
                    public void onFailure() {
                    }
                },
                new NativeAd.NativeAdInteractionCallback() {
                    @Override
                    public void onAdDisplay(final Object ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClick(final Object ad) {
                    }

                    @Override
                    public void onAdExpire(final Object ad) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_up_complete;
    }

    @Override
    public void onClick(View v) {
        // The back row and both close icons, one on each layout, all lead to the same dialog, so
        // this screen can only be left through that dialog.
        switch (v.getId()) {
            case R.id.llBack: {
                showGdtDialog();
                break;
            }
            case R.id.ivCloseHaveNotAdPage:
            case R.id.ivClose: {
                showGdtDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Null until the first showGdtDialog call and never reset, so at most one dialog is created
     * per activity.
     */
    private AdDialog dialog;

    public void showGdtDialog() {
        if (null != dialog) {
            return;
        }
        dialog = new AdDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                finishAndReport();
            }
        });
        // If the ad fails, the dismiss listener may not run, so the failure callback also calls
        // finishAndReport to leave the screen.
        dialog.showAd(new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(final Object response) {
            }

            @Override
            public void onFailure() {
                finishAndReport();
            }
        });
    }

    private void finishAndReport() {
        // Both the dismiss listener and the ad failure callback can reach this method; once
        // finish() has run, the second call returns here without opening the next page again.
        if (isFinishing()) {
            return;
        }
        finish();
        //下一个界面传过是需要垃圾的大小数字
        String memorySize = FileSizeFormatter.formatSize(speedUpSize).replace(StringDecryptor.decrypt(""), "");
        //下一个界面传过去的文案
        String cleanTitleStr = StringDecryptor.decrypt("");
        ActivityNavigator.openCleanStep4Page(speedUpSize, memorySize, cleanTitleStr, -1, 100);
    }
}

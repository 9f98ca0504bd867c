/*
 * Confirms a pending clean: it shows the junk size from the launching intent, plays Lottie
 * animations and loads an interstitial and a native ad. On a clean tap it finishes itself and
 * opens the clean page that matches cleanType. Two view sets are kept in step: the ad set, shown
 * when the native ad loads, and a no-ad set, shown with a feed ad when it fails. closeEnabled
 * gates every back and clean tap; it turns true after delayMillis, or at once on native ad
 * failure. EventBus registration starts in initViews and ends in onDestroy; while registered,
 * cleanType 10000 redraws the size on each GarbageChangedEvent.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.AdBaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdConfig;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.utils.ApiClient;
import com.tendcloud.tenddata.TCAgent;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.GarbageChangedEvent;
import ads.wrapper.ProcessStats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanStepConfirmActivity extends AdBaseActivity {

    LottieAnimationView lottieAnimation;
    LottieAnimationView lottieNoAdAnimation;
    private LottieAnimationView cleanBtnAnimation;

    LottieAnimationView cleanBtnNoAdAnimation;

    /**
     * Each ad-layout text view has a no-ad twin, and every update writes both, since which set is
     * visible depends on the native ad result.
     */
    TextView sizeText;
    TextView noAdSizeText;
    TextView unitText;
    TextView noAdUnitText;
    TextView tipText;
    TextView noAdTipText;
    private View cleanActionView;
    View rubbishDetailView;
    View rubbishDetailNoAdView;
    private ConstraintLayout noAdLayout;
    private LinearLayout contentLayout;
    private LinearLayout clearNoAdLayout;
    private LinearLayout tipsNoAdContainer;
    /**
     * Junk size shown and passed on; it starts from the intent and is replaced by ProcessStats
     * junkSize when cleanType is 10000.
     */
    long garbageSize =0;
    String fromPage="";
    /**
     * Chooses the flow: 10000 leads to openCleanFileAndMemoryPage, 100 to openCleanMemoryPage, and
     * any other value to openCleanFilePage with this value.
     */
    int cleanType =0;
    /**
     * False until delayMillis has passed or the native ad has failed; every back and clean handler
     * returns early while it is false.
     */
    boolean closeEnabled=false;
    /**
     * Wait in milliseconds before the delayed task sets closeEnabled.
     */
    private int delayMillis = 3000;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Must precede any event delivery; without it onGarbageSizeChange never runs, and
        // onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);

        noAdLayout = findViewById(R.id.clLayoutNoAd);
        contentLayout = findViewById(R.id.clLayout);
        clearNoAdLayout = findViewById(R.id.llClearNoAd);
        tipsNoAdContainer = findViewById(R.id.tipsContaninerNoAd);

        // Read first because the report label, the detail-link wiring and initViews() all depend
        // on it; a missing extra gives 0, which takes the file-clean branch.
        cleanType = getIntent().getIntExtra(StringDecryptor.decrypt(""),0);
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType, StringDecryptor.decrypt(""), ApiClient.sessionId);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeEnabled) return;
                finish();
            }
        });

        findViewById(R.id.tvBackHot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeEnabled) return;
                finish();
            }
        });

        findViewById(R.id.back_no_ad_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeEnabled) return;
                finish();
            }
        });

        findViewById(R.id.tvBackHotNoAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeEnabled) return;
                finish();
            }
        });

        rubbishDetailView = findViewById(R.id.rubbish_detail_tv);
        rubbishDetailNoAdView = findViewById(R.id.rubbish_detail_no_ad_tv);

        // Only the combined clean gets detail-link listeners, matching the later visibility checks
        // that also test 10000.
        if (cleanType == 10000) {
            rubbishDetailView.setOnClickListener(view -> onRubbishDetailClick(view));

            rubbishDetailNoAdView.setOnClickListener(view -> onRubbishDetailNoAdClick(view));
        }

        // This no-argument overload builds the animations, texts and ads; it is separate from the
        // inherited initViews(Bundle) being overridden here.
        initViews();
        // Back and close actions stay disabled until the delay has passed
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeEnabled = true;
            }
        }, delayMillis);
    }
    /**
     * Both helpers open detail page 2, whichever layout the link sits in.
     */
    private static void onRubbishDetailClick(View view) {
        ActivityNavigator.openRubbishDetailPage(2);
    }

    private static void onRubbishDetailNoAdClick(View view) {
        ActivityNavigator.openRubbishDetailPage(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills both view sets from the intent and attaches the clean taps. It then starts ad loading;
     * the ad container parent starts hidden and is shown only when the native ad succeeds.
     */
    private void initViews() {
        lottieAnimation = findViewById(R.id.lottieAnimationView);
        lottieAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieAnimation.setAnimation(StringDecryptor.decrypt(""));
        // The header animations play at double speed, while the button animations keep normal
        // speed.
        lottieAnimation.setSpeed(2);
        lottieAnimation.playAnimation();

        lottieNoAdAnimation = findViewById(R.id.lottieAnimationViewNoAd);
        lottieNoAdAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieNoAdAnimation.setAnimation(StringDecryptor.decrypt(""));
        lottieNoAdAnimation.setSpeed(2);
        lottieNoAdAnimation.playAnimation();

        cleanBtnAnimation = findViewById(R.id.cleanBtnAnimationView);
        cleanBtnAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        cleanBtnAnimation.setAnimation(StringDecryptor.decrypt(""));
        cleanBtnAnimation.playAnimation();

        cleanBtnNoAdAnimation = findViewById(R.id.cleanBtnAnimationViewNoAd);
        cleanBtnNoAdAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        cleanBtnNoAdAnimation.setAnimation(StringDecryptor.decrypt(""));
        cleanBtnNoAdAnimation.playAnimation();

        sizeText = findViewById(R.id.cleanning_tv1);
        noAdSizeText = findViewById(R.id.cleanning_no_ad_tv1);
        unitText = findViewById(R.id.cleanning_tv2);
        noAdUnitText = findViewById(R.id.cleanning_no_ad_tv2);
        tipText = findViewById(R.id.cleanning_tv3);
        noAdTipText = findViewById(R.id.cleanning_no_ad_tv3);
        cleanActionView = findViewById(R.id.clean_action_tv);
        final View adContainerParentView = findViewById(R.id.adContainerParent);
        adContainerParentView.setVisibility(View.GONE);

        //显示需要清理的垃圾
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra(StringConstants.EXTRA_FROM_PAGE);
            garbageSize = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
            // The formatted size, after the replace, goes in the number view, while formatSizeUnit
            // fills the separate unit view.
            String garbageSizeStr = FileSizeFormatter.formatSize(garbageSize).replace(StringDecryptor.decrypt(""), "");
            sizeText.setText(garbageSizeStr);
            noAdSizeText.setText(garbageSizeStr);
            unitText.setText(FileSizeFormatter.formatSizeUnit(garbageSize));
            noAdUnitText.setText(FileSizeFormatter.formatSizeUnit(garbageSize));
            // The memory clean (100) gets its own tip text; every other type shares the other one.
            if (cleanType == 100) {
                tipText.setText(StringDecryptor.decrypt(""));
                noAdTipText.setText(StringDecryptor.decrypt(""));
            }else {
                tipText.setText(StringDecryptor.decrypt(""));
                noAdTipText.setText(StringDecryptor.decrypt(""));
            }

            // Unit and tip views become visible only when an intent is present.
            unitText.setVisibility(View.VISIBLE);
            noAdUnitText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            noAdTipText.setVisibility(View.VISIBLE);
        }

        // Three controls share onCleanClicked, which applies the closeEnabled guard itself.
        cleanBtnAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClicked();
            }
        });

        cleanActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClicked();
            }
        });

        cleanBtnNoAdAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClicked();
            }
        });

             //       插屏广告
                AdLoader.getInstance().loadInterAd2(activity, AdConfigFactory.create280x420Config(), null, 0, 0, null,null);

                // The native ad is requested only if the layout has adContainer; without it
                // neither callback runs, and closeEnabled still turns true from the delayed task.
                final ViewGroup adContainer = findViewById(R.id.adContainer);
                if (adContainer != null) {
                    AdLoader.getInstance().loadNativeAd2(getActivity(), AdConfigFactory.create280x420Config(), adContainer, 0, 0, new AdLoader2.AdLoadListener() {
                        @Override
                        public void onSuccess(Object output) {
                            // On success the ad area appears, the content slides up after 1000 ms
                            // and the back controls after 1800 ms; closeEnabled still waits for
                            // the 3000 ms timer, so taps in between do nothing.
                            if (adContainerParentView != null) {
                                adContainerParentView.setVisibility(View.VISIBLE);
                            }

                            App.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Swaps the no-ad tips for the ad-layout content with the
                                    // slide-up animation.
                                    tipsNoAdContainer.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    contentLayout.setAnimation(AnimationUtils.loadAnimation(App.getContext(), R.anim.slide_bottom_to_top));
                                }
                            }, 1000);

                            //1.8s后延迟显示返回按钮
                            App.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
                                    findViewById(R.id.back_close_iv).setVisibility(View.VISIBLE);
                                    // The detail link is shown only for cleanType 10000, where its
                                    // listener was set.
                                    if (cleanType == 10000) rubbishDetailView.setVisibility(View.VISIBLE);
                                }
                            }, 1800);
                        }

                        @Override
                        public void onFailure() {
                            //隐藏广告区域 加载Feed信息流广告
                            closeEnabled = true;
                            // closeEnabled is set before the view work, which goes through
                            // runOnUiThread so it happens on the main thread whichever thread
                            // calls onFailure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.adContainerParent).setVisibility(View.GONE);
                                    findViewById(R.id.feedContainer).setVisibility(View.VISIBLE);
                                    // A new FeedAdLoader, with both flags false and FeedAdConfig
                                    // settings, fills feedContainer in place of the failed native
                                    // ad.
                                    FeedAdLoader feedAdLoader = new FeedAdLoader(CleanStepConfirmActivity.this, false, false);
                                    feedAdLoader.setAdConfig(FeedAdConfig.getConfig());
                                    //加载一个feed信息流广告
                                    feedAdLoader.loadInto((ViewGroup) findViewById(R.id.feedContainer));
                                    // The no-ad clean layout and its back and close controls
                                    // appear at once, with no delay.
                                    clearNoAdLayout.setVisibility(View.VISIBLE);
                                    findViewById(R.id.back_no_ad_iv).setVisibility(View.VISIBLE);
                                    findViewById(R.id.close_no_ad_iv).setVisibility(View.VISIBLE);
                                    if (cleanType == 10000) rubbishDetailNoAdView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, null);
                }
    }

        //点击清理 跳转到对应的清理页面
    private void onCleanClicked() {
        // Taps before closeEnabled do nothing; each branch calls finish() before opening the next
        // page, so this screen does not stay beneath it.
        if (!closeEnabled) return;
        if (cleanType == 10000) {
            // The combined clean rereads the size at tap time; for example a junkSize of 0 shows a
            // toast and leaves the screen open without navigating.
            garbageSize = ProcessStats.getInstance().junkSize;
            if(garbageSize<=0){
                ToastUtils.show(StringDecryptor.decrypt(""));
                return;
            }
            finish();
            ActivityNavigator.openCleanFileAndMemoryPage();
        }else if (cleanType == 100) {
            finish();
            ActivityNavigator.openCleanMemoryPage(CleanStepConfirmActivity.this, CleanStepConfirmActivity.class.getSimpleName());
        }else {
            finish();
            // Other types pass the current size, this class's simple name as the source, and true.
            ActivityNavigator.openCleanFilePage(cleanType, garbageSize, CleanStepConfirmActivity.class.getSimpleName(), true);
        }
    }

    /**
     * Delivered on the main thread because it sets TextViews; only cleanType 10000 reacts, and
     * other flows keep the size from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGarbageSizeChange(GarbageChangedEvent e) {
        if (cleanType == 10000) {
            garbageSize = ProcessStats.getInstance().junkSize;
            // Formatted the same way as in initViews, so the number and unit views stay split.
            String garbageSizeStr = FileSizeFormatter.formatSize(garbageSize).replace(StringDecryptor.decrypt(""), "");
            sizeText.setText(garbageSizeStr);
            noAdSizeText.setText(garbageSizeStr);
            unitText.setText(FileSizeFormatter.formatSizeUnit(garbageSize));
            noAdUnitText.setText(FileSizeFormatter.formatSizeUnit(garbageSize));
            if (cleanType == 100) {
                tipText.setText(StringDecryptor.decrypt(""));
                noAdTipText.setText(StringDecryptor.decrypt(""));
            }else {
                tipText.setText(StringDecryptor.decrypt(""));
                noAdTipText.setText(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // Both bars use color_3283e1 with light icons, and fitsSystemWindows keeps the content out
        // from under them.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .barColor(R.color.color_3283e1)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release stops the default back handling here, so leaving relies
        // on the on-screen controls once closeEnabled is true.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Page start is logged before super.onResume and page end before super.onPause, under the
        // canonical class name.
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain both view sets, since initViews looks up every id in it.
        return R.layout.activity_clean_confirm;
    }
}

/*
 * Shows the "no rubbish found" result page with two parallel layouts: one around a native ad, and
 * one used when that ad fails. It moves on after a countdown. initViews reads the rubbish count,
 * reports an event, starts the Lottie animations and the native ad load, then starts the countdown
 * on the app handler. The countdown running out, a tap on either detail text, or a back key-up all
 * lead to showGdtDialog. That dialog's dismissal or ad failure calls finishAndReport, which stops
 * the countdown, finishes the page and, unless NetworkGate says to skip ads, opens the next result
 * page with the collected values.
 */
package com.valvara.cleanmaster.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.AdBaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdConfig;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.view.AdDialog;
import com.tendcloud.tenddata.TCAgent;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;

public class NoRubbishActivity extends AdBaseActivity {

    private AppBarLayout appBar;
    private TextView rubbishDetailText;
    private CoordinatorLayout coordinatorLayout;
    private ConstraintLayout noAdLayout;
    private LinearLayout tipsContainerNoAd;

    /**
     * Filled from intent extras, with cleanTime and rubbishCount defaulting to 0, and forwarded to
     * the next page by finishAndReport.
     */
    long cleanTime = 0;
    String source = "";
    int rubbishCount = 0;
    /**
     * Decremented once per second by countdownRunnable. The texts show 5, then 4 down to 0, and
     * the dialog opens when the value reaches -1, about six seconds after start.
     */
    int countdown = 5; // 5秒倒计时
    /**
     * Stays -1 in this class and is forwarded unchanged to the next page.
     */
    private int resultType = -1;
    LottieAnimationView lottieAnimationView, lottieAnimationViewNoAd;
    TextView cleaningTv1, cleaningNoAdTv1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_no_rubbish;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        rubbishDetailText = (TextView) findViewById(R.id.tvRubbishDetail);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.clLayout);
        noAdLayout = (ConstraintLayout) findViewById(R.id.clLayoutNoAd);
        tipsContainerNoAd = (LinearLayout) findViewById(R.id.tipsContaninerNoAd);
        // Defaults to 0 if the extra is absent; it is appended to the second argument of the
        // report below.
        rubbishCount = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);


        initToolbar();
        TCAgent.onEvent(App.getContext(),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")+rubbishCount,
                StringDecryptor.decrypt(""),
                ApiClient.sessionId);

        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.back_no_ad_iv).setOnClickListener(this::onBackNoAdClick);

        // Both detail texts must be bound before initAnimationsAndAds, whose ad callbacks change
        // their visibility, and before the countdown text is set.
        rubbishDetailTv = findViewById(R.id.rubbish_detail_tv);
        rubbishDetailNoAdTv = findViewById(R.id.rubbish_detail_no_ad_tv);
        initAnimationsAndAds();
        // A tap on either detail text skips the rest of the countdown and opens the ad dialog at
        // once.
        rubbishDetailTv.setOnClickListener(this::onDetailClick);
        rubbishDetailNoAdTv.setOnClickListener(this::onDetailNoAdClick);

        rubbishDetailTv.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
        rubbishDetailNoAdTv.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
        startCountdown();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBackNoAdClick(View v) {
        finish();
    }

    private void onDetailClick(View v) {
        abortCountdown();
    }

    private void onDetailNoAdClick(View v) {
        abortCountdown();
    }

    /**
     * Collapsing header: the expanded title is transparent, and the title and the
     * rubbishDetailText line appear once the bar has scrolled up at least half the tips
     * container's height. With a 200 px container, an offset of -100 shows them and -99 hides
     * them.
     */
    private void initToolbar() {
        LinearLayout tipsContainer = (LinearLayout) findViewById(R.id.tipsContaniner);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        TextView titleTv = (TextView) findViewById(R.id.tvTitle);

        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_fff));
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset <= -tipsContainer.getHeight() / 2) {
                    titleTv.setText(StringDecryptor.decrypt(""));
                    rubbishDetailText.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setText("");
                    rubbishDetailText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Schedules one tick a second later. The runnable reschedules itself, so at most one tick is
     * pending while counting.
     */
    private void startCountdown() {
        App.getHandler().postDelayed(countdownRunnable, 1000);
    }

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // While the value is 0 or more, all three texts are updated and the next tick is
            // scheduled; once it drops below 0, scheduling stops and the ad dialog opens.
            countdown--;
            if (countdown >= 0) {
                rubbishDetailTv.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
                rubbishDetailNoAdTv.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
                rubbishDetailText.setText(StringDecryptor.decrypt("") + countdown + StringDecryptor.decrypt(""));
                startCountdown();
            } else {
                showGdtDialog();
            }
        }
    };

    /**
     * The pending tick is removed first so the runnable cannot open a second dialog later.
     */
    private void abortCountdown() {
        App.getHandler().removeCallbacks(countdownRunnable);
        showGdtDialog();
    }

    TextView rubbishDetailTv, rubbishDetailNoAdTv;

    /**
     * Both Lottie views, one per layout, each play a decrypted asset at double speed. The ad
     * container's parent starts hidden and is revealed only by a successful native ad load.
     */
    private void initAnimationsAndAds() {
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        lottieAnimationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieAnimationView.setAnimation(StringDecryptor.decrypt(""));
        lottieAnimationView.setSpeed(2f);
        lottieAnimationView.playAnimation();

        lottieAnimationViewNoAd = (LottieAnimationView) findViewById(R.id.lottieAnimationViewNoAd);
        lottieAnimationViewNoAd.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieAnimationViewNoAd.setAnimation(StringDecryptor.decrypt(""));
        lottieAnimationViewNoAd.setSpeed(2f);
        lottieAnimationViewNoAd.playAnimation();

        cleaningTv1 = (TextView) findViewById(R.id.cleanning_tv1);
        cleaningNoAdTv1 = (TextView) findViewById(R.id.cleanning_no_ad_tv1);
        View adContainerParent = findViewById(R.id.adContainerParent);
        adContainerParent.setVisibility(View.GONE);

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so source can be null when it
            // is passed on.
            source = this.getIntent().getStringExtra(StringConstants.EXTRA_FROM_PAGE);
            cleanTime = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
        }

        ViewGroup adContainer = (ViewGroup) findViewById(com.valvara.cleanmaster.R.id.adContainer);
        if (adContainer != null) {
            // On success the ad layout is revealed in stages: the container at once, the
            // coordinator layout sliding up after 1000 ms with the no-ad tips hidden, and the
            // detail text after 1800 ms.
            AdLoader.getInstance().loadNativeAd2(getActivity(),
                    AdConfigFactory.create280x420Config(),
                    adContainer, 0, 0, new AdLoader2.AdLoadListener() {
                        @Override
                        public void onSuccess(Object o) {
                            if (adContainerParent != null) {
                                adContainerParent.setVisibility(View.VISIBLE);
                            }
                            App.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tipsContainerNoAd.setVisibility(View.GONE);
                                    coordinatorLayout.setVisibility(View.VISIBLE);
                                    coordinatorLayout.setAnimation(AnimationUtils.loadAnimation(App.getContext(),
                                            R.anim.slide_bottom_to_top));
                                }
                            }, 1000);
                            App.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rubbishDetailTv.setVisibility(View.VISIBLE);
                                }
                            }, 1800);
                        }

                        @Override
                        public void onFailure() {
                            // On failure the view changes go through runOnUiThread. The page swaps
                            // to the feed container, loads a feed ad configured from FeedAdConfig,
                            // hides the no-ad back button and shows the no-ad detail text.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.adContainerParent).setVisibility(View.GONE);
                                    findViewById(R.id.feedContainer).setVisibility(View.VISIBLE);

                                    FeedAdLoader feedAdLoader = new FeedAdLoader(NoRubbishActivity.this, false, false);
                                    FeedAdConfig config = FeedAdConfig.getConfig();
                                    feedAdLoader.setAdConfig(config);
                                    ViewGroup feedAdContainer = (ViewGroup) findViewById(R.id.feedContainer);
                                    feedAdLoader.loadInto(feedAdContainer);

                                    findViewById(R.id.back_no_ad_iv).setVisibility(View.GONE);
                                    rubbishDetailNoAdTv.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    },
                    null);
        }
    }


    /**
     * The interstitial callbacks required by AdBaseActivity are empty; this page's ad step goes
     * through showGdtDialog instead.
     */
    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    protected void initImmersionBar() {
        // Unlike the locker page, the bars use the blue theme color and the layout fits the system
        // windows.
        ImmersionBar.with(this).fitsSystemWindows(true).barColor(R.color.color_3283e1).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up and handled like a detail tap: the countdown stops and the ad
        // dialog opens instead of the page closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            abortCountdown();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The dialog is shown only if the activity is not already finishing. Both its dismissal and an
     * ad load failure end in finishAndReport.
     */
    public void showGdtDialog() {

        AdDialog dialog = new AdDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishAndReport();
            }
        });
        dialog.showAd(new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(Object ad) {
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFailure() {
                finishAndReport();
            }
        });
    }

    private void finishAndReport() {

        // Once finish() has run, isFinishing is true, so a second call (for example, a failure
        // after a dismissal) returns here and the next page opens at most once.
        if (isFinishing()) {
            return;
        }

        // Cancels any pending tick so it cannot open another dialog after the page has finished.
        App.getHandler().removeCallbacks(countdownRunnable);
        finish();
        // When NetworkGate says to skip ads, no next page is opened; otherwise the step-4 page
        // receives cleanTime, source, resultType and rubbishCount.
        if (NetworkGate.shouldSkipAds()) {
            finish();
        } else {
            ActivityNavigator.openNoRubbishStep4Page(cleanTime, source, resultType, rubbishCount);
        }
    }

    @Override
    protected void onResume() {
        // Analytics page timing keyed by the canonical class name, paired with the end call in
        // onPause.
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }
}

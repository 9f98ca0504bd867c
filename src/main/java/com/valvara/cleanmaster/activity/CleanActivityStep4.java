/*
 * Shows the screen that follows a clean run. initViews reads cleanType and the cleaned size from
 * the launching Intent, fills the result text and animation, picks the ad or no-ad layout, loads a
 * feed ad, and offers one randomly chosen follow-up action. System back is swallowed. The two back
 * layouts only respond after clickDelayMs has passed, then route by cleanType. Every finish() call
 * goes through the override, which ends there for types 361–367 and otherwise opens an
 * interstitial page or the main activity, depending on the ad flags and a configured ratio.
 */
package com.valvara.cleanmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.AdBaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdConfig;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.sub.InterAd;

import org.greenrobot.eventbus.EventBus;

import ads.wrapper.AdLoader2;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdConfig2;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.IntHolder;
import ads.wrapper.MemoryTask;
import ads.sdk.wrapper.TaskFactory;

public class CleanActivityStep4 extends AdBaseActivity {
    protected TextView cleanResultText1;
    protected TextView cleanResultText2;
    protected TextView cleanResultText3;
    protected TextView cleanTitleText;
    protected LottieAnimationView cleanAnimation;
    protected LottieAnimationView cleanAnimationNoAd;
    protected NestedScrollView scrollView;
    private LinearLayout tipsContainerNoAd;
    private CoordinatorLayout mainLayout;
    private ConstraintLayout noAdLayout;
    protected TextView dynamicLocationText;
    /**
     * Set once from the Intent in initViews. It drives the back routing, the step choice, the
     * result text, the posted events and the finish() decision, so initViews must assign it before
     * any of those run.
     */
    protected int cleanType = 0;

    /**
     * Page tag from StringConstants.EXTRA_FROM_PAGE. It is used only when finish() forwards it to
     * the interstitial page.
     */
    protected String sourceTag;

    /**
     * Gate for both back layouts. It starts false and is set true by the delayed runnable posted
     * in initViews, so taps in the first clickDelayMs milliseconds are ignored.
     */
    boolean clickEnabled = false;
    private int clickDelayMs = 3000;
    /**
     * Passed to openInterSplashWithExtras from finish(). Nothing in this class assigns it, so it
     * is always -1 there.
     */
    private int adIndex = -1;
    View backLayout;
    View backNoAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_finished_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        cleanAnimationNoAd = findViewById(R.id.lottieAnimationViewNoAd);

        // cleanType is read first because initCleanViews, getStepCode and the listeners below all
        // branch on it.
        cleanType = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);

        // Requests an interstitial with no container and no listeners, so nothing on this screen
        // reacts to its result.
        AdLoader.getInstance().loadInterAd2(this, AdConfigFactory.create280x420ConfigAlt(), null, 0, 0, null, null);

        backLayout = findViewById(R.id.back_layout);
        // The override of finish() runs before the follow-up page opens. Its own navigation
        // (interstitial or main page) therefore starts first, and the scan or document page is
        // opened after it. Types other than 777, 888, 222 and 344 just finish.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;

                if (777 == cleanType) {
                    finish();
                    ActivityNavigator.openWQScanPage(1);
                } else if (888 == cleanType) {
                    finish();
                    ActivityNavigator.openWQScanPage(2);
                } else if (222 == cleanType) {
                    finish();
                    ActivityNavigator.openPicScanPage();
                } else if (344 == cleanType) {
                    finish();
                    ActivityNavigator.openDocumentCleanupPage();
                } else {
                    finish();
                }
            }
        });

        backNoAdLayout = findViewById(R.id.back_no_ad_layout);
        // Same routing as backLayout except that 344 has no case here. On the no-ad layout, type
        // 344 only finishes.
        backNoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickEnabled) return;

                if (777 == cleanType) {
                    finish();
                    ActivityNavigator.openWQScanPage(1);
                } else if (888 == cleanType) {
                    finish();
                    ActivityNavigator.openWQScanPage(2);
                } else if (222 == cleanType) {
                    finish();
                    ActivityNavigator.openPicScanPage();
                } else {
                    finish();
                }
            }
        });

        dynamicLocationText = findViewById(R.id.tvDynamicLocation);
        // Held in a final local so the click listener navigates to the same step whose text
        // setStepText shows.
        final char stepCode = getStepCode();
        setStepText(stepCode);
        dynamicLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateByStep(stepCode);
            }
        });

        ImageView backIv = findViewById(R.id.back_iv);
        ImageView backNoAdIv = findViewById(R.id.back_no_ad_iv);

        backIv.setImageResource(R.mipmap.icon_teb_del_b_w);
        backNoAdIv.setImageResource(R.mipmap.icon_teb_del_b_w);

        noAdLayout = findViewById(R.id.clLayoutNoAd);
        mainLayout = findViewById(R.id.clLayout);
        tipsContainerNoAd = (LinearLayout)findViewById(R.id.tipsContaninerNoAd);

        // Runs after cleanAnimationNoAd and cleanType are set, because initCleanViews uses both.
        initCleanViews();

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        sourceTag = getIntent().getStringExtra(StringConstants.EXTRA_FROM_PAGE);

        // Exactly one of the two root layouts is visible; NetworkGate.shouldSkipAds decides which.
        if (NetworkGate.shouldSkipAds()) {
            mainLayout.setVisibility(View.GONE);
            noAdLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            noAdLayout.setVisibility(View.GONE);
        }

        int tabIndex = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);

        ViewGroup adContainer = (ViewGroup) findViewById(R.id.adContainer);
        // The layout may lack adContainer. In that case no ad or feed loading is done here.
        if (adContainer != null) {
            int r = FileSizeFormatter.randomInRange(0, 100);
            if (false) {
                clickEnabled = false;
                findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.feedContainer).setVisibility(View.GONE);

                AdLoader.getInstance().loadInterAd2(this, AdConfigFactory.create280x420ConfigAlt(), adContainer, 0, 0,
                        new AdLoader2.AdLoadListener() {
                            @Override
                            public void onSuccess(Object adData) {
                                adContainer.findViewWithTag(StringDecryptor.decrypt("")).setVisibility(View.VISIBLE);
                                setupTagClick(adContainer);
                            }

                            @Override
                            public void onFailure() {
                                clickEnabled = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.adContainer).setVisibility(View.GONE);
                                        findViewById(R.id.feedContainer).setVisibility(View.VISIBLE);

                                        FeedAdLoader loader = new FeedAdLoader(CleanActivityStep4.this, false, false);
                                        loader.setAdConfig(FeedAdConfig.getConfig());
                                        loader.loadInto((ViewGroup) findViewById(R.id.feedContainer));
                                    }
                                });
                            }
                        },
                        new InterAd.InterAdInteractionCallback() {
                            @Override
                            public void onAdClick(Object ad) {}

                            @Override
                            public void onAdClose(Object ad, String message, boolean closed) {}

                            @Override
                            public void onAdDisplay(Object ad) {}

                            @Override
                            public void onAdExpire(Object ad) {}
                        });
            } else {
                // The feed path hides adContainer, shows feedContainer and loads a feed ad into
                // it. clickEnabled is reset to false so the delayed runnable below stays the only
                // thing that re-enables the back layouts.
                clickEnabled = false;
                findViewById(R.id.adContainer).setVisibility(View.GONE);
                findViewById(R.id.feedContainer).setVisibility(View.VISIBLE);

                // The loader gets the shared FeedAdConfig before loadInto fills feedContainer.
                FeedAdLoader loader = new FeedAdLoader(CleanActivityStep4.this, false, false);
                loader.setAdConfig(FeedAdConfig.getConfig());
                loader.loadInto((ViewGroup) findViewById(R.id.feedContainer));
            }
        }

        reportCleanEvents();

        setupCollapsingToolbar();

        // With clickDelayMs at 3000, the back layouts become active three seconds after initViews
        // posts this runnable on App's handler.
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, clickDelayMs);

        // For types 361–367, an IntHolder carrying the same value is posted on the default
        // EventBus. These are also the types for which finish() does no further navigation.
        if (361 == cleanType) {
            EventBus.getDefault().post(new IntHolder(361));
        } else if (362 == cleanType) {
            EventBus.getDefault().post(new IntHolder(362));
        } else if (363 == cleanType) {
            EventBus.getDefault().post(new IntHolder(363));
        } else if (364 == cleanType) {
            EventBus.getDefault().post(new IntHolder(364));
        } else if (365 == cleanType) {
            EventBus.getDefault().post(new IntHolder(365));
        } else if (366 == cleanType) {
            EventBus.getDefault().post(new IntHolder(366));
        } else if (367 == cleanType) {
            EventBus.getDefault().post(new IntHolder(367));
        }
    }

    private void setupTagClick(ViewGroup adContainer) {
        adContainer.findViewWithTag(StringDecryptor.decrypt("")).setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        int r = FileSizeFormatter.randomInRange(0, 100);
        if (r <= 50) {
            finish();
            return;
        }

        finish();
    }

    /**
     * Starts from StringConstants.STEP_CODES. For cleanType 355, 888, 666, 222, 333 and 344 it
     * first strips a decrypted substring, so those codes cannot be drawn. A 1-based index from
     * randomInRange(1, length) is shifted by one to read the char: with a five-character workflow,
     * idx 5 reads index 4.
     */
    private char getStepCode() {
        String workflow = StringConstants.STEP_CODES;
        if (355 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        } else if (888 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        } else if (666 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        } else if (222 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        } else if (333 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        } else if (344 == cleanType) {
            workflow = workflow.replace(StringDecryptor.decrypt(""), "");
        }
        int idx = FileSizeFormatter.randomInRange(1, workflow.length());
        return workflow.toCharArray()[idx - 1];
    }

    /**
     * Codes '1' to '6' each get their own text; any other char falls to the last branch.
     */
    private void setStepText(char stepCode) {
        if ('1' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else if ('2' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else if ('3' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else if ('4' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else if ('5' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else if ('6' == stepCode) {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        } else {
            dynamicLocationText.setText(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Codes '1' and any unknown code both open the speed-up page, passing the sum of available and
     * total memory from the task that TaskFactory builds for 100. Codes '3' and '5' start
     * activities directly with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from
     * the application context as '3' does.
     */
    private void navigateByStep(char stepCode) {
        if ('1' == stepCode) {
            MemoryTask memTask = (MemoryTask)TaskFactory.createTask(100);
            ActivityNavigator.openSpeedUpPage(memTask.getAvailableMemory(App.getContext()) + memTask.getTotalMemory(App.getContext()));
        } else if ('2' == stepCode) {
            ActivityNavigator.openWQScanPage(2);
        } else if ('3' == stepCode) {  // 视频
            Intent intent = new Intent(App.getContext(), ShortVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        } else if ('4' == stepCode) {  // 图片
            ActivityNavigator.openPicScanPage();
        } else if ('5' == stepCode) {
            Intent intent = new Intent(App.getContext(), ApkFileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if ('6' == stepCode) {
            ActivityNavigator.openDocumentCleanupPage();
        } else {
            MemoryTask memTask = (MemoryTask)TaskFactory.createTask(100);
            ActivityNavigator.openSpeedUpPage(memTask.getAvailableMemory(App.getContext()) + memTask.getTotalMemory(App.getContext()));
        }
    }

    private void setupCollapsingToolbar() {
        final LinearLayout tipsContainer = findViewById(R.id.tipsContaniner);
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        final AppBarLayout appBarLayout = findViewById(R.id.appBar);
        Toolbar toolbar = findViewById(R.id.toolBar);
        final TextView title = findViewById(R.id.tvTitle);
        // The expanded title colour is transparent, so the toolbar title only shows once the bar
        // collapses. tvTitle is driven separately by the listener below.
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_fff));
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when fully expanded and grows negative while collapsing. With
                // tipsContainer 400 px tall the threshold is -200: an offset of -250 sets the
                // title, and -100 clears it.
                if (offset <= -tipsContainer.getHeight()/2) {
                    title.setText(StringDecryptor.decrypt(""));
                } else {
                    title.setText("");
                }
            }
        });
    }

    /**
     * Runs on a new thread so the analytics event, the retried report (tagged with cleanType
     * appended to a decrypted prefix) and the CleanController record for the current
     * ApiClient.sessionId don't run on the UI thread.
     */
    protected void reportCleanEvents() {
        new Thread() {
            @Override
            public void run() {
                TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType
                        , StringDecryptor.decrypt(""), ApiClient.sessionId);
                CleanController ctrl = CleanController.getInstance(App.getContext());
                ctrl.saveRecord(cleanType, ApiClient.sessionId);
                if (!ApiClient.isSwitchOneOn()) {
                    ApiClient.isSwitchOneOn();
                }
            }
        }.start();
    }

    /**
     * Types 50001 and 52001 show the raw long extra, defaulting to 0, and use different no-ad
     * images. Every other type splits the formatted size into a number (cleanResultText1) and a
     * unit (cleanResultText2). cleanType 100 gets its own title and footer strings.
     */
    protected void initCleanViews() {
        cleanAnimation = (LottieAnimationView)findViewById(R.id.lottieAnimationView);
        cleanAnimation.setAnimation(StringDecryptor.decrypt(""));
        cleanAnimation.setSpeed(2.0f);
        cleanAnimation.playAnimation();

        cleanTitleText = (TextView)findViewById(R.id.cleanning_tv1);
        cleanResultText1 = (TextView)findViewById(R.id.cleanning_no_ad_tv1);
        cleanResultText2 = (TextView)findViewById(R.id.cleanning_no_ad_tv2);
        cleanResultText3 = (TextView)findViewById(R.id.cleanning_no_ad_tv3);

        if (cleanType == 50001) {
            long cacheSize = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), 0L);
            cleanTitleText.setText(StringDecryptor.decrypt("") + cacheSize + StringDecryptor.decrypt(""));
            cleanResultText1.setText(StringDecryptor.decrypt("") + cacheSize);
            cleanResultText2.setVisibility(View.VISIBLE);
            cleanResultText2.setText(StringDecryptor.decrypt(""));
            cleanResultText3.setText(StringDecryptor.decrypt(""));
            cleanAnimationNoAd.setImageResource(R.mipmap.icon_cold);
        } else if (cleanType == 52001) {
            long cacheSize = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), 0L);
            cleanTitleText.setText(StringDecryptor.decrypt("") + cacheSize + StringDecryptor.decrypt(""));
            cleanResultText1.setText("" + cacheSize);
            cleanResultText2.setVisibility(View.VISIBLE);
            cleanResultText2.setText(StringDecryptor.decrypt(""));
            cleanResultText3.setText(StringDecryptor.decrypt(""));
            cleanAnimationNoAd.setImageResource(R.mipmap.icon_saoba);
        } else {
            long cleanSize = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), 0L);
            // The number part comes from formatSize with a decrypted substring removed. The unit
            // comes from formatSizeUnit on the same byte count, so the two views together show the
            // whole size.
            String numCleaned = FileSizeFormatter.formatSize(cleanSize).replace(StringDecryptor.decrypt(""), "");
            cleanResultText1.setText(numCleaned);

            String unitCleaned = FileSizeFormatter.formatSizeUnit(cleanSize);
            cleanResultText2.setText(unitCleaned);
            if (cleanType == 100) {
                cleanTitleText.setText(StringDecryptor.decrypt("") + numCleaned + unitCleaned);
                cleanResultText3.setText(StringDecryptor.decrypt(""));
            } else {
                cleanTitleText.setText(StringDecryptor.decrypt("") + numCleaned + unitCleaned);
                cleanResultText3.setText(StringDecryptor.decrypt(""));
            }

            cleanResultText2.setVisibility(View.VISIBLE);
            cleanResultText3.setVisibility(View.VISIBLE);
            cleanAnimationNoAd.setImageResource(R.mipmap.icon_saoba);
        }

        // This event and report are sent on the calling thread, unlike the ones in
        // reportCleanEvents.
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType
                , StringDecryptor.decrypt(""), ApiClient.sessionId);
    }

    /**
     * Posts to App's handler before making adContainer visible. The null check covers layouts
     * without that container.
     */
    @Override
    public void onFetchInterAdOk() {
        System.out.println(StringDecryptor.decrypt(""));
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup adContainer = (ViewGroup) findViewById(R.id.adContainer);
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFetchInterAdError() {}

    /**
     * Consuming the back key-up means the default back handling in super.onKeyUp is never reached
     * for that key. The back layouts are the intended exits.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        // The status and navigation bars share one colour with light icons and text, and
        // fitsSystemWindows keeps the content below them.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_3283e1)
                .navigationBarColor(R.color.color_3283e1)
                .barColor(R.color.color_3283e1)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public void finish() {
        super.finish();

        if (361 == cleanType ||
                362 == cleanType ||
                363 == cleanType ||
                364 == cleanType ||
                365 == cleanType ||
                366 == cleanType ||
                367 == cleanType) {
            return;
        }

        if (AdLoader.isAdBlocked()) {
            gotoMainPage();
            return;
        }

        if (!AdLoader.isAdEnabled()) {
            gotoMainPage();
            return;
        }

        AdConfig2.AdConfigItem adConfigItem = com.valvara.cleanmaster.utils.AdConfigLoader.getConfig();
        if (adConfigItem == null || adConfigItem.showCleanLastScreenAdRatio <= 0) {
            gotoMainPage();
            return;
        }

        if (FileSizeFormatter.isWithinRatio((float)adConfigItem.showCleanLastScreenAdRatio)) {
            ActivityNavigator.openInterSplashWithExtras(this, true, sourceTag, adIndex, cleanType);
        } else {
            gotoMainPage();
        }
    }

    /**
     * Type 52001 opens the main activity on tab 1. Every other type opens it with the default
     * call.
     */
    public void gotoMainPage() {
        if (cleanType == 52001) {
            ActivityNavigator.openMainActivityAtTab(1);
        } else {
            ActivityNavigator.openMainActivity();
        }
    }

    @Override
    protected void onResume() {
        // The page start here and the page end in onPause both use the canonical class name, so
        // the analytics calls pair up for each visible period.
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

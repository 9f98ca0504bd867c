/*
 * Hosts the app's bottom-tab screen. At startup it reads server feature flags to pick one of three
 * tab layouts, creates each tab's fragment on first use, and switches between them by adding each
 * fragment once and hiding all the others. Most tab handlers check hasNecessaryPermission first
 * and call requestAllPermission instead of switching when it fails. EventBus events, registered in
 * initViews and unregistered in onDestroy, drive the red-envelope popup, tab jumps, bar-color
 * refreshes and the shortcut flow. Ads load on background threads, limited by per-instance and
 * persisted flags, and each onResume reports leftover clean-result files and continues the
 * shortcut flow after a trip to settings.
 */
package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import ads.wrapper.DensityUtils;
import com.common.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.imake.nativeWelfare.module.welfare.WelfareFragment;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.fragment.FeedFragment;
import com.valvara.cleanmaster.fragment.FileManagerFragment;
import com.valvara.cleanmaster.fragment.HomeFragment2;
import com.valvara.cleanmaster.fragment.MineFragment;
import com.valvara.cleanmaster.utils.DateUtils;
import com.valvara.cleanmaster.utils.SignatureVerifier;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.view.CustomTabView;
import com.liang.widget.JTabLayout;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.AdConfig;
import com.wy.sdk.sub.InterAd;
import com.wy.sdk.sub.SplashAd;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.wrapper.SharedPrefs;
import ads.wrapper.FileUtils;
import ads.wrapper.core.StartupTask;
import ads.wrapper.AdLoader;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader2;
import ads.wrapper.CleanController;
import ads.wrapper.core.BarColorEvent;
import ads.wrapper.core.CleanFinishedEvent;
import ads.wrapper.core.CreateShortcutEvent;
import ads.wrapper.core.GoFuliEvent;
import ads.wrapper.core.RewardVideoEvent;
import ads.wrapper.core.RedEnvelopeGuideEvent;
import ads.wrapper.CleanPathConfig;
import ads.wrapper.JunkScanner2;
import ads.wrapper.AppInfoUtils;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.SettingsLauncher;
import ads.wrapper.PinnedShortcutChecker;
import ads.wrapper.PermissionStatusChecker;
import ads.wrapper.ShortcutHelper;
import ads.wrapper.core.AppConfigLoader;
import ads.wrapper.core.TabItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Fragments are created lazily by the tab handlers and then cached, so returning to a tab
     * reuses the same instance. mNewsFragment holds the WelfareFragment, not a news page.
     */
    public Fragment mHomeFragment;
    public Fragment mNewsFragment;
    public Fragment mVideoFragment;
    public Fragment mMineFragment;
    public Fragment mFileFragment;
    public Fragment mFeedFragment;

    /**
     * The fragment last passed to showFragment. Back-key handling, bar-color refresh and onDestroy
     * all read it.
     */
    private Fragment currentFragment;
    JTabLayout tabLayout;
    private ConstraintLayout redEnvelopeLayout;
    private ImageView bulletFrame;
    private LottieAnimationView guideAnimationView;

    /**
     * Every fragment added through addFragment, in insertion order and without duplicates.
     * showFragment hides every entry except its target, so a fragment must pass through
     * addFragment before showFragment can hide it later.
     */
    private List<Fragment> shownFragments = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration must come before anything can post the events handled below. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        ApiClient.refreshSessionId();
        // This must run before initHomeFragment, because configureFeatureFlags assigns tabLayout
        // and attaches the tab listener that later fragment switches rely on.
        configureFeatureFlags();
        initHomeFragment();
        initAppConfig();

        redEnvelopeLayout = findViewById(R.id.clRedEnvelopeSMSGuide);
        bulletFrame = findViewById(R.id.ivBulletFrame);
        // 点击红包引导
        redEnvelopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redEnvelopeLayout.setVisibility(View.GONE);
            }
        });
        SharedPrefs.getInstance(this).getBoolean(StringDecryptor.decrypt(""));
        guideAnimationView = findViewById(R.id.lottieAnimationView);
        guideAnimationView.setVisibility(View.GONE);
        // 处理从其他页面传来的 Tab 选中事件
        if (getIntent() != null) {
            // A missing extra yields -1, which the check below skips. Only a non-negative index is
            // posted, 300 ms later, to tabLayout.ˎ.
            int tabIndex = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
            if (tabIndex >= 0) {
                App.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.ˎ(tabIndex);
                    }
                }, 300);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same handling as in initViews, for intents delivered to the running instance: negative
        // or missing indexes are ignored, and others reach tabLayout.ˎ after 300 ms.
        if (intent != null) {
            final int tabIndex = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
            if (tabIndex < 0) {
                return;
            }
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.ˎ(tabIndex);
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelopeSMSGuide(RedEnvelopeGuideEvent redEnvelopeSMSGuide) {
        // Only types 1 and 2 show the guide, each with its own image. Any other type leaves the
        // layout as it is. A tap on the layout hides it again.
        int type = redEnvelopeSMSGuide.getType();
        if (1 == type) {
            bulletFrame.setImageResource(R.mipmap.redpacket);
            redEnvelopeLayout.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            bulletFrame.setImageResource(R.mipmap.tanchuang);
            redEnvelopeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFuli(GoFuliEvent event) {
        // Index 2 lands on a different tab depending on the layout: welfare in the basic and
        // five-tab layouts, feed in the four-tab feed layout.
        ActivityNavigator.openMainActivityAtTab(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goViewRewardVideo(RewardVideoEvent event) {
        ActivityNavigator.openMainActivityAtTab(2);
    }

    /**
     * Tab positions for the five-tab layout. Only setupFeedAndMineTabs uses them. The other
     * layouts use literal positions because their tab order differs.
     */
    private static final int IndexHome = 0;
    private static final int IndexFile = 1;
    private static final int IndexNews = 2;
    private static final int IndexDiscover = 3;
    private static final int IndexMine = 4;

    /**
     * Logs an analytics event and reports the cleaned size and title to the server, then decides
     * on a worker thread whether to delete the result file.
     */
    public void sendCleanFinishedEvent(CleanFinishedEvent event) {
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + event.size, StringDecryptor.decrypt(""), event.title);

        new Thread() {
            @Override
            public void run() {
                try {
                    // The switch is queried a second time only when the first answer is false. The
                    // file is deleted only when one of the two answers is true, so a false answer
                    // leaves it on disk.
                    boolean switch2 = ApiClient.isSwitchTwoOn();
                    if (!switch2) {
                        switch2 = ApiClient.isSwitchTwoOn();
                    }
                    if (switch2) {
                        if (event.file != null) {
                            event.file.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanChangeBarColor(BarColorEvent event) {
        // Has an effect only when the home fragment is the one currently shown.
        refreshHomeFragment();
    }

    private void initAppConfig() {
        // Config loading starts on the calling thread. The network and cache work below runs on
        // the ThreadUtils pool.
        AppConfigLoader.load(this, 1);

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ApiClient.refreshUserInfo();
                ApiClient.loadCachedJson();
                String date = SharedPrefs.getInstance(App.getContext()).getString(StringDecryptor.decrypt(""));
                // StartupTask runs only when a date-like value stored in SharedPrefs matches a
                // decrypted value, compared case-insensitively. A null stored value skips it.
                if (date != null && StringDecryptor.decrypt("").equalsIgnoreCase(date)) {
                    StartupTask.getInstance().run();
                }
            }
        });
    }

    private void addFragment(Fragment targetFragment) {
        // Guarded by isAdded so repeated tab taps do not add the same fragment twice. The list
        // check keeps shownFragments free of duplicates as well.
        if (!targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, targetFragment)
                    .commit();
            if (!shownFragments.contains(targetFragment)) {
                shownFragments.add(targetFragment);
            }
        }
    }

    private void showFragment(Fragment targetFragment) {
        // Each hide is its own transaction. commitAllowingStateLoss lets a switch happen even
        // after the state would normally be saved, which matters because onSaveInstanceState saves
        // nothing.
        for (Fragment fragment : shownFragments) {
            if (fragment != targetFragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(targetFragment).commitAllowingStateLoss();
        // 保存当前显示的Fragment
        currentFragment = targetFragment;
        // Opening the welfare tab persists a flag and hides the Lottie guide animation, so the
        // guide is dismissed by visiting the tab.
        if (targetFragment instanceof WelfareFragment) {
            SharedPrefs.getInstance(this).putBoolean(StringDecryptor.decrypt(""), true);
            if (guideAnimationView != null) {
                guideAnimationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 有意不调用 super，不保存状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // currentFragment is non-null here only if showFragment has run. initViews arranges this
        // through initHomeFragment. The fragment's onDestroy is invoked directly from the
        // activity.
        currentFragment.onDestroy();
    }

    private void postCleanFileEvents() {
        // Runs on every onResume. Each cache file holds either a plain integer size or
        // "size<sep>title". For example, "1024" gives size 1024 with no title, and
        // "512<sep>Cleaned" gives size 512 and title "Cleaned".
        System.out.println(StringDecryptor.decrypt(""));
        File[] files = CleanController.getInstance(App.getContext()).getCacheFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    String fileContent = FileUtils.readFile(file);
                    int fileSize = 0;
                    String adTitle = null;
                    try {
                        // Without the separator, the file is read again and parsed as a whole. If
                        // the read yields null, the contains call throws and is handled like a
                        // parse failure.
                        if (!fileContent.contains(StringDecryptor.decrypt(""))) {
                            fileSize = Integer.parseInt(FileUtils.readFile(file));
                        } else {
                            String[] arr = fileContent.split(StringDecryptor.decrypt(""));
                            // A split with fewer than two parts leaves fileSize at 0, so the file
                            // is deleted below.
                            if (arr.length >= 2) {
                                adTitle = arr[1];
                                fileSize = Integer.parseInt(arr[0]);
                            }
                        }
                    } catch (Exception e) {
                        fileSize = 0;
                    }
                    // A size of zero, from a parse failure, a short split or a real zero, deletes
                    // the file without reporting it. Any other size is reported and handed to
                    // sendCleanFinishedEvent with its file, which may delete it later.
                    if (fileSize == 0) {
                        file.delete();
                    } else {
                        CleanFinishedEvent event = new CleanFinishedEvent(fileSize);
                        event.file = file;
                        event.title = adTitle;
                        sendCleanFinishedEvent(event);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Reports app start with the current ApiClient.sessionId as the last argument.
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), ApiClient.sessionId);
        // Without the needed permissions, only the permission request runs. The ad, the junk scans
        // and the clean-path config load all wait for a later launch that already holds the
        // permissions.
        if (!hasNecessaryPermission(1)) {
            requestAllPermission();
        }
        else {
            // permissionAdRequested limits this to once per activity instance. The persisted
            // boolean decides whether the forced interstitial of type 1 is tried, with up to 3
            // attempts.
            if (!permissionAdRequested) {
                permissionAdRequested = true;
                if (SharedPrefs.getInstance(this).getBoolean(StringDecryptor.decrypt(""))) {
                    loadInterAd(this, 3, 1, true);
                }
            }
            JunkScanner2.getInstance().scanCacheSizes();
            JunkScanner2.getInstance().scanPackageSizes();
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    CleanPathConfig.getInstance().loadConfig();
                }
            });
        }
        // Runs on every onCreate, whatever the permission branch.
        checkPermissionDialog();
    }

    private void checkPermissionDialog() {
        // Despite the method name, this checks the app signature against a decrypted expected
        // value and shows the tamper dialog when verification fails. No permission is checked
        // here.
        SignatureVerifier verifier = new SignatureVerifier(this, StringDecryptor.decrypt(""));
        boolean result = verifier.verify();
        if (!result) {
            verifier.showTamperDialog();
        }
    }

    /** 设置初始页面显示状态 */
    private void configureFeatureFlags() {
        // The welfare page is hidden exactly when the package is not allowed. The two flags set
        // next choose the tab layout: no feed gives the basic layout (3 or 4 tabs), feed without
        // welfare gives 4 tabs, and feed with welfare gives 5.
        if (ApiClient.isPackageAllowed()) {
            App.SHOW_NO_FULI_PAGE = false;
        }else {
            App.SHOW_NO_FULI_PAGE = true;
        }

        App.SHOW_FEED_CONTENT = ApiClient.isFeedContentEnabled();
        App.SHOW_TT_VIDEO = ApiClient.isTtVideoEnabled();
        // 根据是否显示Feed来确定Tab的布局
        if (!App.SHOW_FEED_CONTENT) {
            // 不显示Feed，用基本布局
            setupBasicTabs();
        } else {
            // 显示Feed，根据是否显示福利页面来选择布局
            if (App.SHOW_NO_FULI_PAGE) {
                setupFeedTabs();
            } else {
                setupFeedAndMineTabs();
            }
        }
    }

    // 基本的Tab设置（无Feed）
    private void setupBasicTabs() {
        // Tab order is home, file, optional welfare, mine. When welfare is hidden, mine moves to
        // position 2, which is why the handler below treats position 2 in two ways.
        tabLayout = findViewById(R.id.tabLayout_main);
        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_home_normal, R.mipmap.tab_icon_home_press).setTitle(StringDecryptor.decrypt("")));
        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_folder_normal, R.mipmap.tab_icon_folder_press).setTitle(StringDecryptor.decrypt("")));
        if (!App.SHOW_NO_FULI_PAGE) {
            tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_savemoney_normal, R.mipmap.tab_icon_savemoney_press).setTitle(StringDecryptor.decrypt("")));
        }
        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_mine_normal, R.mipmap.tab_icon_mine_press).setTitle(StringDecryptor.decrypt("")));

        int textSizePx = DensityUtils.dp2px(12);

        // Four tabs need styling when welfare is present and three otherwise. Styling ˊ(3) with
        // only three tabs would address a tab that does not exist.
        if (!App.SHOW_NO_FULI_PAGE) {
            tabLayout.ˊ(0).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
            tabLayout.ˊ(1).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
            tabLayout.ˊ(2).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
            tabLayout.ˊ(3).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        } else {
            tabLayout.ˊ(0).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
            tabLayout.ˊ(1).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
            tabLayout.ˊ(2).setTextSize(textSizePx)
                    .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        }

        // Of the three callbacks, only ˊ has a body. It switches on the tab's position. A failed
        // permission check calls ˊ(0, false) on the layout and requests permissions instead of
        // switching fragments.
        tabLayout.ˊ(new JTabLayout.ll0oo0ollll01() {
            @Override
            public void ˎ(TabItem tab) {

            }

            @Override
            public void ˊ(TabItem tab) {
                int index = tab.getPosition();
                switch (index) {
                    case 0:
                        if (mHomeFragment == null) {
                            mHomeFragment = HomeFragment2.newInstance();
                        }
                        addFragment(mHomeFragment);
                        showFragment(mHomeFragment);
                        break;
                    case 1:
                        if (mFileFragment == null) {
                            mFileFragment = FileManagerFragment.newInstance();
                        }
                        // 权限检测
                        if (!hasNecessaryPermission(2)) {
                            tabLayout.ˊ(0, false);
                            requestAllPermission();
                        } else {
                            addFragment(mFileFragment);
                            showFragment(mFileFragment);

                        }
                        break;
                    // Position 2 is welfare when that page is enabled and mine otherwise. This
                    // mine path adds and shows the fragment directly, so unlike position 3 it
                    // never triggers the mine interstitial.
                    case 2:
                        if (!App.SHOW_NO_FULI_PAGE) {
                            if (mNewsFragment == null) {
                                mNewsFragment = WelfareFragment.newInstance();
                            }
                            // 权限检测
                            if (!hasNecessaryPermission(3)) {
                                tabLayout.ˊ(0, false);
                                requestAllPermission();
                            } else {
                                addFragment(mNewsFragment);
                                showFragment(mNewsFragment);
                            }
                        } else {
                            if (mMineFragment == null) {
                                mMineFragment = MineFragment.newInstance();
                            }
                            // 权限检测
                            if (!hasNecessaryPermission(4)) {
                                tabLayout.ˊ(0, false);
                                requestAllPermission();
                            } else {
                                addFragment(mMineFragment);
                                showFragment(mMineFragment);
                            }
                        }
                        break;
                    // Reached only in the four-tab variant, where position 3 is mine.
                    case 3:
                        if (!hasNecessaryPermission(5)) {
                            tabLayout.ˊ(0, false);
                            requestAllPermission();
                        } else {
                            showMineFragment();
                        }
                        break;

                }
            }

            @Override
            public void ˋ(TabItem tab) {

            }
        });
        tabLayout.ˎ(0);
    }

    // 显示Feed Fragment的方法
    private void showFeedTab(TabItem tab) {
        // Shared by both feed layouts. Opening the tab clears its badge, and the splash ad is
        // tried at most once per activity instance, on the first visit.
        if (mFeedFragment == null) {
            mFeedFragment = FeedFragment.newInstance();
        }
        // 清除小红点
        tab.hideBadge();
        addFragment(mFeedFragment);
        showFragment(mFeedFragment);
        // 确保开屏广告只显示一次
        if (!splashAdShown) {
            splashAdShown = true;
            showSplashAd();
        }
    }

    // 显示Mine Fragment
    private void showMineFragment() {
        // The interstitial of type 2 is forced on the first visit per activity instance, with up
        // to 3 attempts. Later visits only switch fragments.
        if (mMineFragment == null) {
            mMineFragment = MineFragment.newInstance();
        }
        addFragment(mMineFragment);
        showFragment(mMineFragment);
        // 加载插屏广告
        if (!mineAdShown) {
            mineAdShown = true;
            loadInterAd(this, 3, 2, true);
        }
    }

    // Tab设置方法 - 包含Feed，不包含福利页面
    private void setupFeedTabs() {
        // Order is home, file, feed, mine. The feed tab is kept in a local variable so its badge
        // can be set right after it is added.
        tabLayout = findViewById(R.id.tabLayout_main);
        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_home_normal, R.mipmap.tab_icon_home_press).setTitle(StringDecryptor.decrypt("")));
        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_folder_normal, R.mipmap.tab_icon_folder_press).setTitle(StringDecryptor.decrypt("")));
        // 添加Feed Tab
        TabItem feedTab = new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_feed_normal, R.mipmap.tab_icon_feed_press)
                .setTitle(StringDecryptor.decrypt(""));
        tabLayout.ˊ(feedTab);
        // 给Feed Tab显示小红点
        feedTab.showBadge("");

        tabLayout.ˊ(new CustomTabView(getApplicationContext()).setIcons(R.mipmap.tab_icon_mine_normal, R.mipmap.tab_icon_mine_press).setTitle(StringDecryptor.decrypt("")));

        int textSizePx = DensityUtils.dp2px(12);

        tabLayout.ˊ(0).setTextSize(textSizePx)
                .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(1).setTextSize(textSizePx)
                .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(2).setTextSize(textSizePx)
                .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(3).setTextSize(textSizePx)
                .setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));

        tabLayout.ˊ(new JTabLayout.ll0oo0ollll01() {
            @Override
            public void ˎ(TabItem tab) {

            }

            @Override
            public void ˊ(TabItem tab) {
                int index = tab.getPosition();
                switch (index) {
                    // Every successful switch in this layout, except feed, ends with
                    // refreshHomeFragment. That call only acts when the home fragment ended up
                    // current.
                    case 0:
                        // Home tab
                        if (mHomeFragment == null) {
                            mHomeFragment = HomeFragment2.newInstance();
                        }
                        addFragment(mHomeFragment);
                        showFragment(mHomeFragment);
                        refreshHomeFragment();
                        break;
                    case 1:
                        // File tab
                        if (mFileFragment == null) {
                            mFileFragment = FileManagerFragment.newInstance();
                        }
                        // 权限检测
                        if (!hasNecessaryPermission(6)) {
                            tabLayout.ˊ(0, false);
                            requestAllPermission();
                        } else {
                            addFragment(mFileFragment);
                            showFragment(mFileFragment);
                            refreshHomeFragment();
                        }
                        break;
                    case 2:
                        // Feed tab (无福利页面)
                        if (!hasNecessaryPermission(7)) {
                            tabLayout.ˊ(0, false);
                            requestAllPermission();
                        } else {
                            // The feed page gets white system bars with dark icons. The other tabs
                            // here do not reset them, apart from the home bar-color refresh.
                            showFeedTab(tab);
                            setWhiteImmersionBar();
                        }
                        break;
                    case 3:
                        // Mine tab
                        if (!hasNecessaryPermission(8)) {
                            tabLayout.ˊ(0, false);
                            requestAllPermission();
                        } else {
                            showMineFragment();
                            refreshHomeFragment();
                        }
                        break;
                }
            }

            @Override
            public void ˋ(TabItem tab) {

            }
        });
        tabLayout.ˎ(0);
    }

    private void setWhiteImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void refreshHomeFragment() {
        // Does nothing unless the home fragment is current. This lets every tab handler call it
        // without checking first.
        if (currentFragment instanceof HomeFragment2) {
            ((HomeFragment2) currentFragment).refreshBarColor(this);
        }
    }

    private void setupFeedAndMineTabs() {
        // Order is home, file, welfare, feed, mine, which matches the Index constants. Only text
        // colors are set here, with no text size, and the welfare tab uses a different selected
        // color resource.
        tabLayout = findViewById(R.id.tabLayout_main);
        tabLayout.ˊ(new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_home_normal, R.mipmap.tab_icon_home_press).setTitle(StringDecryptor.decrypt("")));
        tabLayout.ˊ(new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_folder_normal, R.mipmap.tab_icon_folder_press).setTitle(StringDecryptor.decrypt("")));
        tabLayout.ˊ(new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_savemoney_normal, R.mipmap.tab_icon_savemoney_press).setTitle(StringDecryptor.decrypt("")));
        // 添加第四个Tab Feed
        TabItem feedTab = new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_feed_normal, R.mipmap.tab_icon_feed_press).setTitle(StringDecryptor.decrypt(""));
        tabLayout.ˊ(feedTab);
        // 设置红点
        feedTab.showBadge("");
        tabLayout.ˊ(new CustomTabView(getApplicationContext())
                .setIcons(R.mipmap.tab_icon_mine_normal, R.mipmap.tab_icon_mine_press)
                .setTitle(StringDecryptor.decrypt("")));

        tabLayout.ˊ(0).setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(1).setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(2).setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_ff4500));
        tabLayout.ˊ(3).setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));
        tabLayout.ˊ(4).setTextColors(getResources().getColor(R.color.color_a3a0b1), getResources().getColor(R.color.color_4f95ff));

        tabLayout.ˊ(new JTabLayout.ll0oo0ollll01() {
            @Override
            public void ˎ(TabItem tab) {

            }

            @Override
            public void ˊ(TabItem tab) {
                int index = tab.getPosition();
                switch (index) {
                    case IndexHome:
                        if (mHomeFragment == null) {
                            mHomeFragment = HomeFragment2.newInstance();
                        }
                        addFragment(mHomeFragment);
                        showFragment(mHomeFragment);
                        break;
                    case IndexFile:
                        if (mFileFragment == null) {
                            mFileFragment = FileManagerFragment.newInstance();
                        }
                        // 权限检测
                        if (!hasNecessaryPermission(9)) {
                            tabLayout.ˊ(IndexHome, false);
                            requestAllPermission();
                        } else {
                            addFragment(mFileFragment);
                            showFragment(mFileFragment);
                        }
                        break;
                    case IndexNews:
                        if (mNewsFragment == null) {
                            mNewsFragment = WelfareFragment.newInstance();
                        }
                        // 权限检测
                        if (!hasNecessaryPermission(10)) {
                            tabLayout.ˊ(IndexHome, false);
                            requestAllPermission();
                        } else {
                            addFragment(mNewsFragment);
                            showFragment(mNewsFragment);
                        }
                        break;
                    case IndexDiscover:
                        // Feed
                        if (!hasNecessaryPermission(11)) {
                            tabLayout.ˊ(IndexHome, false);
                            requestAllPermission();
                        } else {
                            showFeedTab(tab);
                        }
                        break;
                    case IndexMine:
                        // 我的
                        if (!hasNecessaryPermission(12)) {
                            tabLayout.ˊ(IndexHome, false);
                            requestAllPermission();
                        } else {
                            showMineFragment();
                        }
                        break;
                }
            }

            @Override
            public void ˋ(TabItem tab) {

            }
        });
        tabLayout.ˎ(IndexHome);
    }

    private void initHomeFragment() {
        // Creates and shows the home fragment at startup so that currentFragment is set before any
        // tab event or onDestroy.
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment2.newInstance();
        }
        addFragment(mHomeFragment);
        showFragment(mHomeFragment);
    }

    private void showSplashAd() {
        // The splash request is skipped when ads are blocked or disabled. Every interaction
        // callback is empty, so nothing here reacts to the splash result.
        if (AdLoader.isAdBlocked()) {
            return;
        }
        if (!AdLoader.isAdEnabled()) {
            return;
        }
        AdLoader.getInstance().loadSplashAd2(MainActivity.this,
                AdConfigFactory.createSizedConfig(), null, null, new SplashAd.SplashAdInteractionCallback() {
                    @Override
                    public void onAdDisplay(Object adInfo) {

                    }

                    @Override
                    public void onAdSkip(Object adInfo) {

                    }

                    @Override
                    public void onAdClose(Object adInfo, String type, boolean isClickSkip) {

                    }

                    @Override
                    public void onAdCountDownEnd(Object adInfo) {

                    }

                    @Override
                    public void onAdClick(Object adInfo) {

                    }

                    @Override
                    public void onAdExpire(Object adInfo) {

                    }
                });
    }

    /**
     * Per-instance guards. They reset whenever the activity is recreated, unlike the persisted
     * per-type flags used in loadInterAd.
     */
    private boolean splashAdShown = false;
    private boolean mineAdShown = false;

    /**
     * Clamps count to at least 1, so 0 or a negative value gives a single attempt. Unless isForce
     * is set, it returns early when the persisted flag for this type (decrypted prefix plus type)
     * is true. For example, count 3 with the first two attempts failing and the third succeeding
     * sets the flag and stops the loop. The attempts run on a new thread because each one can
     * block.
     */
    public void loadInterAd(final Activity activity, int count, final int type, boolean isForce) {
        count = count <= 0 ? 1 : count;
        if (!isForce && SharedPrefs.getInstance(this).getBoolean(StringDecryptor.decrypt("") + type)) {
            return;
        }
        final int loopCount = count;
        Thread thread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < loopCount; i++) {
                    if (interAd(activity, type)) {
                        SharedPrefs.getInstance(getApplicationContext()).putBoolean(StringDecryptor.decrypt("") + type, true);
                        break;
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Blocks the calling thread for up to 10 s while the ad loads, so it must not run on the main
     * thread. It returns false at once if the activity is finishing. The result array lets the
     * listener callbacks pass the outcome back across threads.
     */
    public boolean interAd(final Activity activity, final int type) {
        if (activity.isFinishing()) {
            return false;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final boolean[] result = new boolean[1];
        AdConfig config = AdConfigFactory.create300x450Config();
        // Type 2, used for the mine tab, picks the alternate 300x450 config. Any other type uses
        // the default one.
        if (type == 2) {
            config = AdConfigFactory.create300x450ConfigAlt();
        }

        AdLoader.getInstance().loadInterAd2(activity,
                config, null, 0, 0, new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(Object ad) {
                        result[0] = true;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailure() {
                        result[0] = false;
                        countDownLatch.countDown();
                    }
                }, new InterAd.InterAdInteractionCallback() {
                    @Override
                    public void onAdClick(Object adInfo) {

                    }

                    @Override
                    public void onAdDisplay(Object adInfo) {

                    }

                    @Override
                    public void onAdExpire(Object adInfo) {

                    }

                    @Override
                    public void onAdClose(Object adInfo, String type, boolean isClickSkip) {

                    }
                });
        try {
            // If the wait times out or is interrupted, result[0] is still false unless a callback
            // has already run, so a slow load counts as a failure.
            countDownLatch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        return result[0];
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 百度申请权限 设备信息
        MobadsPermissionSettings.setPermissionReadDeviceID(AppInfoUtils.hasPermission(getApplicationContext(), StringDecryptor.decrypt("")));
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    // 添加标志表明权限广告是否已请求过
    private boolean permissionAdRequested = false;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 检查当前Fragment是否处理了返回键事件
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) currentFragment;
            if (baseFragment.handleKeyEvent(keyCode, event)) {
                return true; // 如果Fragment已处理，则不再执行默认返回操作
            }
        }

        // 两次返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // A second press within 2000 ms exits. For example, presses at t=0 and t=1500 exit,
            // while a second press at t=2500 shows the toast again and restarts the window.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.show(StringDecryptor.decrypt(""));
                lastBackPressTime = currentTime;
                return true;
            } else {
                exitApp();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCreateShortcut(CreateShortcutEvent event) {
        checkShortcutCreate();
    }

    private void checkShortcutCreate() {
        // The shortcut prompt is offered only when the welfare page is enabled. At most one prompt
        // a day is shown, based on the stored date key compared with today's.
        if (App.SHOW_NO_FULI_PAGE) {
            return;
        }
        String lastDateStr = SharedPrefs.getInstance(activity).getString(StringDecryptor.decrypt(""));
        String currentDateStr = DateUtils.getDateKey();
        if (lastDateStr.equalsIgnoreCase(currentDateStr)) {
            return;
        }
        ActivityNavigator.showConfirmDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button (tvTrue) starts creation. Any exception from the
                // creation path is logged and does not reach the dialog.
                if (v.getId() == R.id.tvTrue) {
                    try {
                        createShortcutByVersion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void createShortcutByVersion() {
        // On API 26 and later, an already pinned shortcut ends the flow. Otherwise, permission
        // status 0 goes straight to the pin request, status -1, 1 or 2 goes through the settings
        // path, and any other status does nothing. Older versions use the install-shortcut
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PinnedShortcutChecker.isShortcutPinned(activity, StringDecryptor.decrypt(""))) {
                return;
            }
            int grantStatus = PermissionStatusChecker.getPermissionStatus(activity);
            switch (grantStatus) {
                case -1:
                case 1:
                    createShortcutLegacy();
                    break;
                case 0:
                    updateShortcutIfChanged();
                    break;
                case 2:
                    createShortcutLegacy();
                    break;
            }
        } else {
            ShortcutHelper.sendInstallShortcutBroadcast(activity);
        }
    }

    private void updateShortcutIfChanged() {
        // The stored date key is written before the request, so at most one pin request is made
        // per day. shortcutState 1 marks the request as made, so onResume no longer retries it.
        String lastDateStr = SharedPrefs.getInstance(activity).getString(StringDecryptor.decrypt(""));
        String currentDateStr = DateUtils.getDateKey();
        if (lastDateStr.equalsIgnoreCase(currentDateStr)) {
            return;
        }
        SharedPrefs.getInstance(activity).putString(StringDecryptor.decrypt(""), currentDateStr);
        shortcutState = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutHelper.requestPinnedShortcut(activity);
        }
    }

    /** 快捷方式流程状态：-1 未开始，0 已打开设置页，1 已请求创建 */
    private int shortcutState = -1;

    private void createShortcutLegacy() {
        String lastDateStr = SharedPrefs.getInstance(activity).getString(StringDecryptor.decrypt(""));
        String currentDateStr = DateUtils.getDateKey();
        // 同一天内不重复处理
        if (lastDateStr.equalsIgnoreCase(currentDateStr)) {
            int grantStatus = PermissionStatusChecker.getPermissionStatus(activity);
            if (grantStatus == 0) {
                updateShortcutIfChanged();
            }
            return;
        }
        SharedPrefs.getInstance(activity).putString(StringDecryptor.decrypt(""), currentDateStr);
        // State 0 records that settings were opened. onResume uses it to continue the flow when
        // the user comes back. The toast is delayed 500 ms so it appears after the settings screen
        // has launched.
        shortcutState = 0;
        new SettingsLauncher(activity).openPermissionSettings();
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(StringDecryptor.decrypt(""));
            }
        }, 500);
    }

    /**
     * Starts true and is cleared in onPause. onResume uses it to recognise a return from another
     * screen, such as the settings page opened by createShortcutLegacy.
     */
    private boolean isForeground = true;

    private void exitApp() {
        // 这里是退出程序清理的操作
        ActivityNavigator.finishAll();
        finish();
        CleanController.getInstance(App.getContext()).stopScan();
        CleanController.getInstance(App.getContext()).clearCache();
        CleanController.getInstance(App.getContext()).release();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        TCAgent.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(getApplicationContext(), getClass().getCanonicalName());
        super.onResume();
        IFloatWindow floatWindow = FloatWindow.get(StringDecryptor.decrypt(""));
        if (floatWindow != null) {
            floatWindow.ˎ();
            floatWindow.ʻ();
        }
        // Each resume reports any clean-result files left behind, so results written while the
        // activity was in the background are reported when the user returns.
        postCleanFileEvents();
        ApiClient.onMainResume();
        // Continues the shortcut flow only after the user has left and come back while the
        // settings step is pending. If the permission status is then 0, the pin request is made.
        if (!isForeground && shortcutState == 0) {
            int grantStatus = PermissionStatusChecker.getPermissionStatus(activity);
            if (grantStatus == 0) {
                updateShortcutIfChanged();
            }
        }
    }
}

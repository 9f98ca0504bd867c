/*
 * Scans for package files through the shared CleanController file groups, lists them in a
 * RecyclerView and hands the checked entries to a clean flow. initViews registers on EventBus,
 * builds the adapter from the controller's section list, starts a background scan, then starts
 * native ad loading with a reload that repeats while the result list is hidden. After the
 * controller's scan call returns, refreshViews swaps the ad area for the content and shows the
 * selected total. Check and header-check events adjust the controller's totalSize, which both
 * cleanSelected and the empty-result exit read, and onDestroy unregisters from EventBus.
 */
package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.AppInfo;
import com.valvara.clean.core.model.AppSection;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.apk.ApkFileAdapter;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.MyDividerItemDecoration;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.valvara.cleanmaster.view.ScanButtonView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.core.AdWrapper;
import ads.wrapper.CheckEvent;
import cleankit.core.common.CheckHeaderEvent;
import ads.wrapper.CleanController;
import ads.wrapper.ProcessStats;
import ads.wrapper.ScanCache;
import ads.wrapper.ScanListener;
import ads.wrapper.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApkFileActivity extends WithBackBaseActivity {

    private RecyclerView recyclerView;

    private ApkFileAdapter adapter;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_file;
    }

    /**
     * 添加分割线
     */
    public static void addDivider(RecyclerView view, Activity instance) {
        // Static, so it needs no instance of this activity; the Activity argument only supplies
        // the decoration's context, and setIncludeFirst(false) leaves out the divider before the
        // first row.
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(instance);
        myDividerItemDecoration.setDividerColor(App.getContext().getResources().getColor(R.color.divider_color));
        myDividerItemDecoration.setIncludeFirst(false);
        myDividerItemDecoration.setDividerWidth(0.5f);
        view.addItemDecoration(myDividerItemDecoration);
    }


    /**
     * Assigned in loadNativeAd, not in initViews itself; refreshViews relies on it, which works
     * because its posted runnable cannot run on the UI thread before initViews, and so
     * loadNativeAd, has finished.
     */
    private LinearLayout adContainer;

    private void loadNativeAd() {
        adContainer = findViewById(R.id.adContainer);
        // Tries showNative up to three times on a worker thread and stops at the first true
        // result; only when all three fail is onFetchInterAdError called, still on that worker
        // thread, and that override does nothing here.
        new Thread() {
            @Override
            public void run() {
                boolean success = false;
                final int adTryCount = 3;
                for (int i = 0; i < adTryCount; i++) {
                    if (new AdWrapper().showNative(
                            getActivity(), adContainer, AdConfigFactory.createPlainConfigM())) {
                        success = true;
                        break;
                    }
                }
                if (!success) {
                    onFetchInterAdError();
                }
            }
        }.start();
    }

    // Reloads the ad every few seconds until the scan results are shown.
    private void scheduleRefresh() {
        // Each run either reloads the ad and schedules a fresh runnable, replacing the field, or
        // stops; storing the newest runnable in the field lets refreshViews cancel the pending
        // one. With refreshDelayMillis at 5000 the ad reloads about every 5 seconds.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && recyclerView.getVisibility() != View.VISIBLE) {
                    loadNativeAd();
                    scheduleRefresh();
                    return;
                }
                if (refreshRunnable != null) {
                    App.getHandler().removeCallbacks(refreshRunnable);
                }
            }
        };
        App.getHandler().postDelayed(refreshRunnable, refreshDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews; without it EventBus keeps delivering events
        // to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        EventBus.getDefault().register(this);

        setLeftTipsText(StringDecryptor.decrypt(""));
        lottieView = findViewById(R.id.lottieAnimationView);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built from the list returned by getSections, and the check helpers below
        // change isChecked on entries read from getSections, then call notifyDataSetChanged to
        // redraw.
        adapter = new ApkFileAdapter(CleanController.getInstance(App.getContext()).getFileGroups().getSections(), this);
        RecyclerViewUtils.setupLinearLayout(getActivity(), recyclerView, adapter);
        addDivider(recyclerView, getActivity());

        // Content stays hidden and the ad area visible until refreshViews flips both once the scan
        // call returns.
        findViewById(R.id.contentContainerParent).setVisibility(View.GONE);
        findViewById(R.id.adContainerParent).setVisibility(View.VISIBLE);
        // Must be created before startScan, because showScanAnimation calls scanLayout.startScan.
        scanLayout = new ScanButtonView((ViewGroup) findViewById(R.id.scan_layout_wrapper));
        scanLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelected();
            }
        });
        startScan();

        loadNativeAd();
        scheduleRefresh();
    }

    private void cleanSelected() {
        // totalSize is the running size of checked items kept by onCheckEvent; zero or below means
        // nothing is selected, so a toast is shown and the screen stays open.
        long checkedSize = CleanController.getInstance(App.getContext()).getFileGroups().totalSize;
        if (checkedSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        // Collects the names of checked non-header sections only; a checked header row adds
        // nothing.
        List<Object> list = new ArrayList<>();
        for (AppSection appSection : CleanController.getInstance(App.getContext()).getFileGroups().getSections()) {

            if (appSection.isHeader) {
                continue;
            }

            if (!appSection.isChecked) {
                continue;
            }

            list.add(appSection.t.name);
        }

        // The same key 333 is passed to whichever page opens next, so that page can find this name
        // list; NetworkGate.shouldSkipAds picks between the clean page and the confirm page, and
        // finish closes this screen either way.
        ScanCache.getInstance().putEntry(333, list);
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(333, checkedSize, ApkFileActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanStepConfirmPage(checkedSize, ApkFileActivity.class.getSimpleName(), 333);
        }
        finish();
    }

    /**
     * Runs only when the header section found by findSection is in the list, then walks every
     * section from index 0. Each installed non-header item whose state differs is flipped and
     * passed to onCheckEvent directly, so totalSize changes by its size; two unchecked items of 10
     * MB and 5 MB checked together add 15 MB. Items already in the target state are skipped, so
     * nothing is counted twice.
     */
    private void setInstalledChecked(boolean isChecked) {
        AppSection header = CleanController.getInstance(App.getContext()).getFileGroups().findSection(StringDecryptor.decrypt(""));
        int headerIndex = CleanController.getInstance(App.getContext()).getFileGroups().getSections().indexOf(header);
        if (headerIndex != -1) {
            int size = CleanController.getInstance(App.getContext()).getFileGroups().getSections().size();
            for (int j = 0; j < size; j++) {
                AppSection item = CleanController.getInstance(App.getContext()).getFileGroups().getSections().get(j);
                if (item.isInstalled &&
                        !item.isHeader) {
                    CheckEvent checkEvent = new CheckEvent();
                    checkEvent.size = item.t.size;
                    checkEvent.name = item.t.name;
                    checkEvent.checked = isChecked;

                    if (item.isChecked != isChecked) {
                        item.isChecked = isChecked;
                        onCheckEvent(checkEvent);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as setInstalledChecked for items whose isInstalled is false, except the walk starts at
     * the header's index rather than at 0.
     */
    private void setUninstalledChecked(boolean isChecked) {
        AppSection header = CleanController.getInstance(App.getContext()).getFileGroups().findSection(StringDecryptor.decrypt(""));
        int headerIndex = CleanController.getInstance(App.getContext()).getFileGroups().getSections().indexOf(header);
        if (headerIndex != -1) {
            int size = CleanController.getInstance(App.getContext()).getFileGroups().getSections().size();
            for (int j = headerIndex; j < size; j++) {
                AppSection item = CleanController.getInstance(App.getContext()).getFileGroups().getSections().get(j);
                if (!item.isInstalled &&
                        !item.isHeader) {
                    CheckEvent checkEvent = new CheckEvent();
                    checkEvent.size = item.t.size;
                    checkEvent.name = item.t.name;
                    checkEvent.checked = isChecked;

                    if (item.isChecked != isChecked) {
                        item.isChecked = isChecked;
                        onCheckEvent(checkEvent);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean scanning = false;
    /**
     * Delay in milliseconds between ad reloads in scheduleRefresh.
     */
    private int refreshDelayMillis = 5000;
    private Runnable refreshRunnable = null;

    /**
     * showScanAnimation runs on the caller's UI thread; the report calls, the scan and the
     * follow-up checks run on a worker thread. When totalSize is exactly 0 after the scan call,
     * entry 333 is cleared in ProcessStats, the no-rubbish page opens and this activity finishes
     * from that worker thread.
     */
    private void startScan() {
        showScanAnimation();

        new Thread() {
            @Override
            public void run() {

                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);

                scanning = true;
                CleanController.getInstance(App.getContext()).getFileGroups().startScan(new ScanListener() {
                    @Override
                    public void onFileFound(String category, String appName, long itemSize, int totalItems, long totalSize) {
                        // Listener callbacks may arrive off the main thread, so each adapter
                        // refresh is posted with runOnUiThread, as RecyclerView adapters must be
                        // notified on the main thread.
                        ApkFileActivity.this.runOnUiThread(
                                () -> adapter.notifyDataSetChanged());
                    }

                    @Override
                    public void onStart() {
                        ApkFileActivity.this.runOnUiThread(
                                () -> adapter.notifyDataSetChanged());
                    }

                    @Override
                    public void onFinish() {
                        ApkFileActivity.this.runOnUiThread(
                                () -> adapter.notifyDataSetChanged());
                    }

                    @Override
                    public void onProgress(String path) {
                    }


                    @Override
                    public void onCancel() {

                    }
                });

                refreshViews();
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                if (0 == CleanController.getInstance(App.getContext()).getFileGroups().totalSize) {
                    ProcessStats.getInstance().clearEntry(333);
                    ActivityNavigator.openNoRubbishPage(ApkFileActivity.class.getCanonicalName(), 333);
                    finish();
                }
                scanning = false;
            }
        }.start();
    }

    private void showScanAnimation() {
        // With more than three sections already held by the controller, both the button scan state
        // and the Lottie animation are skipped.
        if (CleanController.getInstance(App.getContext()).getFileGroups().getSections().size() > 3) {
            return;
        }
        scanLayout.startScan();
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        lottieView.setAnimation(StringDecryptor.decrypt(""));
        lottieView.setSpeed(3);
        lottieView.playAnimation();
    }

    private void hideScanAnimation() {
        lottieView.setVisibility(View.GONE);
        lottieView.pauseAnimation();
    }

    private void refreshViews() {
        // Posted to the UI thread because it is called both from the scan worker thread and from
        // event handlers. Removing refreshRunnable ends the periodic ad reload, and the button
        // label is a prefix followed by the formatted totalSize.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                App.getHandler().removeCallbacks(refreshRunnable);
                hideScanAnimation();
                scanLayout.reset();
                scanLayout.getOkText().setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(CleanController.getInstance(App.getContext()).getFileGroups().totalSize));
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.contentContainerParent).setVisibility(View.VISIBLE);
                findViewById(R.id.adContainerParent).setVisibility(View.GONE);
            }
        });
    }

    private ScanButtonView scanLayout;

    /**
     * Delivered on the main thread when posted through EventBus, but setInstalledChecked and
     * setUninstalledChecked also call it directly. A checked event adds its size and an unchecked
     * one subtracts it: 20 MB selected minus a 5 MB item gives 15 MB.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEvent(CheckEvent e) {
        if (e.checked) {
            CleanController.getInstance(App.getContext()).getFileGroups().totalSize = CleanController.getInstance(App.getContext()).getFileGroups().totalSize + e.size;
        } else {
            CleanController.getInstance(App.getContext()).getFileGroups().totalSize = CleanController.getInstance(App.getContext()).getFileGroups().totalSize - e.size;
        }

        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckHeaderEvent(CheckHeaderEvent e) {
        // The event's installed flag picks which group of items the header toggles.
        if (e.installed) {
            setInstalledChecked(e.checked);
        } else {
            setUninstalledChecked(e.checked);
        }
    }

    @Override
    protected void initImmersionBar() {
        // White status and navigation bars with dark icons; fitsSystemWindows keeps the layout
        // from drawing under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onResume() {
        // Page start and end are paired in onResume and onPause under the same canonical class
        // name, so each visible stretch is reported as one page view.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}

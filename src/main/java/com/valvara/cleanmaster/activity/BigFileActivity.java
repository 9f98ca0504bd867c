/*
 * Scans storage for large files, groups them by each file's group date, lets the user tick single
 * files or whole groups, and hands the ticked paths to a clean flow. initViews wires the list, the
 * refresh listener and the scan button, then starts a background scan, a native ad load and an ad
 * retry loop together. The scan thread passes each found file to addFile, which builds a
 * BigFileItem off the UI thread and merges it into the shared groups list on the UI thread.
 * showScanResult swaps the ad area for the result list and cancels the retry loop. selectedSize is
 * the running total of ticked bytes that the check handlers keep in step and submitSelection
 * reads.
 */
package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.bigfile.BigFileGroupAdapter;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.module.bigfile.FileGroup;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.view.ScanButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.core.AdWrapper;
import ads.wrapper.AppInfoUtils;
import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.RefreshEvent;
import ads.wrapper.RefreshListener;
import ads.wrapper.ScanCache;

public class BigFileActivity extends WithBackBaseActivity {


    private RecyclerView recyclerView;


    /**
     * Non-null only while a scan runs; startScan checks it so a second refresh cannot start a
     * parallel scan, and the scan thread clears it when it finishes.
     */
    private Thread scanThread;

    private LottieAnimationView animationView;
    private SmartRefreshLayout refreshLayout;

    private ScanButtonView scanWrapper;

    /**
     * Total bytes of the checked items, raised and lowered by onCheckEvent; zero or below counts
     * as nothing selected in startScan, showScanResult and submitSelection.
     */
    private long selectedSize = 0;
    private boolean loading = false;

    /**
     * Page index for the file query; each scan post-increments it, so the first scan asks for page
     * 0 and a later refresh asks for page 1.
     */
    private int page = 0;

    /**
     * The same list object is handed to the adapter, and addFile changes it only on the UI thread,
     * so the adapter never sees it change mid-layout.
     */
    ArrayList<FileGroup> groups = new ArrayList<>();

    private BigFileGroupAdapter adapter;
    private LinearLayout adContainer;
    /**
     * Gap in milliseconds between ad reload rounds in scheduleAdRetry, five seconds by default.
     */
    private int delayMillis = 5000;

    // Reloads the ad every delayMillis until the scan result list becomes visible.
    private void scheduleAdRetry() {

        // A new Runnable is stored in retryRunnable on each round so that showScanResult can
        // cancel whichever round is still pending.
        retryRunnable = new Runnable() {

            @Override
            public void run() {

                // The loop also stops once the activity is finishing, so no further reloads are
                // posted for a closing screen.
                if (!isFinishing() && recyclerView.getVisibility() != View.VISIBLE) {
                    loadNativeAd();
                    scheduleAdRetry();
                } else if (retryRunnable != null) {
                    App.getHandler().removeCallbacks(retryRunnable);
                }
            }
        };
        App.getHandler().postDelayed(retryRunnable, delayMillis);
    }

    private Runnable retryRunnable = null;

    /**
     * The container is looked up before the worker thread starts; the thread then makes the load
     * attempts and, if every attempt fails, calls onFetchInterAdError, which is empty here.
     */
    private void loadNativeAd() {
        adContainer = findViewById(R.id.adContainer);
        new Thread() {
            @Override
            public void run() {
                boolean ret = false;
                // Up to three attempts to load the ad into the container.
                for (int i = 0; i < 3; i++) {
                    ret = new AdWrapper().showNative(getActivity(), adContainer, AdConfigFactory.createPlainConfigM());
                    if (ret) {
                        break;
                    }
                }
                if (!ret) {
                    onFetchInterAdError();
                }
            }
        }.start();
    }

    /**
     * Gives the grouped adapter a vertical linear layout so headers and their children stack in
     * one column.
     */
    private void setupRecycler(Activity activity, RecyclerView recyclerView, BigFileGroupAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_file;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(StringDecryptor.decrypt(""));
        recyclerView = findViewById(R.id.recyclerView);
        animationView = findViewById(R.id.lottieAnimationView);


        refreshLayout = findViewById(R.id.xxm_task_smart_refresh_layout);
        refreshLayout.ˋ(false);
        refreshLayout.ˊ(true);
        // A refresh gesture re-enters startScan, which asks for the next page because the previous
        // scan already advanced page.
        refreshLayout.ˊ(new RefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshlayout) {
                startScan();
            }
        });
        // The adapter reads the shared groups list, so additions in addFile appear only after
        // refreshGroups is called.
        adapter = new BigFileGroupAdapter(this, groups);
        setupRecycler(getActivity(), recyclerView, adapter);
        ApkFileActivity.addDivider(recyclerView, getActivity());
        // A header tap flips the group's flag and updates the visible checkbox at once, then
        // pushes the new state down to every item through onCheckHeaderEvent.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                FileGroup group = groups.get(groupPosition);
                if (group != null) {
                    group.checked = !group.checked;
                    CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
                    checkBox.setChecked(group.checked);
                    onCheckHeaderEvent(group);
                }
            }
        });
        // A child tap flips only that item and adjusts selectedSize by its size; for example
        // ticking a 15 MB file while 20 MB is selected gives 35 MB.
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                FileGroup group = groups.get(groupPosition);
                if (group != null) {
                    BigFileItem item = group.getItems().get(childPosition);
                    item.checked = !item.checked;
                    CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
                    checkBox.setChecked(item.checked);
                    onCheckEvent(item.checked, item.size);
                }
            }
        });
        // Starting state: animation playing, results and content hidden, ad area shown, until
        // showScanResult reverses all of these.
        showLottieAnimation();
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.contentContainerParent).setVisibility(View.GONE);
        findViewById(R.id.adContainerParent).setVisibility(View.VISIBLE);
        scanWrapper = new ScanButtonView(((ViewGroup) findViewById(R.id.scan_layout_wrapper)));
        scanWrapper.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        // Scan, ad load and ad retry start together; the retry keeps reloading the ad until
        // results become visible.
        startScan();
        loadNativeAd();
        scheduleAdRetry();
    }

    /**
     * Skipped when groups already hold files, so the animation never covers results that are
     * already listed.
     */
    private void showLottieAnimation() {
        if (groups.size() > 0) {
            return;
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        animationView.setAnimation(StringDecryptor.decrypt(""));
        // Plays the loading animation at three times normal speed.
        animationView.setSpeed(3);
        animationView.playAnimation();
    }

    private void hideLottieAnimation() {
        animationView.setVisibility(View.GONE);
        animationView.pauseAnimation();
    }

    /**
     * Callers pass the item's new checked state, so its size is added on check and subtracted on
     * uncheck; showScanResult then refreshes the button text with the new total.
     */
    public void onCheckEvent(final boolean check, final long size) {
        if (check) {
            selectedSize += size;
        } else {
            selectedSize -= size;
        }
        showScanResult();

    }

    /**
     * Sends every changed item through onCheckEvent so selectedSize stays equal to the sum of
     * checked sizes, then redraws the whole list once.
     */
    public void onCheckHeaderEvent(final FileGroup headerObject) {
        boolean enable = headerObject.checked;
        for (BigFileItem item : headerObject.getItems()
        ) {
            // Only items whose state actually changes affect the selected size.
            if (item.checked != enable) {
                item.checked = enable;
                onCheckEvent(item.checked, item.size);
            }
        }
        adapter.refreshGroups();
    }

    /**
     * If items are already selected, the button shows the selected size and is disabled instead of
     * restarting its scan animation. When a scan is already in flight, only that button update
     * happens.
     */
    private void startScan() {
        if (selectedSize <= 0) {
            scanWrapper.startScan();
        } else {
            String msg = StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(selectedSize) + StringDecryptor.decrypt("");
            scanWrapper.getOkText().setText(msg);
            scanWrapper.getOkText().setEnabled(false);
        }
        if (scanThread != null) {
            return;
        }
        scanThread = new Thread() {
            @Override
            public void run() {
                // A report call with retry is made before the query and another after it.
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                loading = true;
                // Pages through files of at least 10 MB, 30 per page.
                List<FileDetailModel> ret = MediaFileQuery.queryFileList(getApplicationContext(), null, 30, page++, new MediaFileQuery.ResultListener() {
                    @Override
                    public void onItemFound(FileDetailModel fileDetailModel) {
                        addFile(fileDetailModel);
                    }

                    @Override
                    public boolean shouldStop() {
                        // Never asks the query to stop early, so each page runs to completion.
                        return false;
                    }
                }, 10 * 1024 * 1024);
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                // A null or empty page is treated as the end of results; the refresh layout call
                // is posted to the UI thread because views may only be touched there.
                if (ret == null || ret.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.ˊ(false);
                        }
                    });
                }
                // Results are shown even when this page found nothing, which also cancels the ad
                // retry and hides the animation.
                showScanResult();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If no file was added at all, the no-rubbish page opens with key 444 and
                        // this screen closes.
                        if (groups.isEmpty()) {
                            ActivityNavigator.openNoRubbishPage(getClass().getCanonicalName(), 444);
                            finish();
                        }
                    }
                });
                // Cleared last, so a refresh arriving before this point returns early instead of
                // starting a second thread.
                loading = false;
                scanThread = null;
            }
        };
        scanThread.start();
    }

    /**
     * Posts all view work to the UI thread because it is called from the scan thread as well as
     * from click handlers.
     */
    private void showScanResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedSize <= 0) {
                    scanWrapper.getOkText().setText(StringDecryptor.decrypt(""));
                } else {
                    scanWrapper.getOkText().setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(selectedSize));
                }
                recyclerView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                findViewById(R.id.contentContainerParent).setVisibility(View.VISIBLE);
                findViewById(R.id.adContainerParent).setVisibility(View.GONE);
                App.getHandler().removeCallbacks(retryRunnable);
                scanWrapper.reset();
                refreshLayout.ˏ(1);
                hideLottieAnimation();
            }
        });
    }

    /**
     * Runs on the scan thread for each match: file checks and metadata lookups happen there, and
     * only the list merge is posted to the UI thread.
     */
    private void addFile(FileDetailModel model) {
        if (model == null) {
            return;
        }
        File file = new File(model.path);
        // Drops entries whose path no longer exists, whose length is zero, or that are
        // directories.
        if (!file.exists() || file.length() <= 0 || file.isDirectory()) {
            return;
        }
        BigFileItem item = new BigFileItem();
        item.path = model.path;
        item.size = model.size;
        item.sizeText = FileSizeFormatter.formatSize(item.size);
        item.name = file.getName();
        item.type = JunkPatterns.detectType(item.path);
        // Type 2 takes its duration from the second element of the thumbnail result and divides it
        // by 1000 before formatting, so 90000 becomes 90.
        if (item.type == 2) {
            Object ret[] = MediaFileQuery.loadVideoThumbnail(this, item.path);
            if (ret != null) {
                item.duration = (int) ret[1];
                item.durationText = FileSizeFormatter.formatDuration(item.duration / 1000);
            }
        } else if (item.type == 4) {
            String packageName = AppInfoUtils.getApkPackageName(this, item.path);
            if (packageName != null) {
                item.appName = AppInfoUtils.getAppLabel(this, packageName);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Groups are matched by comparing their title with the file's group date, ignoring
                // case; a file that matches no title starts a new group at the end of the list.
                boolean add = false;
                for (FileGroup fileGroup : groups
                ) {
                    if (fileGroup.getTitle() != null && fileGroup.getTitle().equalsIgnoreCase(model.getGroupDate())) {
                        fileGroup.getItems().add(item);
                        add = true;
                    }
                }
                if (!add) {
                    FileGroup fileGroup = new FileGroup(model.getGroupDate());
                    fileGroup.getItems().add(item);
                    groups.add(fileGroup);
                }
                adapter.refreshGroups();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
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
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }

    /**
     * With nothing selected only a toast appears. Otherwise every checked path is collected and
     * stored in ScanCache under key 444, and NetworkGate decides whether the clean page opens
     * directly or the confirm step comes first. The screen closes in both cases.
     */
    private void submitSelection() {
        if (selectedSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        List<Object> selectedPaths = new ArrayList<>();
        for (FileGroup fileGroup : groups
        ) {
            for (BigFileItem item : fileGroup.getItems()) {
                if (item.checked) {
                    selectedPaths.add(item.path);
                }
            }
        }
        ScanCache.getInstance().putEntry(444, selectedPaths);
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(444, selectedSize, BigFileActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanStepConfirmPage(selectedSize, BigFileActivity.class.getSimpleName(), 444);
        }
        finish();

    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

}

/*
 * Lists the device's video files page by page, grouped by a date title, and lets the user tick
 * single videos or whole groups before handing the ticked paths to a cleaning page. A background
 * thread in loadFiles runs the media query and passes each hit to addFileItem, which reads the
 * file and its duration off the UI thread and then posts the merge into the shared groups list.
 * The check handlers keep selectedSize in step with the ticked items, and the bottom bar text is
 * built from that total. Until the first refreshContent, an ad area is shown instead of the list,
 * and scheduleRetry keeps reloading the native ad until the list is visible. On submit the checked
 * paths are stored in ScanCache under key 666, and the same key is passed to the page that opens
 * next.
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
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.module.bigfile.FileGroup;
import com.valvara.cleanmaster.module.video.VideoGroupAdapter;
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
import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.RefreshEvent;
import ads.wrapper.RefreshListener;
import ads.wrapper.ScanCache;

public class ShortVideoActivity extends WithBackBaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ScanButtonView bottomBar;
    private LinearLayout adContainer;
    private LottieAnimationView loadingAnimation;
    private VideoGroupAdapter adapter;

    /**
     * Running byte total of all checked items, kept up to date only through onCheckEvent; it
     * drives the bottom bar text and is the gate for submitSelection.
     */
    private long selectedSize = 0;
    /**
     * Set for the span of a background load; the actual re-entry guard is loadThread being
     * non-null.
     */
    private boolean loading = false;
    /**
     * Page index for the media query, advanced once per load, so each pull-up asks for the next 20
     * entries.
     */
    private int page = 0;
    /**
     * Backs the adapter directly, one FileGroup per date title; it is only changed inside
     * UI-thread runnables, so the adapter never sees it change off the main thread.
     */
    ArrayList<FileGroup> groups = new ArrayList<FileGroup>();
    /**
     * Milliseconds between native ad reload attempts while the list is still hidden.
     */
    private int adDelay = 5000;
    private Thread loadThread;
    /**
     * Holds only the most recently posted retry runnable, which refreshContent removes from the
     * handler.
     */
    private Runnable retryTask = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_file;
    }

    /**
     * Each run builds a new runnable and overwrites retryTask, so the field always names the
     * pending one and a single removeCallbacks stops the chain.
     */
    private void scheduleRetry() {
        retryTask = new Runnable() {
            @Override
            public void run() {
                // The chain keeps going only while the activity is alive and the list is hidden;
                // the first refreshContent makes the list visible and ends it.
                if (!isFinishing() && recyclerView.getVisibility() != View.VISIBLE) {
                    loadAd();
                    scheduleRetry();
                } else {
                    if (retryTask != null)
                        App.getHandler().removeCallbacks(retryTask);
                }
            }
        };
        App.getHandler().postDelayed(retryTask, adDelay);
    }

    private void loadAd() {
        // Assigned on the UI thread before the worker starts, so refreshContent, which posts
        // later, finds adContainer already set.
        adContainer = findViewById(R.id.adContainer);
        new Thread() {
            @Override
            public void run() {
                boolean validAd = false;
                // Up to three tries per round; the loop stops at the first showNative call that
                // reports a valid ad.
                for (int i = 0; i < 3; i++) {
                    validAd = new AdWrapper().showNative(getActivity(), adContainer, AdConfigFactory.createPlainConfigM());
                    if (validAd) break;
                }
                if (!validAd) {
                    // The handler is empty in this class, so a failed round just waits for the
                    // next scheduled retry.
                    onFetchInterAdError();
                }
            }
        }.start();
    }

    /**
     * Vertical linear layout; the grouped adapter supplies header and child rows.
     */
    private void setupRecyclerView(Activity activity, RecyclerView recyclerView, VideoGroupAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // 绑定一组布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setLeftTipsText(StringDecryptor.decrypt(""));
        recyclerView = findViewById(R.id.recyclerView);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        refreshLayout = findViewById(R.id.xxm_task_smart_refresh_layout);
        refreshLayout.ˋ(false);
        refreshLayout.ˊ(true);
        // Loading more calls loadFiles, which returns early while a previous page is still being
        // fetched.
        refreshLayout.ˊ(new RefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                // No need to load again while it is being loaded now.
                loadFiles();
            }
        });
        // The adapter keeps the same groups list, so items added later appear after refreshGroups.
        adapter = new VideoGroupAdapter(this, groups);
        setupRecyclerView(getActivity(), recyclerView, adapter);
        ApkFileActivity.addDivider(recyclerView, getActivity());

        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                // Header click flips the group flag and sets the visible checkbox at once, then
                // passes the new state down to the children.
                FileGroup album = groups.get(groupPosition);
                if (album != null) {
                    // 点击以后 需要去 选中 或 不选中
                    album.checked = !album.checked;
                    ((CheckBox) holder.get(R.id.checkbox)).setChecked(album.checked);
                    onCheckHeaderEvent(album);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Child click flips one item and adds or removes its size from the running total.
                FileGroup album = groups.get(groupPosition);
                if (album != null) {
                    BigFileItem item = album.getItems().get(childPosition);
                    item.checked = !item.checked;
                    ((CheckBox) holder.get(R.id.checkbox)).setChecked(item.checked);
                    onCheckEvent(item.checked, item.size);
                }
            }
        });

        // Starting state: the loading animation and ad area are shown, and the list stays hidden
        // until refreshContent swaps them.
        showLoading();
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.contentContainerParent).setVisibility(View.GONE);
        findViewById(R.id.adContainerParent).setVisibility(View.VISIBLE);

        bottomBar = new ScanButtonView((ViewGroup) findViewById(R.id.scan_layout_wrapper));
        bottomBar.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        // loadFiles starts the query thread, loadAd fills the ad area, and scheduleRetry repeats
        // the ad until the list shows.
        loadFiles();
        loadAd();
        scheduleRetry();
    }

    private void showLoading() {
        // The animation only plays when nothing is listed yet, so later page loads do not cover
        // the existing list.
        if (groups.size() > 0) return;
        // 加载动画
        loadingAnimation.setVisibility(View.VISIBLE);

        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        loadingAnimation.setSpeed(3f);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
    }

    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    /**
     * Callers must only report real state changes, or the total drifts; for example, checking a 5
     * MB item and then unchecking it gives +5 MB then -5 MB, back to 0.
     */
    public void onCheckEvent(boolean checked, long checkedLength) {
        if (checked) {
            selectedSize += checkedLength;
        } else {
            selectedSize -= checkedLength;
        }
        refreshContent();
    }

    public void onCheckHeaderEvent(FileGroup group) {
        boolean checked = group.checked;
        // Example: a group of three with one item already checked, when its header is checked,
        // makes only two calls, so that one item's size is not counted twice.
        for (BigFileItem childItem : group.getItems()) {
            // Only items whose state changes alter the selected size
            if (childItem.checked != checked) {
                childItem.checked = checked;
                onCheckEvent(childItem.checked, childItem.size);
            }
        }
        // Redraws the whole group so the child checkboxes match the flags set above.
        adapter.refreshGroups();
    }

    private void loadFiles() {
        // The bar shows a scan state when nothing is selected; otherwise it shows a disabled label
        // that includes the selected size.
        if (selectedSize <= 0) {
            bottomBar.startScan();
        } else {
            String s = StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(selectedSize) + StringDecryptor.decrypt("");
            bottomBar.getOkText().setText(s);
            bottomBar.getOkText().setEnabled(false);
        }
        // Only one load runs at a time; the thread clears this field itself as its last step.
        if (loadThread != null) {
            return;
        }

        loadThread = new Thread() {
            @Override
            public void run() {
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                loading = true;
                // Asks for 20 entries at the current page (post-increment passes the old value),
                // and each hit goes to addFileItem as it is found; shouldStop always returns
                // false, so the query is never cut short from here.
                List<FileDetailModel> fileList = MediaFileQuery.queryFileListWithTitle(getApplicationContext(), JunkPatterns.patternsSecond, 20, page++, new MediaFileQuery.ResultListener() {
                    @Override
                    public void onItemFound(FileDetailModel data) {
                        addFileItem(data);
                    }

                    @Override
                    public boolean shouldStop() {
                        return false;
                    }
                });
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
                // An empty or null page means nothing is left, so loading more is switched off.
                if (fileList == null || fileList.isEmpty()) {
                    // 加载完毕，停止加载更多
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.ˊ(false);
                        }
                    });
                }
                // Called after every page, even an empty one, so the list replaces the ad area
                // once the first load ends.
                refreshContent();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If nothing was found at all, it opens the no-rubbish page with request
                        // code 666 and closes this screen.
                        if (groups.isEmpty()) {
                            ActivityNavigator.openNoRubbishPage(this.getClass().getCanonicalName(), 666);
                            finish();
                        }
                    }
                });
                // Cleared last, after all UI work is posted, so a new load can only start once
                // this one has finished.
                loading = false;
                loadThread = null;
            }
        };
        loadThread.start();
    }

    /**
     * Posts to the UI thread, so the worker can call it. It sets the button text from
     * selectedSize, shows the list instead of the ad area, cancels the ad retry, resets the bar
     * and stops the animation.
     */
    private void refreshContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedSize <= 0) {
                    bottomBar.getOkText().setText(StringDecryptor.decrypt(""));
                } else {
                    bottomBar.getOkText().setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(selectedSize));
                }
                recyclerView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                findViewById(R.id.contentContainerParent).setVisibility(View.VISIBLE);
                findViewById(R.id.adContainerParent).setVisibility(View.GONE);
                App.getHandler().removeCallbacks(retryTask);
                bottomBar.reset();
                refreshLayout.ˏ(1);
                hideLoading();
            }
        });
    }

    /**
     * Runs on the query thread, so the file checks and thumbnail read happen off the UI thread;
     * only the list merge is posted.
     */
    private void addFileItem(FileDetailModel item) {
        if (item == null) return;
        File file = new File(item.path);
        // Missing or zero-length files are dropped, so they never count toward a selection.
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        BigFileItem videoFileItem = new BigFileItem();
        videoFileItem.path = item.path;
        videoFileItem.size = item.size;
        videoFileItem.sizeText = FileSizeFormatter.formatSize(videoFileItem.size);
        videoFileItem.name = file.getName();
        // Index 1 of the returned array holds the duration in milliseconds; for example, 125000 ms
        // becomes 125 s before it is formatted.
        Object[] array = MediaFileQuery.loadVideoThumbnail(this, videoFileItem.path);
        if (array != null) {
            videoFileItem.duration = (Integer) array[1];
            videoFileItem.durationText = FileSizeFormatter.formatDuration(videoFileItem.duration / 1000);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean added = false;
                // Titles are matched to the item's group date ignoring case; with no match, a new
                // group is appended, so groups keep the order in which their dates were first
                // seen.
                for (FileGroup group : groups) {
                    if (group.getTitle() != null && group.getTitle().equalsIgnoreCase(item.getGroupDate())) {
                        group.getItems().add(videoFileItem);
                        added = true;
                    }
                }
                if (!added) {
                    FileGroup group = new FileGroup(item.getGroupDate());
                    group.getItems().add(videoFileItem);
                    groups.add(group);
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

    /**
     * Shows a toast and stops if nothing is selected; otherwise it gathers every checked path
     * across all groups.
     */
    private void submitSelection() {
        if (selectedSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        List<Object> selectedPaths = new ArrayList<>();
        for (FileGroup group : groups) {
            for (BigFileItem item : group.getItems()) {
                if (item.checked) {
                    selectedPaths.add(item.path);
                }
            }
        }
        // The paths are stored under 666, the same key passed to the next page, which can then
        // find them.
        ScanCache.getInstance().putEntry(666, selectedPaths);

        // NetworkGate decides whether to go straight to the clean page or through the confirm page
        // first; both receive the selected byte total.
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(666, selectedSize, CleanStepConfirmActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanStepConfirmPage(selectedSize, ShortVideoActivity.class.getSimpleName(), 666);
        }
        finish();
    }


    @Override
    protected void onResume() {
        // Page tracking start and end are paired in onResume and onPause using the same canonical
        // class name.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}

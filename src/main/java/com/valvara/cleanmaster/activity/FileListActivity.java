/*
 * Shows the files of one category grouped under a date key, lets the user check single files or
 * whole groups, and deletes the checked ones. initViews reads the CategoryInfo extra, wires the
 * adapter and click listeners, starts a background page load and starts an ad load with a
 * repeating five-second check. Each loaded file goes through addFile, which builds its BigFileItem
 * off the UI thread and then inserts it into the shared groups list on the UI thread. Check events
 * keep totalSize as the byte sum of checked items, and that sum drives the button text and gates
 * the delete and permission flow.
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
import com.valvara.cleanmaster.view.PicVideoDeleteDialog;
import com.valvara.cleanmaster.view.ScanButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.core.AdWrapper;
import ads.wrapper.AppInfoUtils;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.CategoryInfo;
import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.PermissionHelper;
import ads.wrapper.RefreshEvent;
import ads.wrapper.RefreshListener;

public class FileListActivity extends WithBackBaseActivity {
    /**
     * Byte sum of the checked items. onCheckEvent adds to it or subtracts from it, and it is set
     * back to 0 once a deletion finishes. A value of zero or below means nothing is selected, and
     * that blocks deletion.
     */
    private long totalSize = 0;
    /**
     * Non-null while a load is running. loadFiles returns early while it is set, so only one load
     * thread exists at a time.
     */
    private Thread loadThread;
    private RecyclerView recyclerView;
    private BigFileGroupAdapter adapter;
    private boolean loading = false;
    /**
     * Page number given to the query. It is post-incremented on each load, so the first load asks
     * for page 0 and each refresh asks for the next page.
     */
    private int pageIndex = 0;
    private SmartRefreshLayout refreshLayout;
    private LottieAnimationView loadingAnimation;
    private LinearLayout adContainer;
    /**
     * Backing list shared with the adapter. addFile appends to it on the UI thread, and the delete
     * callback removes items and emptied groups from it.
     */
    ArrayList<FileGroup> groups = new ArrayList<>();
    private String path;
    private ScanButtonView scanStatusView;
    private int categoryType;
    /**
     * Delay in milliseconds between ad-reload checks.
     */
    private int refreshDelay = 5000;
    /**
     * Holds the most recently posted check, so that showResults can cancel the pending one.
     */
    private Runnable timeoutTask = null;

    // Keeps reloading the ad until the file list becomes visible.
    private void scheduleCheck() {
        // Each run calls scheduleCheck again, which replaces this field before posting, so the
        // field always names the pending runnable. The chain repeats every refreshDelay
        // milliseconds while the list is hidden and the activity is not finishing.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && recyclerView.getVisibility() != View.VISIBLE) {
                    loadAd();
                    scheduleCheck();
                } else {
                    if (timeoutTask != null) {
                        App.getHandler().removeCallbacks(timeoutTask);
                    }
                }
            }
        };

        App.getHandler().postDelayed(timeoutTask, refreshDelay);
    }

    private void loadAd() {
        // adContainer is assigned here on the UI thread during initViews. A showResults posted by
        // the load thread runs only after initViews returns, so by then the container is already
        // set.
        adContainer = findViewById(R.id.adContainer);

        // The native ad is tried up to three times on a worker thread, and the loop stops at the
        // first attempt that returns true. If all three attempts fail, onFetchInterAdError is
        // called, and in this class that method does nothing.
        Thread threadToLoadAd = new Thread() {
            @Override
            public void run() {
                boolean isLoaded = false;
                for (int i = 0; i < 3 && !isLoaded; i++) {
                    isLoaded = new AdWrapper().showNative(getActivity(), adContainer, AdConfigFactory.createPlainConfigM());
                }
                if(!isLoaded){
                    onFetchInterAdError();
                }
            }
        };

        threadToLoadAd.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_file;
    }

    private void setupRecyclerView(Activity activity, RecyclerView recyclerView, BigFileGroupAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The extra is required. If it is missing, categoryInfo is null and reading its path
        // throws a NullPointerException.
        CategoryInfo categoryInfo = (CategoryInfo) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        this.path = categoryInfo.path;
        this.categoryType = categoryInfo.categoryType;
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        setTitleText("" + categoryInfo.getName());

        recyclerView = findViewById(R.id.recyclerView);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        refreshLayout = findViewById(R.id.xxm_task_smart_refresh_layout);

        refreshLayout.ˋ(false);
        refreshLayout.ˊ(true);
        // The RefreshListener registered here calls loadFiles on every refresh event. Because
        // pageIndex has already advanced, each refresh asks for the next page of 100.
        refreshLayout.ˊ(new RefreshListener() {
            @Override
            public void onRefresh(RefreshEvent e) {
                loadFiles();
            }
        });

        this.adapter = new BigFileGroupAdapter(this, groups);
        setupRecyclerView(getActivity(), recyclerView, adapter);

        // add divide line
        ApkFileActivity.addDivider(recyclerView, getActivity());
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) { // file group header
                // A header click flips the group flag and updates only that row's checkbox.
                // onCheckHeaderEvent then copies the flag to each child and redraws the groups.
                FileGroup group = groups.get(groupPosition);
                if (group != null) {
                    group.checked = !group.checked;
                    CheckBox checkBox = holder.get(R.id.checkbox);
                    checkBox.setChecked(group.checked);
                    onCheckHeaderEvent(group);
                }
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                FileGroup group = groups.get(groupPosition);
                if (group != null) {
                    // A child click flips the item and passes its size to onCheckEvent. For
                    // example, checking a 2 MB file when 3 MB is already selected gives 5 MB, and
                    // unchecking it returns the total to 3 MB.
                    BigFileItem item = group.getItems().get(childPosition);
                    item.checked = !item.checked;
                    CheckBox checkBox = holder.get(R.id.checkbox);
                    checkBox.setChecked(item.checked);
                    onCheckEvent(item.checked, item.size);
                }
            }
        });

        // The screen starts with the loading animation and the ad area shown and the list hidden.
        // showResults reverses these visibilities once a load ends or a check changes.
        showLoading();
        recyclerView.setVisibility(View.GONE);

        findViewById(R.id.contentContainerParent).setVisibility(View.GONE);
        findViewById(R.id.adContainerParent).setVisibility(View.VISIBLE);

        // The scan button doubles as the delete button: its click goes to onDeleteClicked.
        this.scanStatusView = new ScanButtonView((ViewGroup) findViewById(R.id.scan_layout_wrapper));
        scanStatusView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked();
            }
        });

        // The file load starts before the ad work. The repeating check is scheduled last so that
        // timeoutTask exists before any showResults tries to cancel it.
        loadFiles();

        loadAd();
        scheduleCheck();
    }

    private void showLoading() {
        // The animation is shown only when nothing has been loaded yet, so a refresh does not
        // cover items that are already listed.
        if (groups.size() > 0) {
            return;
        }

        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        // The animation plays at three times its normal speed.
        loadingAnimation.setSpeed(3.0f);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
    }

    /**
     * Every check change also goes through showResults. That refreshes the size text and again
     * hides the loading and ad views.
     */
    public void onCheckEvent(boolean isChecked, long fileSize) {
        if (isChecked) {
            totalSize += fileSize;
        } else {
            totalSize -= fileSize;
        }
        showResults();
    }

    /**
     * Only items whose state differs from the group flag are passed to onCheckEvent, so sizes are
     * never counted twice. For example, in a group where A (1 MB) is checked and B (2 MB) is not,
     * checking the header adds only B's 2 MB.
     */
    public void onCheckHeaderEvent(FileGroup group) {
        boolean check = group.checked;
        List<BigFileItem> list = group.getItems();

        for (BigFileItem item : list) {
            if (item.checked != check) {
                item.checked = check;
                onCheckEvent(item.checked, item.size);
            }
        }

        adapter.refreshGroups();
    }

    /**
     * Maps category codes to extension pattern arrays: 3 gives patternsFirst, 2 gives
     * patternsSecond, 5 gives patternsFourth and 1 gives patternsThird. Any other code, including
     * 7, gets null; the category 7 query takes no extensions.
     */
    private String[] getExtensions() {
        if (categoryType == 3) {
            return JunkPatterns.patternsFirst;
        } else if (categoryType == 2) {
            return JunkPatterns.patternsSecond;
        } else if (categoryType == 5) {
            return JunkPatterns.patternsFourth;
        } else if (categoryType == 1) {
            return JunkPatterns.patternsThird;
        }
        return null;
    }

    private void loadFiles() {
        // The button state is set on every call, even when the call returns below because a load
        // is already running. With nothing selected the button shows scanning; otherwise it shows
        // the selected size with its text disabled.
        if (totalSize <= 0) {
            scanStatusView.startScan();
        } else {
            String sizeText = StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(totalSize) + StringDecryptor.decrypt("");
            scanStatusView.getOkText().setText(sizeText);
            scanStatusView.getOkText().setEnabled(false);
        }

        if (loadThread != null) {
            return;
        }

        loadThread = new Thread() {
            @Override
            public void run() {
                final String[] extensions = getExtensions();

                FileListActivity.this.loading = true;
                List<FileDetailModel> fileModels = null;
                // Codes 3 and 2 query by name within the category path. Codes 1 and 5 query with
                // titles, and code 7 queries by category. Any other code leaves fileModels null.
                // Each query takes 100 items per page, and files stream into addFile through
                // onItemFound; shouldStop always returns false, so the listener never ends a query
                // early.
                if (categoryType == 3
                        || categoryType == 2) {
                    fileModels = MediaFileQuery.queryFileListByName(
                            getApplicationContext(),
                            extensions,
                            100,
                            pageIndex++, new MediaFileQuery.ResultListener() {
                                @Override
                                public void onItemFound(FileDetailModel fileDetailModel) {
                                    addFile(fileDetailModel);
                                }

                                @Override
                                public boolean shouldStop() {
                                    return false;
                                }
                            }, path);
                } else if (categoryType == 1
                        || categoryType == 5) {
                    fileModels = MediaFileQuery.queryFileListWithTitle(
                            getApplicationContext(),
                            extensions,
                            100,
                            pageIndex++, new MediaFileQuery.ResultListener() {
                                @Override
                                public void onItemFound(FileDetailModel fileDetailModel) {
                                    addFile(fileDetailModel);
                                }

                                @Override
                                public boolean shouldStop() {
                                    return false;
                                }
                            });
                } else if(categoryType == 7){
                    fileModels = MediaFileQuery.queryFileListByCategory(
                            getApplicationContext(),
                            100,
                            pageIndex++,
                            new MediaFileQuery.ResultListener() {
                                @Override
                                public void onItemFound(FileDetailModel fileDetailModel) {
                                    addFile(fileDetailModel);
                                }

                                @Override
                                public boolean shouldStop() {
                                    return false;
                                }
                            }
                    );
                }

                // A null result from an unmatched category is handled the same way as an empty
                // page.
                if (fileModels == null || fileModels.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.ˊ(false);
                        }
                    });
                }

                // showResults runs whether or not anything was found, so every finished load swaps
                // the loading view for the list.
                showResults();

                if (groups.isEmpty()) {
                }

                FileListActivity.this.loading = false;
                // The field is cleared as the last step, so loadFiles calls made during the run
                // return early instead of starting a second thread.
                FileListActivity.this.loadThread = null;
            }
        };

        loadThread.start();
    }

    private void showResults() {
        // All view work is posted to the UI thread because callers include the load thread. The
        // post swaps the ad and loading views for the list and resets the scan button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSizeText();

                recyclerView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);

                findViewById(R.id.contentContainerParent).setVisibility(View.VISIBLE);
                findViewById(R.id.adContainerParent).setVisibility(View.GONE);

                // Removing the pending check ends the ad-reload chain started by scheduleCheck.
                App.getHandler().removeCallbacks(timeoutTask);
                scanStatusView.reset();

                refreshLayout.ˏ(1);

                hideLoading();
            }
        });
    }

    private void addFile(FileDetailModel fileModel) {
        // This runs on the load thread. Null models, paths that no longer exist and directories
        // are skipped. The slow metadata lookups happen here, and only the list change is posted
        // to the UI thread.
        if (fileModel == null) return;

        File file = new File(fileModel.path);
        if (!file.exists() || file.isDirectory()) {
            return;
        }

        BigFileItem item = new BigFileItem();
        item.path = fileModel.path;
        item.size = fileModel.size;
        item.sizeText = FileSizeFormatter.formatSize(item.size);
        item.name = file.getName();
        item.type = JunkPatterns.detectType(item.path);
        // For type 2 the duration is read from res[1] and divided by 1000 before formatting, so
        // 125000 becomes 125.
        if (item.type == 2) {
            Object[] res = MediaFileQuery.loadVideoThumbnail(this, item.path);
            if (res != null) {
                item.duration = (Integer) res[1];
                item.durationText = FileSizeFormatter.formatDuration(item.duration / 1000);
            }
        } else if (item.type == 4) {
            // For type 4 the icon is set only when a package name can be read from the file at
            // that path.
            String packageName = AppInfoUtils.getApkPackageName(this, item.path);
            if (packageName != null) {
                item.icon = AppInfoUtils.getAppIcon(this, packageName);
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Titles are compared to the model's group key without regard to case, and groups
                // with null titles are skipped. When no group matches, a new group is appended, so
                // groups appear in the order their first file arrived.
                boolean exists = false;
                for (FileGroup group : groups) {
                    if (group.getTitle() == null) {
                        continue;
                    }
                    if (!group.getTitle().equalsIgnoreCase(fileModel.getGroupDate())) {
                        continue;
                    }
                    group.getItems().add(item);
                    exists = true;
                }

                if (!exists) {
                    FileGroup group = new FileGroup(fileModel.getGroupDate());
                    group.getItems().add(item);
                    groups.add(group);
                }

                adapter.refreshGroups();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Sets white status and navigation bars with dark icons, and makes the layout fit the
        // system windows.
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
     * Both ad callbacks do nothing, so a failed ad load has no effect beyond the repeating check.
     */
    @Override
    public void onFetchInterAdError() {
        //NOOP
    }

    @Override
    public void onFetchInterAdOk() {
        //NOOP
    }

    private void onDeleteClicked() {
        // With nothing selected, a toast is shown and nothing else happens. Otherwise the files
        // are deleted at once when no permission request is needed or the permissions are already
        // held. If not, a dialog appears whose confirm button requests permission and whose cancel
        // button does nothing.
        if (totalSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        boolean ifRequestFlag = PermissionHelper.needsRequest(this);
        if (!ifRequestFlag) {
            deleteSelectedFiles();
        } else { // need to request permission
            boolean ifPermissionGranted = PermissionHelper.hasPermissions(this, PermissionHelper.getPermissions(this));
            if (ifPermissionGranted) { // delete once permission granted
                deleteSelectedFiles();
            }else {
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };

                ActivityNavigator.showCustomDialog(this, confirmListener, cancelListener);

            }
        }
    }

    /**
     * request the permissions needed to delete files
     */
    private void requestStoragePermission() {
        // When permission is granted, the checked files are deleted. When it is denied, the same
        // dialog is shown again, but this time cancel finishes the activity and confirm asks
        // again, so the user either grants permission or leaves.
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                System.out.println(StringDecryptor.decrypt(""));
                deleteSelectedFiles();
            }
            @Override
            public void onDenied() {
                System.out.println(StringDecryptor.decrypt(""));
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                };
                ActivityNavigator.showCustomDialog(FileListActivity.this, confirmListener, cancelListener);
            }
        });
    }

    private void deleteSelectedFiles() {
        // The empty-selection check is repeated because this method is also reached from the
        // permission callback, which can arrive later.
        if (totalSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        List<BigFileItem> deleteFileItems = new ArrayList<>();
        for (FileGroup group : groups) {
            List<BigFileItem> items = group.getItems();
            for (BigFileItem item : items) {
                if (item.checked) {
                    deleteFileItems.add(item);
                }
            }
        }

        PicVideoDeleteDialog dialog = new PicVideoDeleteDialog(this);
        dialog.setCallback(new PicVideoDeleteDialog.DeleteListener() {
            @Override
            public void onItem(BigFileItem item) {
                // The item is removed from every group, and groups left empty are collected. They
                // are removed from groups after the loop so the list is not changed while it is
                // being iterated.
                CopyOnWriteArrayList<FileGroup> toRemoved = new CopyOnWriteArrayList<>();
                for (FileGroup group : groups) {
                    if (group.getItems() == null) continue;

                    group.getItems().remove(item);
                    if (group.getItems().isEmpty()) {
                        toRemoved.add(group);
                    }
                }

                if(!toRemoved.isEmpty()){
                    groups.removeAll(toRemoved);
                }
            }

            @Override
            public void onFinished() {
                // totalSize is reset to 0 however many files were deleted, then the adapter and
                // the button text are refreshed on the App handler's thread.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        totalSize = 0;
                        adapter.refreshGroups();
                        adapter.ˋ();
                        updateSizeText();
                    }
                });
            }
        });
        dialog.show(deleteFileItems);
    }

    private void updateSizeText() {
        // With nothing selected, the button text depends on the category, with separate cases for
        // 2, 3 and all others. With a selection, it shows a prefix followed by the formatted
        // total.
        if (totalSize <= 0) {
            if (categoryType == 2) {
                scanStatusView.getOkText().setText(StringDecryptor.decrypt(""));
            } else if (categoryType == 3) {
                scanStatusView.getOkText().setText(StringDecryptor.decrypt(""));
            } else {
                scanStatusView.getOkText().setText(StringDecryptor.decrypt(""));
            }
        } else {
            scanStatusView.getOkText().setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(totalSize));
        }
    }

    @Override
    protected void onResume() {
        // Page start and page end are reported under the class's canonical name and paired across
        // onResume and onPause.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}

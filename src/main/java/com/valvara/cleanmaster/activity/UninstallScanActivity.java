/*
 * Shows the large-file scan results held in CleanController's large-file set, lets the user tick
 * groups, and hands the ticked paths on to the clean-confirm step. initViews fills the count and
 * size labels from the current data, builds the list over the controller's groups, then calls
 * startScan. startScan runs on a worker thread: it registers a ScanListener whose callbacks post
 * UI refreshes to App's handler, then either opens the no-rubbish page when the total size is zero
 * or reveals the list. Clicking the scan-status view either scans again or finishes with the
 * ticked paths, and scheduleCheck polls until the list is visible.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.FileSizeFormatter;
import com.common.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.clean.core.model.AppFileGroup;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.uninstall.UninstallScanAdapter;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.valvara.cleanmaster.utils.StringListCache;
import com.valvara.cleanmaster.view.ScanStatusView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.ProcessStats;
import ads.wrapper.ScanCache;
import ads.wrapper.ScanListener;

public class UninstallScanActivity extends WithBackBaseActivity {
    /**
     * Set to true once a scan reaches the non-empty branch of startScan; the status-view click
     * combines it with the file count to choose between rescanning and finishing.
     */
    public boolean isScan = false;
    RecyclerView recyclerView;
    UninstallScanAdapter scanAdapter;
    TextView scanNumberView;
    TextView scanSizeView;
    LottieAnimationView lottieView;
    View rootView;
    /**
     * Interval in milliseconds between the list-visibility checks made by scheduleCheck.
     */
    private int checkDelayMs = 5000;
    private ScanStatusView scanWrapper;
    /**
     * Holds the latest polling Runnable, so that removeCallbacks in scheduleCheck and in
     * startScan's UI post cancel the one currently queued.
     */
    private Runnable checkRunnable = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uninstall_can;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(StringDecryptor.decrypt(""));
        rootView = findViewById(R.id.root);
        lottieView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        lottieView.setAnimation(StringDecryptor.decrypt(""));
        lottieView.setVisibility(View.VISIBLE);
        scanNumberView = (TextView) findViewById(R.id.scan_number_tv);
        scanSizeView = (TextView) findViewById(R.id.scan_size_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        scanNumberView.setText("" + CleanController.getInstance(App.getContext()).getLargeFiles().count);

        // The formatted size has one StringDecryptor substring stripped before it is wrapped in
        // prefix and suffix text; the listener's later updates wrap the size without stripping it.
        String sSize = FileSizeFormatter.formatSize(CleanController.getInstance(App.getContext()).getLargeFiles().totalSize).replace(
                StringDecryptor.decrypt(""), "");
        scanSizeView.setText(StringDecryptor.decrypt("") + sSize + StringDecryptor.decrypt(""));
        // Must run before the click listener is attached, because it is what creates scanAdapter.
        setupRecyclerView();
        scanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppFileGroup groupInfo = (AppFileGroup) scanAdapter.getItem(position);
                if (groupInfo == null) {
                    return;
                }
                // Toggling mutates the AppFileGroup inside the controller's groups list, which is
                // the same list finishWithResult reads to pick the paths to clean.
                groupInfo.setChecked(!groupInfo.isChecked());
                scanAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        scanWrapper = new ScanStatusView((ViewGroup) findViewById(R.id.scan_layout_wrapper));
        scanWrapper.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescans only when nothing has been found and no scan has completed. For example,
                // count 0 with isScan false calls startScan; count 3 goes to finishWithResult.
                if (CleanController.getInstance(App.getContext()).getLargeFiles().count == 0 && !isScan)
                    startScan();
                else
                    finishWithResult();
            }
        });
        scheduleCheck();
        startScan();
    }

    // Re-posts itself until the list is visible or the activity is finishing
    private void scheduleCheck() {
        // A new Runnable is made on every call and stored in the field, so the pending instance is
        // always the one in checkRunnable.
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || recyclerView.getVisibility() == View.VISIBLE) {
                    if (checkRunnable != null) {
                        App.getHandler().removeCallbacks(checkRunnable);
                    }
                } else {
                    scheduleCheck();
                }
            }
        };
        App.getHandler().postDelayed(checkRunnable, checkDelayMs);
    }

    private void finishWithResult() {
        StringListCache.items.add(StringDecryptor.decrypt(""));
        List<Object> destPaths = new ArrayList<>();
        // Flattens the path strings of every checked group into one list; if no group is checked,
        // an empty list is cached.
        for (AppFileGroup groupInfo : CleanController.getInstance(App.getContext()).getLargeFiles().groups) {
            if (groupInfo.isChecked()) {
                destPaths.addAll(groupInfo.getPathStrings());
            }
        }
        // 200 keys the ScanCache entry and is passed to the confirm page so that both use the same
        // slot; startScan's no-rubbish branch records the same value.
        int cleanType = 200;
        ScanCache.getInstance().putEntry(cleanType, destPaths);
        // The size passed on is the total of all large files, not only of the checked groups.
        ActivityNavigator.openCleanStepConfirmPage(CleanController.getInstance(App.getContext()).getLargeFiles().totalSize,
                UninstallScanActivity.class.getSimpleName(), cleanType);
        finish();
    }

    private void startScan() {
        scanWrapper.startScan();
        lottieView.playAnimation();
        // The reports and the listener registration run off the main thread, so every view change
        // below is posted back through App.getHandler().
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), ApiClient.sessionId);
                registerScanListener();
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), ApiClient.sessionId);
                // A total size of zero means nothing was found: the clean type is recorded, the
                // no-rubbish page opens and this screen closes without showing the list.
                if (CleanController.getInstance(App.getContext()).getLargeFiles().totalSize == 0) {
                    int cleanType = 200;
                    ProcessStats.getInstance().recordCleanType(cleanType);
                    ActivityNavigator.openNoRubbishPage(getClass().getCanonicalName(), cleanType);
                    finish();
                    return;
                }
                isScan = true;
                // Posted to the handler because views may only be touched there. It shows the
                // list, cancels the pending visibility check, resets the status view, pauses the
                // animation and switches to the result colours.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setVisibility(View.VISIBLE);
                        App.getHandler().removeCallbacks(checkRunnable);
                        scanWrapper.reset();
                        lottieView.pauseAnimation();
                        applyThemeColor();
                        scanAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void applyThemeColor() {
        // Result colour; it replaces the colour set by initImmersionBar for the rest of the
        // screen's life.
        rootView.setBackgroundColor(getResources().getColor(R.color.color_ffa55e));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_ffa55e).navigationBarColor(R.color.color_ffa55e).barColor(
                R.color.color_ffa55e).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    private void setupRecyclerView() {
        // The adapter is given the controller's current groups list; later refreshes only call
        // notifyDataSetChanged and never supply new data.
        scanAdapter = new UninstallScanAdapter(CleanController.getInstance(App.getContext()).getLargeFiles().groups);
        RecyclerViewUtils.addDivider(recyclerView, this);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, scanAdapter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_5ac19b).navigationBarColor(R.color.color_5ac19b).barColor(
                R.color.color_5ac19b).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the large-file callback added in registerScanListener, after which the
        // controller has no callback into this activity's views.
        CleanController.getInstance(App.getContext()).clearLargeFileCallback();
    }

    /**
     * The interstitial-ad callbacks from the base class are left empty on this screen.
     */
    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    private void registerScanListener() {
        CleanController.getInstance(App.getContext()).addLargeFileCallback(new ScanListener() {
            @Override
            public void onFileFound(String app, String path, long size, int count, long totalSize) {
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        scanNumberView.setText(Integer.toString(CleanController.getInstance(App.getContext()).getLargeFiles().count));
                        String sSize = FileSizeFormatter.formatSize(CleanController.getInstance(App.getContext()).getLargeFiles().totalSize);
                        String sizeWithUnit = StringDecryptor.decrypt("") + sSize + StringDecryptor.decrypt("");
                        scanSizeView.setText(sizeWithUnit);
                        scanAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onProgress(String path) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                // Start and finish only redraw the list; the labels are changed only by
                // onFileFound.
                App.getHandler().post(() -> scanAdapter.notifyDataSetChanged());
            }

            @Override
            public void onStart() {
                App.getHandler().post(() -> scanAdapter.notifyDataSetChanged());
            }
        });
    }
}

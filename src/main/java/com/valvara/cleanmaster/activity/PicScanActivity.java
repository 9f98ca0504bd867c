/*
 * Shows the picture categories that CleanController holds as groups. When the controller already
 * has categories they are shown at once. Otherwise a background thread builds them and then shows
 * them on the UI thread while a loading view covers the list. onResume reloads from the controller
 * each time, so changes made on other pages appear.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.picscan.PicScanAdapter;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.CleanController;
import ads.wrapper.ScanListener;

/**
 * The picture categories (junk pictures, large pictures), each with its samples and its clean button.
 */
public class PicScanActivity extends WithBackBaseActivity {
    /**
     * Being static, the listener keeps no reference to an activity. It is registered with the
     * controller after the groups are first built, and its callbacks take no action.
     */
    private static final ScanListener CATEGORY_LISTENER = new ScanListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(String path) {
        }

        @Override
        public void onFileFound(String category, String path, long size, int type, long time) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }
    };
    private final List<FileGroupModel> groups = new ArrayList<>();
    private PicScanAdapter adapter;
    private View loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadingView = findViewById(R.id.loadingView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new PicScanAdapter(groups, this);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, adapter);
        final CleanController controller = CleanController.getInstance(App.getContext());
        // Categories built by an earlier visit are shown at once, without the loading thread.
        if (controller.getItemCategories().getCount() > 0) {
            showGroups();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // Building the groups runs off the UI thread; the listener is added after it.
                controller.initGroups();
                controller.addCategoryCallback(CATEGORY_LISTENER);
                runOnUiThread(() -> showGroups());
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only refreshes after the first load has filled groups, so it does not race the loading
        // thread.
        if (adapter != null && !groups.isEmpty()) {
            showGroups();
        }
    }

    private void showGroups() {
        // The loading thread can finish after the page has started closing.
        if (isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Replaces the whole list with the controller's current groups, so the adapter never holds
        // stale entries.
        groups.clear();
        groups.addAll(CleanController.getInstance(App.getContext()).getItemCategories().getGroups());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }
}

/*
 * Lists document files found by MediaFileQuery, lets the user select them, and passes the selected
 * paths on to a confirm step. Loading runs on a background thread and fills the shared documents
 * list on the UI thread. Each selection change goes through updateDeleteButton, which recomputes
 * rubbishSize and enables or disables the delete button. deleteSelected refuses to proceed while
 * rubbishSize is zero; otherwise it stores the selected paths in ScanCache under 344, opens the
 * confirm page with the same key and total, and finishes.
 */
package com.valvara.cleanmaster.module.documentation;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.ScanCache;
import ads.wrapper.ActivityNavigator;

public class DocumentCleanupActivity extends BaseActivity implements View.OnClickListener, DocumentAdapter.DocumentItemClickListener {

    private RecyclerView rvDocumentCleanup;
    private DocumentAdapter adapter;
    private List<FileDetailModel> documents;
    /**
     * Total size of the selected documents, rebuilt from scratch by updateDeleteButton; zero
     * blocks deletion.
     */
    private long rubbishSize = 0;
    private TextView tvDocumentCleanUp;
    private TextView tvBack;
    private View viewBg;
    private CheckBox cbAll;
    private TextView tvClean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_cleanup;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rvDocumentCleanup = findViewById(R.id.rvDocumentCleanup);
        tvDocumentCleanUp = findViewById(R.id.tvNumberOfDocuments);
        tvBack = findViewById(R.id.tvBack);
        viewBg = findViewById(R.id.vBg);
        cbAll = findViewById(R.id.cbCheckAll);
        tvClean = findViewById(R.id.tvDelete);
        tvBack.setOnClickListener(this);
        viewBg.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        initStatusBar();

        // The adapter holds this same list, so every change to it is followed by a notify call.
        documents = new ArrayList<>();
        adapter = new DocumentAdapter(activity, documents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rvDocumentCleanup.setLayoutManager(layoutManager);
        adapter.setListener(this);
        rvDocumentCleanup.setAdapter(adapter);

        loadDocuments();
    }

    /**
     * 初始化状态栏.
     */
    private void initStatusBar() {
        //使用库提供的方法即可实现沉浸式状态栏
        ImmersionBar
            .with(this)
            .init();
    }

    /**
     * The result listener ignores incremental items and never asks to stop, so only the returned
     * list is used. A null or empty result returns early, leaving the count text and the list
     * untouched.
     */
    private void loadDocuments() {
        new Thread() {
            @Override
            public void run() {
                final List<FileDetailModel> fileDetailModels = MediaFileQuery.queryFileListWithTitle(App.getContext(),
                    JunkPatterns.patternsFourth,
                    10000,
                    0,
                    new MediaFileQuery.ResultListener() {
                        @Override
                        public void onItemFound(FileDetailModel model) {
                            //获取每个返回的小文件结果
                        }

                        @Override
                        public boolean shouldStop() {
                            //返回true时停止扫描
                            return false;
                        }
                    });
                if (fileDetailModels == null || fileDetailModels.size() == 0) {
                    return;
                }
                // Adapter and view updates must run on the main thread, so the results are handed
                // over here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDocumentCleanUp.setText(fileDetailModels.size() + StringDecryptor.decrypt(""));
                        documents.addAll(fileDetailModels);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }


    /**
     * Flips one item's selection, redraws only that row, then recomputes the total and button
     * state.
     */
    @Override
    public void onItemClick(int position) {
        boolean selected = documents.get(position).isSelected();
        documents.get(position).setSelected(!selected);
        adapter.notifyItemChanged(position);
        updateDeleteButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvDelete:
                deleteSelected();
                break;
            // The background view acts as select-all: the checkbox state is flipped by hand and
            // every item is set to match it.
            case R.id.vBg:
                if (cbAll.isChecked()) {
                    cbAll.setChecked(false);
                    setAllSelected(false);
                } else {
                    cbAll.setChecked(true);
                    setAllSelected(true);
                }
                break;
            default:
                break;
        }
    }

    private void deleteSelected() {
        // With nothing selected, it shows a toast and stays on the page.
        if (rubbishSize <= 0) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }
        // Collects the paths, not the models, of the selected items.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            FileDetailModel fileDetailModel = documents.get(i);
            if (fileDetailModel.isSelected()) {
                list.add(fileDetailModel.getPath());
            }
        }
        // The same key 344 is passed to the navigator along with the total size and this class's
        // simple name.
        ScanCache.getInstance().putEntry(344, list);
        ActivityNavigator.openCleanStepConfirmPage(rubbishSize, DocumentCleanupActivity.class.getSimpleName(), 344);
        finish();
    }

    private void setAllSelected(boolean isSelected) {
        for (int i = 0; i < documents.size(); i++) {
            documents.get(i).setSelected(isSelected);
        }
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    /**
     * Sums the sizes of the selected items; for example, two selected files of 1000 and 2500 give
     * 3500, which enables the button and shows that size.
     */
    private void updateDeleteButton() {
        rubbishSize = 0;
        for (int i = 0; i < documents.size(); i++) {
            FileDetailModel rubbishInfo = documents.get(i);
            if (rubbishInfo.isSelected()) {
                long size = rubbishInfo.getSize();
                rubbishSize += size;
            }
        }
        if (rubbishSize > 0) {
            // The formatted size has a fixed substring removed before it is appended to the button
            // text.
            String systSizeStr = FileSizeFormatter.formatSize(rubbishSize).replace(StringDecryptor.decrypt(""), "");
            tvClean.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_22));
            tvClean.setText(StringDecryptor.decrypt("") + systSizeStr);
            tvClean.setClickable(true);
        } else {
            // With nothing selected, the faded background is shown and the button stops responding
            // to clicks.
            tvClean.setBackground(getResources().getDrawable(R.drawable.shape_solid_803283e1_22));
            tvClean.setText(StringDecryptor.decrypt(""));
            tvClean.setClickable(false);
        }
    }
}

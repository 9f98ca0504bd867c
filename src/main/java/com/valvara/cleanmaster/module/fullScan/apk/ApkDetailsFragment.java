/*
 * Shows one classification of the APK scan results as a selectable list and opens the clean page
 * for the chosen files. The category key arrives through the arguments set by newInstance;
 * onCreate uses it to fetch the file list from FullScanManager's APK result, and onActivityCreated
 * hands that same list to ApkDetailsAdapter. Row taps and the select-all label change the models'
 * selected flags, after which updateDeleteButton recomputes selectedSize and enables or disables
 * delete. deleteSelected adjusts the APK result's total size, stores the chosen paths in ScanCache
 * under 364 and opens the clean page, while a SortEvent aimed at this page reorders the shared
 * list in place.
 */
package com.valvara.cleanmaster.module.fullScan.apk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.documentation.DocumentCleanupActivity;
import com.valvara.cleanmaster.module.fullScan.FullScannerResultBean;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.utils.NetworkGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;
import ads.wrapper.ListStream;
import ads.wrapper.ScanCache;
import ads.wrapper.ListCollector;
import ads.wrapper.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APK列表Fragment
 */
public class ApkDetailsFragment extends Fragment implements View.OnClickListener, ApkDetailsAdapter.OnItemCheckListener {
    //文档列表
    private List<FileDetailModel> files;

    //上下文
    private Activity activity;

    /**
     * Classification key read from the arguments; picks which file list of the APK result this
     * page shows.
     */
    private String category;

    //列表视图
    private RecyclerView recyclerView;
    //列表适配器
    private ApkDetailsAdapter adapter;

    //Fragment的View
    private View rootView;

    //文档数量文本
    private TextView documentCountText;

    //全选文本
    private TextView selectAllText;

    //全选CheckBox
    private CheckBox selectAllBox;

    // 删除文本
    private TextView deleteText;

    // 选中的文档总大小
    private long selectedSize = 0;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;

    /**
     * Bundle key shared by newInstance, which writes the category, and onCreate, which reads it.
     */
    private static final String ARG_CATEGORY_KEY = StringDecryptor.decrypt("");

    /**
     * Storing the category in the arguments lets the framework hand it back when it recreates the
     * fragment; onCreate reads them with no null check, so the fragment has to be created through
     * here.
     */
    public static ApkDetailsFragment newInstance(String category) {
        ApkDetailsFragment fragment = new ApkDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_KEY, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus so refreshTheDocumentList gets sort events, then looks up the files
     * by APK type and then by category, so the category has to be present in that result's
     * classifications.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册eventBus事件
        EventBus.getDefault().register(this);
        activity = getActivity();
        category = getArguments().getString(ARG_CATEGORY_KEY);
        // 读取本地文档列表数据
        files = FullScanManager.getInstance().getResults().get(ScanCategory.APK.getType()).getClassifications().get(category).getFiles();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_documentation, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        documentCountText = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);
        selectAllBox = rootView.findViewById(R.id.cbSelect);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // A null list becomes an empty one so the count text and the adapter have something to
        // read.
        if (files == null) {
            files = new ArrayList<>();
        }
        documentCountText.setText(files.size() + StringDecryptor.decrypt(""));
        // The adapter gets this same list object, which the selection and sort methods here change
        // in place.
        adapter = new ApkDetailsAdapter(activity, files);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCheckListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllSelect:
                // 点击了全选和全不选按钮
                toggleSelectAll();
                break;
            case R.id.tvDelete:
                // 点击了删除
                deleteSelected();
                break;
        }
    }

    /**
     * The checkbox state, not the rows, picks the direction: checked clears every flag, unchecked
     * sets every flag, and the box is flipped to match. A full rebind follows because every row
     * may change.
     */
    private void toggleSelectAll() {
        boolean checked = selectAllBox.isChecked();
        if (checked) {
            // 全不选
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(false);
            }
            selectAllBox.setChecked(false);

        } else {
            // 全选
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(true);
            }
            selectAllBox.setChecked(true);
        }
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Relies on selectedSize matching the current selection, which updateDeleteButton keeps up to
     * date after each selection change.
     */
    private void deleteSelected() {
        List<Object> paths = new ArrayList<>();
        for (FileDetailModel file : files) {
            if (file.isSelected()) {
                paths.add(file.getPath());
            }
        }

        List<FullScannerResultBean> results = FullScanManager.getInstance().getResults();
        // Takes the current selection off the APK total after adding back what the last tap took.
        // Example: total 500, a first tap with 120 selected gives 500 + 0 - 120 = 380 and records
        // 120; a later tap with 150 selected gives 380 + 120 - 150 = 350, still 500 minus the
        // current selection.
        results.get(ScanCategory.APK.getType()).setSize(results.get(ScanCategory.APK.getType()).getSize() + subtractedSize - selectedSize);
        subtractedSize = selectedSize;
        // The selected paths are stored under the code 364, and the clean page is opened below
        // with the same code, the selected byte count and DocumentCleanupActivity's simple name.
        ScanCache.getInstance().putEntry(364, paths);

        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(364, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanFilePage(364, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        }
    }

    /**
     * Called by the adapter for a row tap: flips that entry, redraws only its row and recomputes
     * the delete button.
     */
    @Override
    public void onItemToggled(int position) {
        boolean curVal = files.get(position).isSelected();
        files.get(position).setSelected(!curVal);
        adapter.notifyItemChanged(position);
        updateDeleteButton();
    }

    /**
     * 更新删除按钮状态
     */
    private void updateDeleteButton() {
        // Sums the sizes of the selected files and notes whether any is selected; both are rebuilt
        // from scratch on each call.
        selectedSize = 0;
        boolean isSelectedOne = false;
        for (int i = 0; i < files.size(); i++) {
            FileDetailModel file = files.get(i);
            if (file.isSelected()) {
                selectedSize += file.getSize();
                isSelectedOne = true;
            }
        }
        // The size shows in the label only when the sum is positive, while the button is enabled
        // whenever any file is selected, so a single selected 0-byte file gives the plain label on
        // the enabled background.
        if (selectedSize > 0) {
            String size = com.common.utils.FileSizeFormatter.formatSize(selectedSize).replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + size);
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }
        if (isSelectedOne) {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }

    /**
     * Acts only when the event's position equals this fragment's index in FullScanManager's APK
     * fragment list, the pager page the activity reported; indexOf gives -1 for a fragment not in
     * that list, which matches no page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent event) {
        int position = event.getPosition();
        int type = event.getSortType();
        if (position != FullScanManager.getInstance().getFragments(ScanCategory.APK.getType()).indexOf(this)) {
            return;
        }
        if (1 == type) {// 时间由新到老
            // Each branch sorts a copy by date or size, reverses it for types 1 and 3, then clears
            // and refills files instead of replacing it, because the adapter holds the same list
            // object. Selection flags live in the models, so they survive the reorder; other type
            // values change nothing.
            List<FileDetailModel> fileDetails = ListStream.of(files).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
            Collections.reverse(fileDetails);
            files.clear();
            files.addAll(fileDetails);
            adapter.notifyDataSetChanged();
        } else if (2 == type) {// 时间由老到新
            List<FileDetailModel> fileDetails = ListStream.of(files).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
            files.clear();
            files.addAll(fileDetails);
            adapter.notifyDataSetChanged();
        } else if (3 == type) {// 大小由大到小
            List<FileDetailModel> fileDetails = ListStream.of(files).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
            Collections.reverse(fileDetails);
            files.clear();
            files.addAll(fileDetails);
            adapter.notifyDataSetChanged();
        } else if (4 == type) {// 大小由小到大
            List<FileDetailModel> fileDetails = ListStream.of(files).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
            files.clear();
            files.addAll(fileDetails);
            adapter.notifyDataSetChanged();
        }
    }

}

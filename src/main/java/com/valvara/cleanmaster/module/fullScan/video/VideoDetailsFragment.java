/*
 * Shows the video files of one scan classification in a four-column grid, lets the user toggle
 * single files or all of them, and sends the selected paths to the clean-file page.
 * onActivityCreated looks up the file list in FullScanManager's video result by the key from the
 * arguments and hands that same list object to the adapter, so selection flags and reorders made
 * here are what the grid draws. After every selection change, updateSelection recomputes the
 * selected byte total; deleteAll uses that total to adjust the shared video size and to open the
 * clean page. Sort requests arrive as SortEvents over EventBus, which is registered from onCreate
 * to onDestroy.
 */
package com.valvara.cleanmaster.module.fullScan.video;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.documentation.DocumentCleanupActivity;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
import com.valvara.cleanmaster.module.fullScan.FullScannerResultBean;
import com.valvara.cleanmaster.utils.NetworkGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.ListCollector;
import ads.wrapper.ListStream;
import ads.wrapper.ScanCache;
import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsFragment extends Fragment implements View.OnClickListener, VideoDetailsAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the category key and onCreate reads it back.
     */
    private static final String ARG_KEY = StringDecryptor.decrypt("");

    private Activity activity;
    private RecyclerView recyclerView;
    private TextView countView;
    private List<FileDetailModel> fileList;
    private TextView deleteView;
    private TextView allSelectView;
    private CheckBox selectCheckBox;
    private VideoDetailsAdapter adapter;
    /**
     * Sum in bytes of getSize over the selected files, rebuilt from zero by every updateSelection
     * call; deleteAll passes it to the clean page as the size to free.
     */
    private long selectedSize = 0;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;
    private View rootView;
    /**
     * Key into the video result's classifications map, read from the fragment arguments in
     * onCreate.
     */
    private String categoryKey;

    /**
     * Passes the key through the arguments bundle, which Android restores when it recreates the
     * fragment, unlike a constructor argument.
     */
    public static VideoDetailsFragment newInstance(String key) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, the bus delivers SortEvents to
        // refreshTheDocumentList.
        EventBus.getDefault().register(this); // 注册
        activity = getActivity();
        categoryKey = getArguments().getString(ARG_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_details, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here, after onCreateView has inflated rootView.
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        countView = rootView.findViewById(R.id.tvNumberOfDocuments);
        allSelectView = rootView.findViewById(R.id.tvAllSelect);
        deleteView = rootView.findViewById(R.id.tvDelete);
        selectCheckBox = rootView.findViewById(R.id.cbSelect);

        allSelectView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The list is found first by the VIDEO type index, then by categoryKey; the reference
        // returned by getFiles is the one the adapter receives, so both see the same entries.
        FullScannerResultBean videoResult = FullScanManager.getInstance().getResults().get(ScanCategory.VIDEO.getType());
        FullScannerClassificationBean bean = videoResult.getClassifications().get(categoryKey);
        fileList = bean.getFiles();
        countView.setText(fileList.size() + StringDecryptor.decrypt(""));
        adapter = new VideoDetailsAdapter(activity, fileList);
        // Four files per grid row.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 反注册
    }

    @Override
    public void onClick(View v) {
        // Handles the two bottom-bar taps; any other view id is ignored.
        switch (v.getId()) {
            case R.id.tvAllSelect:
                // 全选
                checkedAll();
                break;
            case R.id.tvDelete:
                // 删除
                deleteAll();
                break;
        }
    }


    /**
     * 全选、取消全选过程
     */
    private void checkedAll() {
        // The checkbox, not the files, decides the direction: if it is checked, every file is
        // deselected; otherwise every file is selected, and then the box is flipped to match.
        if (selectCheckBox.isChecked()) {
            // 取消全选
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setSelected(false);
            }
            selectCheckBox.setChecked(false);
        } else {
            // 选择全部
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setSelected(true);
            }
            selectCheckBox.setChecked(true);
        }
        // Totals are recomputed before the full redraw so the delete button's text and color match
        // the new flags.
        updateSelection();
        adapter.notifyDataSetChanged();
    }

    private void deleteAll() {
        List<Object> temp = new ArrayList<>();
        for (FileDetailModel model : fileList) {
            if (model.isSelected()) {
                temp.add(model.getPath());
            }
        }
        List<FullScannerResultBean> results = FullScanManager.getInstance().getResults();
        // Example: the scan total is 1000, and the first tap with 300 selected gives 1000 + 0 -
        // 300 = 700 and sets subtractedSize to 300; a second tap with 500 selected gives 700 + 300
        // - 500 = 500, so the total is reduced by the latest selection only once.
        results.get(ScanCategory.VIDEO.getType()).setSize(results.get(ScanCategory.VIDEO.getType()).getSize() + subtractedSize - selectedSize);
        subtractedSize = selectedSize;
        // The paths are stored under 361, the same key the clean page is opened with below,
        // together with the selected byte total.
        ScanCache.getInstance().putEntry(361, temp);
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(361, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanFilePage(361, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes fileList directly, which works because the adapter was built on
        // that same list; only the toggled cell is redrawn, then the totals are refreshed.
        boolean isSelected = fileList.get(position).isSelected();
        fileList.get(position).setSelected(!isSelected);
        adapter.notifyItemChanged(position);
        updateSelection();
    }

    private void updateSelection() {
        // Rebuilt from scratch instead of adjusted by the toggled item, so any mix of single
        // toggles, select-all and sorting yields the same total.
        selectedSize = 0;
        boolean hasSelection = false;
        for (int i = 0; i < fileList.size(); i++) {
            FileDetailModel item = fileList.get(i);
            if (item.isSelected()) {
                selectedSize += item.getSize();
                hasSelection = true;
            }
        }
        // Text and enabling test different conditions: a selection of only zero-byte files keeps
        // the plain label but still enables and colors the button.
        if (selectedSize > 0) {
            String sizeStr = FileSizeFormatter.formatSize(selectedSize);
            // One substring is removed from the formatted size before a prefix string is put in
            // front of it.
            sizeStr = sizeStr.replace(StringDecryptor.decrypt(""), "");
            deleteView.setText(StringDecryptor.decrypt("") + sizeStr);
        } else {
            deleteView.setText(StringDecryptor.decrypt(""));
        }

        if (hasSelection) {
            deleteView.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteView.setClickable(true);
        } else {
            deleteView.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteView.setClickable(false);
        }
    }

    /**
     * Delivered on the main thread because the handler touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent sortEvent) {
        int position = sortEvent.getPosition();
        int sortType = sortEvent.getSortType();
        // Every registered video fragment receives each SortEvent; only the one whose index in
        // FullScanManager's video fragment list equals the event's position reorders.
        if (FullScanManager.getInstance().getFragments(ScanCategory.VIDEO.getType()).indexOf(this) != position) {
            return;
        }
        // Types 1 and 3 reverse the order that sortBy gives for date and size, while types 2 and 4
        // keep it; any other value leaves the list as it is.
        if (1 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
            Collections.reverse(collect);
            // The sorted entries are copied back into fileList instead of replacing the reference,
            // because the adapter holds that same list object.
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
        } else if (2 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
        } else if (3 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
            Collections.reverse(collect);
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
        } else if (4 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
        }
    }


}

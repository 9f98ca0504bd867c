/*
 * Shows one category of small-image scan results as a four-column grid and lets the user select
 * files and send them to the clean page. The category key comes in through newInstance.
 * onActivityCreated uses it to find the file list in FullScanManager's results. toggleSelectAll
 * and onItemClick change the selected flags, and updateDeleteButton then recounts selectedSize.
 * deleteSelected reads that count to adjust the category's total size before opening the clean
 * page. Sort events from the hosting screen reorder the same list in place.
 */
package com.valvara.cleanmaster.module.fullScan.smallImage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.documentation.DocumentCleanupActivity;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
import com.valvara.cleanmaster.module.fullScan.FullScannerResultBean;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.NetworkGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ScanCache;
import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;
import ads.wrapper.ListStream;
import ads.wrapper.ListCollector;
import ads.wrapper.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallImageDetailsFragment extends Fragment implements View.OnClickListener, SmallImageDetailsAdapter.OnItemClickListener {
    /**
     * Key under which newInstance stores the category key in the fragment arguments and onCreate
     * reads it back.
     */
    private static final String ARG_KEY = StringDecryptor.decrypt("");

    private View rootView;

    private RecyclerView recyclerView;
    private TextView countText;
    private TextView allSelectText;
    private TextView deleteText;

    private SmallImageDetailsAdapter adapter;

    private String categoryKey;

    private CheckBox selectCheckBox;

    /**
     * Files of this category, filled in onActivityCreated; selection, size counting, delete and
     * sort all walk this one list.
     */
    private List<FileDetailModel> fileList;

    /**
     * Summed size of the selected files as of the last updateDeleteButton run; deleteSelected uses
     * this value and does not recount.
     */
    private long selectedSize = 0;

    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;

    private Activity activity;

    /**
     * Putting the key in the arguments rather than a field lets onCreate find it again when the
     * system recreates the fragment.
     */
    public static SmallImageDetailsFragment newInstance(String key) {
        SmallImageDetailsFragment fragment = new SmallImageDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this); //注册eventbus
        activity = getActivity();
        Bundle args = getArguments();
        // getArguments is null unless the fragment was built through newInstance, so the fragment
        // must be created that way.
        categoryKey = args.getString(ARG_KEY);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_details, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        countText = rootView.findViewById(R.id.tvNumberOfDocuments);
        allSelectText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);

        selectCheckBox = rootView.findViewById(R.id.cbSelect);

        allSelectText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // The results list is indexed by category type, and the classification map by this
        // fragment's key; both entries must exist before this view can be filled.
        FullScannerResultBean smallImageResult = FullScanManager.getInstance().getResults().get(ScanCategory.SMALL_IMAGE.getType());
        FullScannerClassificationBean classification = smallImageResult.getClassifications().get(categoryKey);
        fileList = classification.getFiles();
        countText.setText(fileList.size() + StringDecryptor.decrypt(""));
        adapter = new SmallImageDetailsAdapter(activity, fileList);
        // Four columns of thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        // Taps on grid cells now reach onItemClick, which flips that file's flag.
        adapter.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAllSelect:
                toggleSelectAll();
                break;
            case R.id.tvDelete:
                deleteSelected();
                break;
        }
    }

    /**
     * The check box decides the direction, not the files: if it is checked every file is cleared,
     * otherwise every file is selected, and the box is then flipped. Single taps in onItemClick
     * never touch the box, so it can disagree with the files.
     */
    private void toggleSelectAll() {
        if (selectCheckBox.isChecked()) {
            for (int index = 0; index < fileList.size(); index++) {
                fileList.get(index).setSelected(false);
            }
            selectCheckBox.setChecked(false);
        } else {
            for (int index = 0; index < fileList.size(); index++) {
                fileList.get(index).setSelected(true);
            }
            selectCheckBox.setChecked(true);
        }

        // Recount before redraw so that selectedSize and the delete label match the new flags.
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Gathers the paths of selected files, lowers the category total by the selected size, and
     * hands the paths to the clean page through ScanCache.
     */
    private void deleteSelected() {
        List<Object> deleteFilePaths = new ArrayList<>();
        for (FileDetailModel fileDetailModel : fileList) {
            if (fileDetailModel.isSelected()) {
                deleteFilePaths.add(fileDetailModel.getPath());
            }
        }

        List<FullScannerResultBean> fullScannerResultBeans = FullScanManager.getInstance().getResults();

        FullScannerResultBean fullScannerResultBean = fullScannerResultBeans.get(ScanCategory.SMALL_IMAGE.getType());
        // Example: the total is 1000 and 300 is selected on the first tap, so 1000 + 0 - 300 gives
        // 700 and 300 is remembered. A second tap with 500 selected gives 700 + 300 - 500 = 500,
        // which is the same as 1000 - 500.
        long size = fullScannerResultBean.getSize() + subtractedSize - selectedSize;
        FullScannerResultBean bean = fullScannerResultBeans.get(ScanCategory.SMALL_IMAGE.getType());
        bean.setSize(size);
        subtractedSize = selectedSize;


        // The cache key 366 matches the code passed to openCleanFilePage, so the clean page can
        // find these paths. selectedSize goes along as the amount to clean.
        ScanCache.getInstance().putEntry(366, deleteFilePaths);

        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(366, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
            return;
        }

        ActivityNavigator.openCleanFilePage(366, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
    }

    /**
     * Flips one file, redraws only its cell, then recounts the total and the button state.
     */
    @Override
    public void onItemClick(int position) {
        boolean isSelect = fileList.get(position).isSelected();
        fileList.get(position).setSelected(!isSelect);
        adapter.notifyItemChanged(position);
        updateDeleteButton();
    }

    /**
     * Walks the whole list each time instead of adding or subtracting per tap. Example: files of 2
     * MB and 3 MB selected give selectedSize 5 MB.
     */
    private void updateDeleteButton() {
        boolean selected = false;
        selectedSize = 0;
        for (int index = 0; index < fileList.size(); index++) {
            FileDetailModel fileDetailModel = fileList.get(index);
            if (fileDetailModel.isSelected()) {
                selected = true;
                selectedSize += fileDetailModel.getSize();
            }
        }


        // The label is chosen by size, but clickability is chosen by the selected flag. If only
        // zero-byte files are selected, the label shows the empty text while the button stays
        // clickable.
        if (selectedSize > 0) {
            String size = FileSizeFormatter.formatSize(selectedSize);
            size = size.replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + size);
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }

        if (selected) {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }


    /**
     * Reorders this fragment's files when the hosting screen picks a sort option. Types 1 and 2
     * sort by date, newest first and oldest first. Types 3 and 4 sort by size, largest first and
     * smallest first. Any other type leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent sortEvent) {
        int currentIndex = sortEvent.getPosition();
        int sortType = sortEvent.getSortType();
        // The event carries only a page index, so each fragment reacts only if it sits at that
        // index in the SMALL_IMAGE fragment list. A fragment missing from that list gets -1 and
        // never matches.
        if (currentIndex != FullScanManager.getInstance().getFragments(ScanCategory.SMALL_IMAGE.getType()).indexOf(this)) {
            return;
        }
        //最晚时间到最早时间
        if (1 == sortType) {
            // Sorting ascending and then reversing gives newest first. Files with equal dates also
            // come out in the reverse of their earlier order.
            List<FileDetailModel> collect = ListStream.of(fileList)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            Collections.reverse(collect);

            // Refills the existing list object rather than assigning a new one, so the scan
            // results that hold this list also see the new order.
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
            //最早时间到最晚时间
        } else if (2 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
            //最大到最小
        } else if (3 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            Collections.reverse(collect); // 反转列表
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
            //最小到最大
        } else if (4 == sortType) {
            List<FileDetailModel> collect = ListStream.of(fileList)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            fileList.clear();
            fileList.addAll(collect);
            adapter.notifyDataSetChanged();
        }

    }
}

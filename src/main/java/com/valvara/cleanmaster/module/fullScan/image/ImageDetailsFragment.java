/*
 * Shows the files of one image classification from the full-scan results in a four-column grid.
 * The user can tick files one by one or all at once, and the ticked paths are handed to the
 * clean-file page. The classification name arrives in the arguments bundle built by newInstance.
 * The file list comes from that classification's bean in FullScanManager. updateSummary recomputes
 * selectedSize from the models' selected flags after every change, and deleteSelected uses that
 * value to adjust the image category's total before navigating. Sort requests arrive as SortEvent
 * posts over EventBus; the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.valvara.cleanmaster.module.fullScan.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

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

public class ImageDetailsFragment extends Fragment implements View.OnClickListener, ImageDetailsAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the classification name and onCreate reads it
     * back, so both sides must use this one constant.
     */
    private static final String ARG_CLASSIFICATION_KEY = StringDecryptor.decrypt("");
    private String classificationName;
    private RecyclerView recyclerView;
    private List<FileDetailModel> images;
    private TextView numberText;
    private TextView selectAllText;
    private TextView deleteText;
    private CheckBox selectAllCheckBox;
    private ImageDetailsAdapter adapter;
    /**
     * Total bytes of the ticked images. It stays zero until the first selection change, and
     * updateSummary rebuilds it from scratch each time.
     */
    private long selectedSize = 0;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;
    private Activity activity;
    private View rootView;

    /**
     * Use this factory rather than the bare constructor, because onCreate calls
     * getArguments().getString with no null check and would throw if no arguments were set.
     */
    public static ImageDetailsFragment newInstance(String classificationName) {
        ImageDetailsFragment fragment = new ImageDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLASSIFICATION_KEY, classificationName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy so that SortEvent posts reach
        // refreshTheDocumentList.
        EventBus.getDefault().register(this);

        activity = getActivity();
        classificationName = getArguments().getString(ARG_CLASSIFICATION_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_details, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here rather than in onCreateView, which relies on rootView
        // having been stored there first.
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        numberText = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);
        selectAllCheckBox = rootView.findViewById(R.id.cbSelect);

        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // Picks the image category's result bean by its index in the results list, then the named
        // classification inside it; both lookups expect the entry to exist.
        int category = ScanCategory.IMAGE.getType();
        FullScannerResultBean result = FullScanManager.getInstance().getResults().get(category);
        FullScannerClassificationBean classification = result.getClassifications().get(classificationName);
        images = classification.getFiles();

        // The count reflects the list size at setup and is not refreshed later in this class.
        numberText.setText(images.size() + StringDecryptor.decrypt(""));

        // The adapter keeps this same list reference, so flag changes and the in-place reordering
        // done when sorting show up once the adapter is notified.
        adapter = new ImageDetailsAdapter(activity, images);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the select-all and delete labels are handled; clicks from any other view fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.tvAllSelect:
                selectAll();
                break;
            case R.id.tvDelete:
                deleteSelected();
                break;
        }
    }

    /**
     * The toggle follows the checkbox, not the items. If the box is checked, every flag is
     * cleared; otherwise every flag is set. If the user ticks every file by hand, the box stays
     * unchecked, so the next tap sets all flags again and only then checks the box.
     */
    private void selectAll() {
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < images.size(); i++) {
                FileDetailModel image = images.get(i);
                image.setSelected(false);
            }
            selectAllCheckBox.setChecked(false);
        } else {
            for (int i = 0; i < images.size(); i++) {
                FileDetailModel image = images.get(i);
                image.setSelected(true);
            }
            selectAllCheckBox.setChecked(true);
        }
        // Totals are recomputed before the grid is redrawn, so the delete label and the cells
        // agree.
        updateSummary();
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        List<FullScannerResultBean> scanResult = FullScanManager.getInstance().getResults();
        FullScannerResultBean resultBean = scanResult.get(ScanCategory.IMAGE.getType());
        // Puts back what the previous tap took off, then subtracts the current selection. Example:
        // total 1000 and 300 selected gives 700, and 300 is remembered. A second tap with 500
        // selected gives 700 + 300 - 500 = 500. The total therefore always ends up as the starting
        // total minus the latest selection, however many times the user taps.
        long size = resultBean.getSize() + subtractedSize - selectedSize;
        resultBean.setSize(size);
        subtractedSize = selectedSize;

        // Collects the paths of the ticked files, in the list's current order.
        ArrayList<Object> selectedList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            FileDetailModel image = images.get(i);

            if (image.isSelected()) {
                selectedList.add(image.getPath());
            }
        }

        // The paths are stored under key 362, and the clean page is opened with that same key and
        // the byte total; the two keys must match for the page to find the list.
        ScanCache.getInstance().putEntry(362, selectedList);
        ActivityNavigator.openCleanFilePage(362, selectedSize, DocumentCleanupActivity.class.getSimpleName(), false);
    }

    @Override
    public void onItemClick(int position) {
        // Flips the flag of the tapped model, redraws only that cell, then recomputes the totals;
        // the select-all checkbox is left as it is.
        boolean isSelected = images.get(position).isSelected();
        images.get(position).setSelected(!isSelected);

        adapter.notifyItemChanged(position);
        updateSummary();
    }

    /**
     * Sums the sizes of the selected files. isItemSelected is tracked apart from the size, so a
     * selection made only of zero-byte files still enables the delete button while showing the
     * label meant for a zero size.
     */
    private void updateSummary() {
        boolean isItemSelected = false;
        selectedSize = 0;
        for (int i = 0; i < images.size(); i++) {
            FileDetailModel image = images.get(i);

            if (image.isSelected()) {
                long size = image.getSize();
                selectedSize = selectedSize + size;
                isItemSelected = true;
            }
        }

        if (selectedSize > 0) {
            // Formats the byte total, removes a fixed substring from it, and appends the result to
            // a fixed prefix to build the delete label.
            String summary = FileSizeFormatter.formatSize(selectedSize).replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + summary);
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }

        if (isItemSelected) {
            // Blue background and clickable when anything is ticked; grey and not clickable
            // otherwise.
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }


    // Sort types: 1 newest first, 2 oldest first, 3 largest first, 4 smallest first
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent event) {
        int position = event.getPosition();
        int sortType = event.getSortType();

        // The event's position is a pager index. Only the fragment whose index in
        // FullScanManager's image fragment list equals it goes on to sort, so the other pages
        // ignore the post.
        if (FullScanManager.getInstance().getFragments(ScanCategory.IMAGE.getType()).indexOf(this) != position) {
            return;
        }

        // Type 1 reverses the same date ordering that type 2 uses as is.
        if (1 == sortType) {
            List<FileDetailModel> list = ListStream.of(images)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            Collections.reverse(list);
            // The list is refilled in place rather than replaced, because the adapter holds this
            // reference and would otherwise keep the old order.
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (2 == sortType) {
            List<FileDetailModel> list = ListStream.of(images)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (3 == sortType) {
            List<FileDetailModel> list = ListStream.of(images)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            Collections.reverse(list);
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (4 == sortType) {
            List<FileDetailModel> list = ListStream.of(images)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}

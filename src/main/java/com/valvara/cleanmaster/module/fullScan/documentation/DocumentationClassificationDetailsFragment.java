/*
 * Shows the files of one document classification from the full-scan results as a selectable list,
 * and hands the paths of the checked files to a clean-file page. onCreate reads the classification
 * key from the arguments and takes that classification's file list from FullScanManager's document
 * result. onActivityCreated binds the views and gives the adapter the same list object. Row taps
 * and the select-all toggle flip each model's selected flag and then call updateSelectionSummary,
 * which recomputes selectedSize; deleteSelected relies on that value. Sort requests come in over
 * EventBus and are applied only when the event's page index matches this fragment's place in the
 * manager's document fragment list.
 */
package com.valvara.cleanmaster.module.fullScan.documentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.documentation.DocumentCleanupActivity;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
import com.valvara.cleanmaster.module.fullScan.FullScannerResultBean;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.NetworkGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;
import ads.wrapper.ListStream;
import ads.wrapper.ScanCache;
import ads.wrapper.ListCollector;
import ads.wrapper.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class DocumentationClassificationDetailsFragment extends Fragment implements View.OnClickListener, DocumentationClassificationDetailsAdapter.OnItemClickListener {

    private final static String SPARE_KEY = StringDecryptor.decrypt("");

    /**
     * Bundle key under which newInstance stores the classification key and onCreate reads it back.
     */
    private final static String ARG_CLASSIFICATION_KEY = StringDecryptor.decrypt("");

    private RecyclerView recyclerView;
    private DocumentationClassificationDetailsAdapter adapter;
    private TextView numberOfDocumentsText;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private TextView deleteText;

    private Activity activity;
    private View rootView;
    private List<FileDetailModel> files;
    private String classificationKey;
    /**
     * Sum of the sizes of the selected files, recomputed by updateSelectionSummary; it stays 0
     * until the first selection change.
     */
    private long selectedSize = 0;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;

    /**
     * Puts the key in the fragment arguments rather than a field, so a fragment the system
     * re-creates can still read it in onCreate.
     */
    public static DocumentationClassificationDetailsFragment newInstance(String classificationKey) {
        Bundle args = new Bundle();
        args.putString(ARG_CLASSIFICATION_KEY, classificationKey);
        DocumentationClassificationDetailsFragment fragment = new DocumentationClassificationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sort events reach the fragment for its
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        activity = getActivity();
        classificationKey = getArguments().getString(ARG_CLASSIFICATION_KEY);

        // The results list is indexed by the category type. If the key has no entry in the map,
        // get returns null and the getFiles call throws a NullPointerException.
        FullScannerResultBean fullScannerResultBean = FullScanManager.getInstance().getResults().get(ScanCategory.DOCUMENT.getType());
        Map<String, FullScannerClassificationBean> classificationMap = fullScannerResultBean.getClassifications();
        files = classificationMap.get(classificationKey).getFiles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_documentation, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        numberOfDocumentsText = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);
        selectAllCheckBox = rootView.findViewById(R.id.cbSelect);

        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // getFiles may return null, so an empty list is used to keep size() and the adapter
        // working. That empty list is held by this fragment only.
        if (files == null) {
            files = new ArrayList<>();
        }
        numberOfDocumentsText.setText(files.size() + StringDecryptor.decrypt(""));

        // The adapter keeps this same list reference, so in-place changes to files show up after a
        // notify call.
        adapter = new DocumentationClassificationDetailsAdapter(activity, files);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(linearLayoutManager);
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
        switch (v.getId()) {
            case R.id.tvAllSelect:
                toggleSelectAll();
                break;
            case R.id.tvDelete:
                deleteSelected();
                break;
        }
    }

    /**
     * Uses the checkbox state, not the files' flags, to choose the direction. If every row was
     * ticked one by one, the box is still unchecked, so a tap selects everything again and changes
     * nothing.
     */
    private void toggleSelectAll() {
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(false);
            }
            selectAllCheckBox.setChecked(false);
        } else {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(true);
            }
            selectAllCheckBox.setChecked(true);
        }
        // The summary must be recomputed before the redraw so the delete button and selectedSize
        // match the new flags.
        updateSelectionSummary();
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the paths of the selected files, adjusts the shared document scan size by the
     * change in selection, caches the paths and opens the clean page with selectedSize.
     */
    private void deleteSelected() {
        List<Object> list = new ArrayList<>();
        for (FileDetailModel fileDetailModel : files) {
            if (fileDetailModel.isSelected()) {
                list.add(fileDetailModel.getPath());
            }
        }
        List<FullScannerResultBean> fullScannerResultBeanS = FullScanManager.getInstance().getResults();
        // Adds back what the previous tap removed before taking off the current selection.
        // Example: total 1000, first tap with 300 selected gives 700; a second tap with 500
        // selected gives 700 + 300 - 500 = 500.
        long documentSize = fullScannerResultBeanS.get(ScanCategory.DOCUMENT.getType()).getSize() + subtractedSize - selectedSize;
        fullScannerResultBeanS.get(ScanCategory.DOCUMENT.getType()).setSize(documentSize);
        subtractedSize = selectedSize;

        // The path list is cached under the same key that is passed to the clean page, and it is
        // stored before navigation starts.
        ScanCache.getInstance().putEntry(365, list);

        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(365, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanFilePage(365, selectedSize, DocumentCleanupActivity.class.getSimpleName(), true);
        }
    }

    /**
     * The position comes from the adapter binding. Only that row is redrawn, then the totals and
     * the delete button are refreshed.
     */
    @Override
    public void onItemClick(int position) {
        boolean isSelected = files.get(position).isSelected();
        files.get(position).setSelected(!isSelected);
        adapter.notifyItemChanged(position);
        updateSelectionSummary();
    }

    /**
     * Recomputes selectedSize from every file's flag and sets the delete button's label, colour
     * and clickability.
     */
    private void updateSelectionSummary() {
        selectedSize = 0;
        boolean hasSelectedItem = false;
        for (int i = 0; i < files.size(); i++) {
            FileDetailModel fileDetailModel = files.get(i);
            if (fileDetailModel.isSelected()) {
                hasSelectedItem = true;
                selectedSize += fileDetailModel.getSize();
            }
        }
        // Selected files whose sizes add up to 0 get the no-size label, but the button stays
        // enabled because hasSelectedItem is still true.
        if (selectedSize > 0) {
            String deleteSizeFormatted = FileSizeFormatter.formatSize(selectedSize).replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + deleteSizeFormatted);
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }
        if (hasSelectedItem) {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent event) {
        int index = event.getPosition();
        int sortType = event.getSortType();
        // The event's position is the host pager's current item. indexOf returns -1 when this
        // fragment is not in the document list, so no position matches it.
        if (index != FullScanManager.getInstance().getFragments(ScanCategory.DOCUMENT.getType()).indexOf(this)) {
            return;
        }
        // Types 1 and 3 reverse the sortBy result and types 2 and 4 keep it; the image screen
        // posts 1 to 4 from its new-to-old, old-to-new, big-to-small and small-to-big options. Any
        // other type is ignored.
        if (1 == sortType) {
            List<FileDetailModel> tempList = ListStream.of(files)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            Collections.reverse(tempList);
            // Uses clear and addAll rather than assigning a new list, so the adapter's reference
            // sees the new order.
            files.clear();
            files.addAll(tempList);
            adapter.notifyDataSetChanged();
        } else if (2 == sortType) {
            List<FileDetailModel> tempList = ListStream.of(files)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            files.clear();
            files.addAll(tempList);
            adapter.notifyDataSetChanged();
        } else if (3 == sortType) {
            List<FileDetailModel> tempList = ListStream.of(files)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            Collections.reverse(tempList);
            files.clear();
            files.addAll(tempList);
            adapter.notifyDataSetChanged();
        } else if (4 == sortType) {
            List<FileDetailModel> tempList = ListStream.of(files)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            files.clear();
            files.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Lists the files of one category from the big-file scan, lets the user tick them one by one or
 * all at once, and sends the ticked paths to a cleanup page. onCreate takes the category's file
 * list from the shared FullScanManager results, and the adapter gets the same list reference, so
 * selection flags and reordering done here reach the rows after a notify call. Every selection
 * change ends in updateSelection, which recomputes selectedSize and the delete button.
 * deleteSelected then uses selectedSize and subtractedSize to adjust the big-file total. Sort
 * requests arrive as SortEvent on EventBus, which the fragment joins in onCreate and leaves in
 * onDestroy.
 */
package com.valvara.cleanmaster.module.fullScan.bigFile;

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

public class BigFileClassificationDetailsFragment extends Fragment implements View.OnClickListener, BigFileClassificationDetailsAdapter.OnItemClickListener {

    private View rootView;
    private Activity activity;
    /**
     * Bundle key that newInstance writes the category key under and onCreate reads it back from;
     * both must use this same constant.
     */
    private static final String ARG_KEY = StringDecryptor.decrypt("");
    /**
     * Key into the big-file result's classification map, choosing which category this fragment
     * shows.
     */
    private String categoryKey;
    private RecyclerView recyclerView;
    private BigFileClassificationDetailsAdapter adapter;
    private TextView numberText, selectAllText, deleteText;
    private CheckBox selectCheckBox;
    /**
     * Also held by the adapter; sorting refills it in place with clear and addAll so that shared
     * reference keeps pointing at the current order.
     */
    private List<FileDetailModel> files;

    /**
     * Total bytes of the ticked files as last computed by updateSelection; deleteSelected reads it
     * without recomputing.
     */
    private long selectedSize = 0L;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0L;

    /**
     * Keeping the key in the arguments Bundle rather than only in a field lets the framework hand
     * it back when it recreates the fragment.
     */
    public static BigFileClassificationDetailsFragment newInstance(String categoryKey) {
        BigFileClassificationDetailsFragment fragment = new BigFileClassificationDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, categoryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment instance and is paired with the unregister in
        // onDestroy, so sort events can reach the fragment until it is destroyed.
        EventBus.getDefault().register(this);
        activity = getActivity();
        categoryKey = getArguments().getString(ARG_KEY);
        // Results are indexed by the category's type number; an absent entry here, or no
        // classification for categoryKey, makes these lookups fail before any view exists.
        FullScannerResultBean resultBean = FullScanManager.getInstance().getResults().get(ScanCategory.BIG_FILE.getType());
        FullScannerClassificationBean classification = resultBean.getClassifications().get(categoryKey);
        files = classification.getFiles();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ids looked up in onActivityCreated must all exist in this layout.
        rootView = inflater.inflate(R.layout.fragment_documentation, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so rootView is already inflated here.
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        numberText = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);
        selectCheckBox = rootView.findViewById(R.id.cbSelect);

        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // Shows the list size as it is at view creation, with a label string appended after the
        // number.
        numberText.setText(files.size() + StringDecryptor.decrypt(""));

        // The adapter gets the list the fragment edits, so notify calls are enough to refresh rows
        // after a change.
        adapter = new BigFileClassificationDetailsAdapter(activity, files);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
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
        // Dispatches on view id; only the two views given this listener above reach here.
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
     * The checkbox decides the direction: when checked, every flag is cleared and the box
     * unchecked, otherwise every flag is set and the box checked. With three files, one ticked and
     * the box unchecked, all three end up ticked. updateSelection then recomputes size and button,
     * and notifyDataSetChanged redraws every row because any flag may have changed.
     */
    private void toggleSelectAll() {
        if (selectCheckBox.isChecked()) {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(false);
            }
            selectCheckBox.setChecked(false);
        } else {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setSelected(true);
            }
            selectCheckBox.setChecked(true);
        }
        updateSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hands the selected paths to the cleanup page and subtracts their size from the scan result.
     */
    private void deleteSelected() {
        // Collects only the paths of ticked files; the cleanup page receives paths, not the
        // models.
        ArrayList<Object> selected = new ArrayList<>();
        for (FileDetailModel file : files) {
            if (file.isSelected()) {
                selected.add(file.getPath());
            }
        }
        List<FullScannerResultBean> results = FullScanManager.getInstance().getResults();
        FullScannerResultBean fullScannerResultBean = results.get(ScanCategory.BIG_FILE.getType());
        // Adds back what the previous tap took off before taking off the current selection, so the
        // total reflects one selection at a time. Example: total 1000, first tap with 300 selected
        // gives 1000 + 0 - 300 = 700; after changing the selection to 500, a second tap gives 700
        // + 300 - 500 = 500.
        fullScannerResultBean.setSize(fullScannerResultBean.getSize() + subtractedSize - selectedSize);
        subtractedSize = selectedSize;

        // The paths are stored under key 367, the same key passed to openCleanFilePage, which is
        // how the list reaches that page.
        ScanCache.getInstance().putEntry(367, selected);
        // Either way the cleanup page opens with key 367, the selected byte count and the simple
        // name of DocumentCleanupActivity.
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(367, selectedSize
                    , DocumentCleanupActivity.class.getSimpleName()
                    ,true);
        } else {
            ActivityNavigator.openCleanFilePage(367, selectedSize
                    , DocumentCleanupActivity.class.getSimpleName()
                    , true);
        }

    }

    /**
     * Position comes from the tapped row; the flag flips, only that row is redrawn, and then
     * totals and the delete button are recomputed.
     */
    @Override
    public void onItemClick(int position) {
        boolean isSelected = files.get(position).isSelected();
        files.get(position).setSelected(!isSelected);
        adapter.notifyItemChanged(position);
        updateSelection();
    }

    /**
     * One pass over all files sums the ticked sizes and notes whether any file is ticked. Ticked
     * files of 1024 and 2048 bytes give selectedSize 3072, which is formatted, has one piece
     * removed and is appended to a label; with nothing ticked the label carries no size.
     */
    private void updateSelection() {
        boolean isSelected = false;
        selectedSize = 0L;
        for (int i = 0; i < files.size(); i++) {
            FileDetailModel file = files.get(i);
            if (file.isSelected()) {
                isSelected = true;
                selectedSize += file.getSize();
            }
        }
        if (selectedSize > 0L) {
            String sizeText = FileSizeFormatter.formatSize(selectedSize);
            sizeText = sizeText.replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + sizeText);
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }
        // Decides on isSelected rather than selectedSize, so a ticked zero-byte file still gets
        // the active background and clickable state while the label shows no size. Background and
        // clickable state are always switched together.
        if (isSelected) {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }


    /**
     * Sort types: 1 newest first, 2 oldest first, 3 largest first, 4 smallest first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent event) {
        int fragmentIndex = event.getPosition();
        int sortType = event.getSortType();
        // The event's position is the pager index the sort was picked on; subtracting this
        // fragment's own index in the big-file fragment list leaves 0 only for the matching page.
        // Position 2 with this fragment at index 2 gives 0 and sorts; at index 1 it gives 1 and
        // nothing happens, and a fragment not in the list gets -1 and never matches a non-negative
        // position.
        switch (fragmentIndex - FullScanManager.getInstance().getFragments(ScanCategory.BIG_FILE.getType()).indexOf(this)) {
            case 0:
                // Types 1 and 3 reverse the sorted result, types 2 and 4 keep it, giving the
                // orders listed above; any other type leaves the list unchanged.
                if (1 == sortType) {
                    List<FileDetailModel> newFiles = ListStream.of(files)
                            .sortBy(FileDetailModel::getDate)
                            .collect(ListCollector.toList());
                    Collections.reverse(newFiles);
                    // Refills the existing list instead of replacing the field, since the adapter
                    // holds this same reference.
                    files.clear();
                    files.addAll(newFiles);
                    adapter.notifyDataSetChanged();
                } else if (2 == sortType) {
                    List<FileDetailModel> newFiles = ListStream.of(files)
                            .sortBy(FileDetailModel::getDate)
                            .collect(ListCollector.toList());
                    files.clear();
                    files.addAll(newFiles);
                    adapter.notifyDataSetChanged();
                } else if (3 == sortType) {
                    List<FileDetailModel> newFiles = ListStream.of(files)
                            .sortBy(FileDetailModel::getSize)
                            .collect(ListCollector.toList());
                    Collections.reverse(newFiles);
                    files.clear();
                    files.addAll(newFiles);
                    adapter.notifyDataSetChanged();
                } else if (4 == sortType) {
                    List<FileDetailModel> newFiles = ListStream.of(files)
                            .sortBy(FileDetailModel::getSize)
                            .collect(ListCollector.toList());
                    files.clear();
                    files.addAll(newFiles);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}

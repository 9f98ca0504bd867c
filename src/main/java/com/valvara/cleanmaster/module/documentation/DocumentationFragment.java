/*
 * Shows one tab's document list in a RecyclerView, lets the user select files, and hands the
 * selected paths to the cleaning flow. newInstance packs the tab index and file list into the
 * arguments. onCreate reads them and subscribes to EventBus, and onActivityCreated binds the views
 * and the DocumentAdapter. Row taps and select-all change the FileDetailModel selection flags;
 * updateSelectionState then recomputes totalSize and restyles the delete button, and
 * deleteSelected reads that totalSize. A SortEvent reorders files in place when its index equals
 * this fragment's position.
 */
package com.valvara.cleanmaster.module.documentation;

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
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.NetworkGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ScanCache;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.SortEvent;
import ads.wrapper.ListCollector;
import ads.wrapper.ListStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentationFragment extends Fragment implements View.OnClickListener, DocumentAdapter.DocumentItemClickListener {

    /**
     * Bundle keys for the tab index and file list; newInstance writes and onCreate reads under
     * these same keys.
     */
    private static final String KEY_POSITION = StringDecryptor.decrypt("");
    private static final String KEY_FILE_LIST = StringDecryptor.decrypt("");

    /**
     * The tab index this fragment answers to, compared against SortEvent.getPosition.
     */
    private int position;
    private List<FileDetailModel> files;
    private Activity activity;
    private View rootView;

    private RecyclerView recyclerView;
    private TextView documentCountView;
    private TextView selectAllView;
    private TextView deleteView;
    private CheckBox selectCheckBox;

    private DocumentAdapter adapter;

    /**
     * Sum of selected file sizes, current only as of the last updateSelectionState call.
     */
    private long totalSize = 0;

    public static DocumentationFragment newInstance(int position, List<FileDetailModel> file) {
        DocumentationFragment fragment = new DocumentationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelableArrayList(KEY_FILE_LIST, (ArrayList<FileDetailModel>) file);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so SortEvents arrive for the whole
        // fragment lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        activity = getActivity();
        position = getArguments().getInt(KEY_POSITION);
        files = (List<FileDetailModel>) getArguments().getSerializable(KEY_FILE_LIST);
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
        documentCountView = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllView = rootView.findViewById(R.id.tvAllSelect);
        deleteView = rootView.findViewById(R.id.tvDelete);
        selectCheckBox = rootView.findViewById(R.id.cbSelect);

        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // A missing list falls back to an empty one, so the count label and adapter still work
        // with zero rows.
        if (files == null) {
            files = new ArrayList<>();
        }

        documentCountView.setText(files.size() + StringDecryptor.decrypt(""));

        // The adapter is given this same files list object, which sorting later refills in place.
        adapter = new DocumentAdapter(activity, files);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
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

    private void toggleSelectAll() {
        // The checkbox decides the direction, not the files' flags: checked clears every flag and
        // unchecked sets every flag. E.g. after tapping each row by hand the box is still
        // unchecked, so the next tap leaves all files selected and checks the box.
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
        // Totals are recomputed before redrawing so the delete button matches the new flags.
        updateSelectionState();
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // Only paths of selected files are collected; with nothing selected the list is empty and
        // totalSize keeps whatever the last update left.
        List<Object> fileList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            final FileDetailModel ld = files.get(i);
            if (ld.isSelected()) {
                fileList.add(ld.getPath());
            }
        }

        // The paths are handed over through ScanCache under 344, the same value passed to both
        // navigation calls below.
        ScanCache.getInstance().putEntry(344, fileList);

        // When NetworkGate.shouldSkipAds() is true, the clean-file page opens directly; otherwise
        // the confirm page opens first. Both receive totalSize and DocumentCleanupActivity's
        // simple name.
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(344, totalSize, DocumentCleanupActivity.class.getSimpleName(), true);
        } else {
            ActivityNavigator.openCleanStepConfirmPage(totalSize, DocumentCleanupActivity.class.getSimpleName(), 344);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Flips one file's flag, redraws only that row, then recomputes totals over the whole
        // list.
        boolean isSelected = files.get(position).isSelected();
        files.get(position).setSelected(!isSelected);
        adapter.notifyItemChanged(position);
        updateSelectionState();
    }

    private void updateSelectionState() {
        // Rescans the full list each time instead of adjusting by one item, so the totals stay
        // right after select-all and sorting.
        totalSize = 0;
        boolean hasSelected = false;
        for (int i = 0; i < files.size(); i++) {
            final FileDetailModel ld = files.get(i);
            if (ld.isSelected()) {
                hasSelected = true;
                totalSize = totalSize + ld.getSize();
            }
        }

        // The label shows a size only when it is above zero; if every selected file is 0 bytes,
        // the size is left off but the button below is still enabled.
        if (totalSize > 0) {
            // A fixed piece of text is stripped from the formatted size before the size is
            // appended to the label.
            String sizeStr = FileSizeFormatter.formatSize(totalSize).replace(StringDecryptor.decrypt(""), "");
            deleteView.setText(StringDecryptor.decrypt("") + sizeStr);
        } else {
            deleteView.setText(StringDecryptor.decrypt(""));
        }

        // Blue and clickable when at least one file is selected, grey and not clickable when none
        // is.
        if (hasSelected) {
            deleteView.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteView.setClickable(true);
        } else {
            deleteView.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteView.setClickable(false);
        }
    }

    // Sort types: 1 newest first, 2 oldest first, 3 largest first, 4 smallest first
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent event) {
        int tabPosition = event.getPosition();
        int sortType = event.getSortType();
        // Every fragment receives each event, and the ones whose position differs ignore it.
        if (position == tabPosition) {
            if (1 == sortType) {
                // Types 1 and 3 reverse the sorted copy, while 2 and 4 keep it. The result is
                // copied back into files rather than assigned, so the adapter's list changes in
                // place. Any other type does nothing.
                List<FileDetailModel> list = ListStream.of(files).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
                Collections.reverse(list);
                files.clear();
                files.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (2 == sortType) {
                List<FileDetailModel> list = ListStream.of(files).sortBy(FileDetailModel::getDate).collect(ListCollector.toList());
                files.clear();
                files.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (3 == sortType) {
                List<FileDetailModel> list = ListStream.of(files).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
                Collections.reverse(list);
                files.clear();
                files.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (4 == sortType) {
                List<FileDetailModel> list = ListStream.of(files).sortBy(FileDetailModel::getSize).collect(ListCollector.toList());
                files.clear();
                files.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

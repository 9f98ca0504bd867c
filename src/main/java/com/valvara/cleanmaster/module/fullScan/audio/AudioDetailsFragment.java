/*
 * One page of the audio results, showing the files of the classification named by the string given
 * to newInstance. onCreate takes the file list from FullScanManager's audio result, and taps,
 * select-all and sorting change the flags and order of those models in place. After each selection
 * change, updateSummary recomputes the ticked total and the delete button's label and state.
 * deleteSelected stores the ticked paths in ScanCache under 363, lowers the audio result's size
 * and opens the clean page. Sort orders arrive as SortEvent over EventBus, and only the page whose
 * index matches applies them.
 */
package com.valvara.cleanmaster.module.fullScan.audio;

import android.annotation.SuppressLint;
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

public class AudioDetailsFragment extends Fragment implements View.OnClickListener, AudioDetailsAdapter.OnItemClickListener{
    /**
     * Key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String KEY_ARG = StringDecryptor.decrypt("");

    private RecyclerView recyclerView;
    private AudioDetailsAdapter adapter;
    private List<FileDetailModel> files;
    private Activity activity;
    private TextView numberText;
    private TextView selectAllText;
    private TextView deleteText;
    private View rootView;
    private CheckBox selectAllBox;
    /**
     * Total bytes of the ticked files as of the last updateSummary call; it stays 0 until the
     * first selection change.
     */
    private long selectedSize = 0;
    // What the last delete tap took off the scan total, so that a tap again before the clean takes off only the change
    private long subtractedSize = 0;
    private String category;

    /**
     * Putting the category in the arguments rather than a field keeps it when the system recreates
     * the fragment.
     */
    public static AudioDetailsFragment newInstance(String category) {
        AudioDetailsFragment fragment = new AudioDetailsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARG, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so refreshTheDocumentList receives sort events
        // even while this page is not the one on screen.
        EventBus.getDefault().register(this);
        activity = getActivity();
        category = getArguments().getString(KEY_ARG);
        // The audio result is found by using the audio type as a list index, then the
        // classification by this page's category string; the sort handler later clears and refills
        // whatever list getFiles returns.
        FullScannerResultBean resultBean = FullScanManager.getInstance().getResults().get(ScanCategory.AUDIO.getType());
        //从文档集合中拿到对应key的分类文档数据
        files = resultBean.getClassifications().get(category).getFiles();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_documentation, container, false);
        return rootView;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);
        numberText = rootView.findViewById(R.id.tvNumberOfDocuments);
        selectAllText = rootView.findViewById(R.id.tvAllSelect);
        deleteText = rootView.findViewById(R.id.tvDelete);
        selectAllBox = rootView.findViewById(R.id.cbSelect);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // A null list becomes an empty one so the count and the adapter still work; the count is
        // shown with a decrypted suffix.
        if(files==null){
            files = new ArrayList<>();
        }
        numberText.setText(files.size() + StringDecryptor.decrypt(""));
        adapter = new AudioDetailsAdapter(activity, files);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllSelect:
                selectAll();
                break;
            case R.id.tvDelete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * The select-all checkbox decides the direction: when it is checked, every file is unticked
     * and the box cleared; otherwise every file is ticked and the box set. The summary is
     * recomputed before notifyDataSetChanged so the delete button matches the rows.
     */
    private void selectAll() {
        boolean selected = selectAllBox.isChecked();
        if (selected) {
            for (int i = 0; i < files.size(); i++) {
                FileDetailModel file = files.get(i);
                file.setSelected(false);
            }
            selectAllBox.setChecked(false);
        } else {
            for (int i = 0; i < files.size(); i++) {
                FileDetailModel file = files.get(i);
                file.setSelected(true);
            }
            selectAllBox.setChecked(true);
        }
        updateSummary();
        adapter.notifyDataSetChanged();
    }

    /**
     * Gathers the paths of the ticked files, takes the selection's size off the audio scan total,
     * caches the paths and opens the clean page with selectedSize.
     */
    private void deleteSelected() {
        List<Object> cacheFiles = new ArrayList<>();
        for (FileDetailModel file : files) {
            if (file.isSelected()){
                cacheFiles.add(file.getPath());
            }
        }
        List<FullScannerResultBean> results = FullScanManager.getInstance().getResults();
        // Only the change since the last tap is applied. With a total of 1000, a first tap with
        // 300 ticked gives 1000 + 0 − 300 = 700; ticking up to 500 and tapping again gives 700 +
        // 300 − 500 = 500, not 200.
        results.get(ScanCategory.AUDIO.getType()).setSize(results.get(ScanCategory.AUDIO.getType()).getSize() + subtractedSize - selectedSize);
        subtractedSize = selectedSize;
        //存入缓存
        ScanCache.getInstance().putEntry(363, cacheFiles);
        // The paths are stored under 363, the same number handed to openCleanFilePage below
        // together with selectedSize.
        String className = DocumentCleanupActivity.class.getSimpleName();
        if (NetworkGate.shouldSkipAds()) {
            ActivityNavigator.openCleanFilePage(363, selectedSize, className, true);
        } else {
            ActivityNavigator.openCleanFilePage(363, selectedSize, className, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flips one file's flag, rebinds only that row and refreshes the summary; the select-all box
     * is left unchanged.
     */
    @Override
    public void onItemClick(int position) {
        boolean selected = files.get(position).isSelected();
        files.get(position).setSelected(!selected);
        adapter.notifyItemChanged(position);
        updateSummary();
    }

    /**
     * Rebuilt from scratch on each call, so the total always matches the flags at that moment.
     * hasSelected and selectedSize > 0 differ when every ticked file has size 0: the label then
     * shows the no-size text while the button stays enabled.
     */
    private void updateSummary() {
        selectedSize = 0;
        boolean hasSelected = false;
        for (int i = 0; i < files.size(); i++) {
            FileDetailModel file = files.get(i);
            if (file.isSelected()) {
                long size = file.getSize();
                selectedSize += size;
                hasSelected = true;
            }
        }

        if (selectedSize > 0) {
            String format = FileSizeFormatter.formatSize(selectedSize);
            String replace = format.replace(StringDecryptor.decrypt(""), "");
            deleteText.setText(StringDecryptor.decrypt("") + replace);
            
        } else {
            deleteText.setText(StringDecryptor.decrypt(""));
        }
        if (hasSelected) {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_3283e1_4));
            deleteText.setClickable(true);
        } else {
            deleteText.setBackground(getResources().getDrawable(R.drawable.shape_solid_a8afbc_4));
            deleteText.setClickable(false);
        }
    }

    /**
     * Every registered page gets every SortEvent; a page whose index in the manager's audio
     * fragment list differs from the event's page returns at once. Codes outside 1 to 4 change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentList(SortEvent sortEvent) {
        int page = sortEvent.getPosition();
        int sortType = sortEvent.getSortType();
        if (FullScanManager.getInstance().getFragments(ScanCategory.AUDIO.getType()).indexOf(this) != page){
            return;
        }
        // Codes 2 and 4 keep the order sortBy gives, while 1 and 3 reverse it. For example, if
        // sortBy orders sizes as 2, 5, 9, code 3 shows 9, 5, 2. Clearing and refilling files,
        // rather than assigning the new list, keeps the adapter pointing at the same list object,
        // and the selection flags move with their models.
        List<FileDetailModel> list;
        //按时间从新到久
        if (1 == sortType) {
            list = ListStream.of(files)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            Collections.reverse(list);
            files.clear();
            files.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }
        //按时间从久到新
        if (2 == sortType) {
            list = ListStream.of(files)
                    .sortBy(FileDetailModel::getDate)
                    .collect(ListCollector.toList());
            files.clear();
            files.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }
        //按文件大小从大到小
        if (3 == sortType) {
            list = ListStream.of(files)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            Collections.reverse(list);
            files.clear();
            files.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }
        //按文件大小从小到大
        if (4 == sortType) {
            list = ListStream.of(files)
                    .sortBy(FileDetailModel::getSize)
                    .collect(ListCollector.toList());
            files.clear();
            files.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

}

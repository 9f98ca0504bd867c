/*
 * Lists the files of one category as sectioned groups in a four-column grid. initViews reads a
 * FileDirArgs from the arguments and takes the files of the matching group from CleanController's
 * item categories. setupRecycler attaches the adapter at once, then groups and sorts the files on
 * a background thread. It posts the result to the main handler, which shows the list, hides the
 * loading view and hands the groups to the adapter.
 */
package com.valvara.cleanmaster.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.clean.core.model.FileCategory;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.module.FileGroupEntityAdapter;
import com.valvara.cleanmaster.module.SectionedSpanSizeLookup;
import com.valvara.cleanmaster.module.filedir.FileDirArgs;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.CleanController;
import ads.wrapper.MediaFileQuery;

public class FileDirFragment extends BaseFragment {

    RecyclerView recyclerView;
    List<FileDetailModel> fileDetails;
    FileGroupEntityAdapter fileGroupAdapter;
    private View loadingView;
    private TextView tipTextView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        FileDirArgs fileArgs = (FileDirArgs) getArguments().getSerializable(StringDecryptor.decrypt(""));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // The loop never breaks, so if several groups share the item type the last one wins; if
        // none match, fileDetails stays null and is passed on as null.
        for (FileGroupModel fileGroup : CleanController.getInstance(App.getContext()).getItemCategories().getGroups()) {
            if (fileArgs.getItemType() == fileGroup.getItemType()) {
                fileDetails = fileGroup.getFiles();
            }
        }
        loadingView = rootView.findViewById(R.id.loadingView);
        tipTextView = (TextView) rootView.findViewById(R.id.tipTextView);
        tipTextView.setText(StringDecryptor.decrypt(""));
        fileGroupAdapter = new FileGroupEntityAdapter(getActivity());
        setupRecycler(recyclerView, fileGroupAdapter, fileDetails);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_fff)
                .navigationBarColor(R.color.color_fff)
                .barColor(R.color.color_fff)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void setupRecycler(RecyclerView recyclerView, FileGroupEntityAdapter adapter, final List<FileDetailModel> files) {
        // The span lookup is built from both the adapter and the manager and is installed before
        // the manager is attached, so every position gets its span size from it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Grouping and sorting run off the main thread so a large file list does not block the UI;
        // only the final hand-off touches views.
        Thread thread = new Thread() {
            @Override
            public void run() {
                long timeMillis = System.currentTimeMillis();
                // A null result is replaced by the empty list below, so the adapter always
                // receives a non-null list and the loading view is still hidden.
                final List<FileCategory> fileCategories = MediaFileQuery.buildFileGroups(files, true);
                // Logs the milliseconds spent grouping; the timer is then reset to measure the
                // sort alone.
                Logger.d(StringDecryptor.decrypt("") + (System.currentTimeMillis() - timeMillis));
                timeMillis = System.currentTimeMillis();
                final List<FileCategory> sortedCategories = new ArrayList<>();
                if (fileCategories != null) {
                    sortedCategories.addAll(fileCategories);
                }
                // Sorts a copy rather than the returned list; for group sizes 10, 300 and 50 the
                // order becomes 300, 50, 10.
                Collections.sort(sortedCategories, (lhs, rhs) -> compareBySize(lhs, rhs));
                Logger.d(StringDecryptor.decrypt("") + (System.currentTimeMillis() - timeMillis));
                // Views and adapter are changed only inside this posted Runnable, since they may
                // be touched only on the main thread.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        FileDirFragment.this.recyclerView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        adapter.setGroups(sortedCategories);
                    }
                });
            }

            // Larger groups first
            private int compareBySize(FileCategory lhs, FileCategory rhs) {
                // Arguments are swapped to get descending order, and Long.compare avoids the
                // overflow that subtracting two long sizes could cause.
                return Long.compare(rhs.getSize(), lhs.getSize());
            }
        };
        thread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filedir;
    }

}

/*
 * Finds files with the same content on external storage and lets the user delete the checked
 * copies. A background thread runs findDuplicates, then the groups are shown on the UI thread.
 * Deleting goes through PicVideoDeleteDialog. It reports each deleted item, which leaves its
 * group; a group with fewer than two copies left is dropped. When the dialog finishes, the list,
 * loading view and empty tip are refreshed.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.bigfile.BigFileGroupAdapter;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.module.bigfile.FileGroup;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.valvara.cleanmaster.view.PicVideoDeleteDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.wrapper.Md5Util;

/**
 * Files with the same content on the storage, one group for each content; the checked copies are deleted.
 */
public class RepeatFileActivity extends WithBackBaseActivity {
    /**
     * Each group holds two or more files that share size and md5.
     */
    private final ArrayList<FileGroup> groups = new ArrayList<>();
    private BigFileGroupAdapter adapter;
    private View loadingView;
    private View tipView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repeat_file;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadingView = findViewById(R.id.loadingView);
        tipView = findViewById(R.id.tipTextView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new BigFileGroupAdapter(this, groups);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, adapter);
        // Toggles the item's flag and its checkbox directly, without rebinding the row.
        adapter.setOnChildClickListener((a, holder, groupPosition, childPosition) -> {
            BigFileItem item = groups.get(groupPosition).getItems().get(childPosition);
            item.checked = !item.checked;
            ((CheckBox) holder.get(R.id.checkbox)).setChecked(item.checked);
        });
        findViewById(R.id.del_tv).setOnClickListener(v -> deleteChecked());
        new Thread() {
            @Override
            public void run() {
                // Walking and hashing the whole storage is slow, so it runs off the UI thread.
                final List<FileGroup> found = findDuplicates(Environment.getExternalStorageDirectory());
                runOnUiThread(() -> {
                    groups.addAll(found);
                    showGroups();
                });
            }
        }.start();
    }

    private void showGroups() {
        loadingView.setVisibility(View.GONE);
        // The tip shows only when no duplicates are left.
        tipView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refreshGroups();
    }

    private void deleteChecked() {
        // Collects every checked copy across all groups; with none checked, no dialog opens.
        List<BigFileItem> checked = new ArrayList<>();
        for (FileGroup group : groups) {
            for (BigFileItem item : group.getItems()) {
                if (item.checked) {
                    checked.add(item);
                }
            }
        }
        if (checked.isEmpty()) {
            return;
        }
        PicVideoDeleteDialog dialog = new PicVideoDeleteDialog(this);
        dialog.setCallback(new PicVideoDeleteDialog.DeleteListener() {
            @Override
            public void onItem(BigFileItem item) {
                // Iterates over a copy of groups, because groups is changed inside the loop.
                for (FileGroup group : new ArrayList<>(groups)) {
                    // a content left with one copy is no longer doubled
                    if (group.getItems().remove(item) && group.getItems().size() < 2) {
                        groups.remove(group);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Refreshes only once, after all items are handled, instead of once per item.
                showGroups();
            }
        });
        dialog.show(checked);
    }

    // Groups of two or more files of the same size and the same md5, the files of each group in path order.
    static List<FileGroup> findDuplicates(File root) {
        // Comparing sizes first means md5 is computed only for files that share a size with
        // another file. The LinkedHashMap keeps the order in which sizes are first met during the
        // sorted walk.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        collectFiles(root, bySize);
        List<FileGroup> result = new ArrayList<>();
        for (List<File> sameSize : bySize.values()) {
            // A size held by one file cannot have a duplicate, so that file is never hashed.
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<File>> byContent = new LinkedHashMap<>();
            for (File file : sameSize) {
                // A file whose md5 comes back null is left out of every group.
                String md5 = Md5Util.md5(file);
                if (md5 == null) {
                    continue;
                }
                List<File> same = byContent.get(md5);
                if (same == null) {
                    same = new ArrayList<>();
                    byContent.put(md5, same);
                }
                same.add(file);
            }
            // Example: a.jpg, b.jpg and c.txt all have 100 bytes; a and b share one md5 and c has
            // another. That gives {m1: [a, b], m2: [c]}, so only one group of a and b is made.
            for (List<File> copies : byContent.values()) {
                if (copies.size() < 2) {
                    continue;
                }
                // The group is named after its first copy in path order.
                FileGroup group = new FileGroup(copies.get(0).getName());
                for (File file : copies) {
                    BigFileItem item = new BigFileItem();
                    item.path = file.getAbsolutePath();
                    item.name = file.getName();
                    // Size is read again here, so a file changed since the walk shows its current
                    // length.
                    item.size = file.length();
                    item.sizeText = FileSizeFormatter.formatSize(item.size);
                    group.getItems().add(item);
                }
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Walks dir depth first and files every non-empty file under its length.
     */
    private static void collectFiles(File dir, Map<Long, List<File>> bySize) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable folders, which are skipped.
        if (files == null) {
            return;
        }
        // Sorting by path fixes the order of files, and so of groups and copies.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, bySize);
            } else if (file.length() > 0) {
                List<File> same = bySize.get(file.length());
                if (same == null) {
                    same = new ArrayList<>();
                    bySize.put(file.length(), same);
                }
                same.add(file);
            }
        }
    }

    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }
}

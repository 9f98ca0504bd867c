/*
 * Drives a page that scans for large files, lists up to ten of them already selected, and deletes
 * the chosen ones through a confirmation dialog. The constructor binds the views, starts the
 * scanning animation and builds the one listener that keeps totalSize and its two labels in step.
 * Check boxes, row clicks, selectAll and dialog deletions all report through that listener.
 * loadFiles must be called to create the adapter; it scans on a worker thread and posts the
 * results back through the app's main handler.
 */
package com.valvara.cleanmaster.module.filemanager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ThreadUtils;
import com.common.utils.FileSizeFormatter;
import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.utils.MyDividerItemDecoration;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.valvara.cleanmaster.view.PicVideoDeleteDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ads.wrapper.MediaFileQuery;

public class FileManagerBigFilePage {
    private Activity activity;
    private RecyclerView recyclerView;
    FileManagerBigFileAdapter bigFileAdapter;
    private TextView deleteButton;
    private TextView scanningText;
    LottieAnimationView scanAnimation;
    private ImageView successImage;
    private SelectListener selectListener;
    /**
     * Byte sum of the selected entries. The scan loop adds to it on the worker thread; the
     * listener changes it afterwards. It is never reset, only clamped at zero.
     */
    long totalSize = 0;
    TextView cleanTips;

    public FileManagerBigFilePage(Activity activity, View fragmentView) {
        this.activity = activity;
        deleteButton = fragmentView.findViewById(R.id.del_tv);
        recyclerView = fragmentView.findViewById(R.id.bigFileRecyclerView);

        successImage = fragmentView.findViewById(R.id.successImageView);
        this.cleanTips = fragmentView.findViewById(R.id.clean_tips);
        // The list and the delete button stay hidden until the scan reports at least one file.
        deleteButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        scanningText = fragmentView.findViewById(R.id.scan_ing_tv);
        scanAnimation = fragmentView.findViewById(R.id.scanBtnAnimationView);
        scanAnimation.setVisibility(View.VISIBLE);
        scanAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        scanAnimation.setAnimation(StringDecryptor.decrypt(""));
        scanAnimation.setSpeed(3);
        scanAnimation.playAnimation();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // Adds or subtracts the item's size according to its current flag, so callers must flip
        // the flag first and report each change exactly once. For example, with a total of 30 MB,
        // deselecting a 12 MB file leaves 18 MB.
        selectListener = new SelectListener() {
            @Override
            public void onSelectChanged(FileDetailModel item) {
                if (item == null) {
                    return;
                }
                if (item.isSelected()) {
                    totalSize += item.getSize();
                } else {
                    totalSize -= item.getSize();
                }
                // Keeps the total from going below zero when subtractions exceed what was added.
                if (totalSize <= 0) {
                    totalSize = 0;
                }
                deleteButton.setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(totalSize));
                cleanTips.setText(String.format(StringDecryptor.decrypt(""), FileSizeFormatter.formatSize(totalSize)));
            }
        };
    }

    public void loadFiles() {

        bigFileAdapter = new FileManagerBigFileAdapter(R.layout.file_manager_item_bigfile);
        bigFileAdapter.setSelectListener(selectListener);
        RecyclerViewUtils.setupLinearLayout(getActivity(), recyclerView, bigFileAdapter);

        MyDividerItemDecoration divider = new MyDividerItemDecoration(getActivity());

        divider.setDividerColor(App.getContext().getResources().getColor(R.color.divider_color));
        divider.setLeftMargin(15);
        divider.setIncludeFirst(false);
        divider.setRightMargin(15);
        divider.setDividerWidth(0.5F);
        recyclerView.addItemDecoration(divider);

        // Starts with an empty list so the adapter is bound before the background scan returns.
        bigFileAdapter.setNewData(new ArrayList<>());
        bigFileAdapter.setOnItemClickListener((adapter, view, position) -> {

            onItemClick(adapter, view, position);
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = getScanStartTime();
                // The query receives, among other arguments, a minimum of 5 * 1024 * 1024 =
                // 5,242,880 and the scan start converted from milliseconds to seconds. Its
                // callback ignores each found item and never asks to stop, so only the returned
                // list is used.
                List<FileDetailModel> fileModels = MediaFileQuery.queryExistingFileList(App.getContext(), null, 100, 0, new MediaFileQuery.ResultListener() {
                    @Override
                    public void onItemFound(FileDetailModel item) {

                    }

                    @Override
                    public boolean shouldStop() {
                        return false;
                    }
                }, 5 * 1024 * 1024 , startTime / 1000);

                final List<FileDetailModel> results = new ArrayList<>();
                if (fileModels != null && fileModels.size() > 0) {
                    int count = 0;
                    for (FileDetailModel item : fileModels) {
                        // Keeps only the first ten files. Each one is pre-selected and its size
                        // added, so the labels start out showing their combined size.
                        if (count >= 10) {
                            break;
                        }
                        item.setSelected(true);
                        totalSize += item.getSize();
                        results.add(item);
                        count++;
                    }
                }
                // View changes must happen on the main thread, so the result is posted to the app
                // handler.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // results is never null here; an empty list means nothing qualified, and
                        // the empty state is shown instead.
                        if (results != null && results.size() > 0) {

                            scanAnimation.cancelAnimation();
                            scanAnimation.setVisibility(View.GONE);
                            scanningText.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            bigFileAdapter.setNewData(results);
                            bigFileAdapter.notifyDataSetChanged();
                            deleteButton.setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(totalSize));
                            cleanTips.setText(String.format(StringDecryptor.decrypt(""), FileSizeFormatter.formatSize(totalSize)));
                        } else {
                            showEmptyState();
                        }
                    }
                });
            }
        });
    }

    /**
     * A row click toggles the entry just as its check box does. The full refresh redraws the check
     * box, and the listener then adjusts the total.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileDetailModel item = bigFileAdapter.getItem(position);
        if (item != null) {
            item.setSelected(!item.isSelected());
            bigFileAdapter.notifyDataSetChanged();
            selectListener.onSelectChanged(item);
        }
    }

    /**
     * Shows the finished state: the list, button, tips and animation are hidden, and the success
     * image and text are shown.
     */
    private void showEmptyState() {
        deleteButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        scanAnimation.cancelAnimation();
        scanAnimation.setVisibility(View.GONE);
        scanningText.setVisibility(View.VISIBLE);
        successImage.setVisibility(View.VISIBLE);
        cleanTips.setVisibility(View.GONE);
        scanningText.setText(StringDecryptor.decrypt(""));
        scanAnimation.setImageResource(R.mipmap.icon_bigfile_succeed);
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * A total of zero means nothing is selected, so only a toast appears. Otherwise the selected
     * entries are copied into BigFileItems for the dialog. The dialog reports each deleted item
     * through onItem and then calls onFinished.
     */
    private void confirmDelete() {

        if (totalSize <= 0) {

            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        PicVideoDeleteDialog deleteDialog = new PicVideoDeleteDialog(getActivity());
        deleteDialog.setCallback(new PicVideoDeleteDialog.DeleteListener() {
            @Override
            public void onItem(BigFileItem item) {

                // The dialog reports BigFileItems, so a new model with the same path and size is
                // built. remove only drops a listed entry if FileDetailModel equality matches on
                // these fields. The listener then adjusts the total by this size, according to the
                // new model's flag as constructed.
                FileDetailModel detailModel = new FileDetailModel();
                detailModel.setPath(item.path);
                detailModel.setSize(item.size);

                if (bigFileAdapter.getData() != null) {
                    bigFileAdapter.getData().remove(detailModel);
                }
                selectListener.onSelectChanged(detailModel);
            }

            @Override
            public void onFinished() {

                // The refresh and the empty check are posted to the main handler before the
                // adapter is touched.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        bigFileAdapter.notifyDataSetChanged();

                        if (bigFileAdapter.getData() == null ||
                                bigFileAdapter.getData().size() <= 0) {

                            showEmptyState();
                        }
                    }
                });
            }
        });

        List<FileDetailModel> fileModels = bigFileAdapter.getData();
        List<BigFileItem> selectedList = new ArrayList<>();
        if (fileModels != null && fileModels.size() > 0) {
            for (FileDetailModel model : fileModels) {
                if (model.isSelected()) {

                    BigFileItem bigFileItem = new BigFileItem();
                    bigFileItem.setSize(model.getSize());
                    bigFileItem.setPath(model.getPath());
                    selectedList.add(bigFileItem);
                }
            }
            // If the total is positive but no listed entry is selected, the method returns without
            // showing the dialog.
            if (selectedList.size() <= 0) {
                return;
            }
            deleteDialog.show(selectedList);
        }
    }

    // Scan start: 50 months before now
    public long getScanStartTime() {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        int month = startDate.get(Calendar.MONTH);
        // Calendar is lenient by default, so a negative month rolls back into earlier years. For
        // example, MONTH 2 minus 50 gives -48, which is MONTH 2 exactly four years earlier.
        startDate.set(Calendar.MONTH, month - 50);
        long startTime = startDate.getTimeInMillis();

        return startTime;
    }

    /**
     * Does nothing until loadFiles has created the adapter. The total moves once per changed
     * entry, and one full refresh at the end redraws every check box.
     */
    public void selectAll(boolean selected) {

        FileManagerBigFileAdapter adapter = this.bigFileAdapter;
        if (adapter == null) {
            return;
        }

        List<FileDetailModel> files = adapter.getData();
        for (FileDetailModel item : files) {
            if (item == null) {
                continue;
            }
            // Only items whose state changes may move the total
            if (item.isSelected() == selected) {
                continue;
            }

            item.setSelected(selected);
            selectListener.onSelectChanged(item);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Called after an item's selected flag has changed; the implementation reads the new flag to
     * decide the direction of the change.
     */
    public interface SelectListener {
        public void onSelectChanged(FileDetailModel item);
    }
}

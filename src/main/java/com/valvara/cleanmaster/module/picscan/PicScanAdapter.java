/*
 * Binds each scanned picture group to a row of the scan list. Each row shows the group's icon,
 * title and description, up to five preview thumbnails with their format and size, a checkbox, a
 * file count and a clean button. The base adapter calls convert, which passes each row to
 * bindItem. The checkbox writes its state to the model, then to CleanController on a worker
 * thread, and then refreshes every row. The clean button collects the selected files into
 * ScanCache and opens the confirm step, while editMode only changes which sample and empty-state
 * views are visible.
 */
package com.valvara.cleanmaster.module.picscan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.FileSizeFormatter;
import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.CleanStepConfirmActivity;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.StringListCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.wrapper.CleanController;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import ads.wrapper.ScanCache;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.DensityUtils;

public class PicScanAdapter extends BaseMultiItemQuickAdapter<FileGroupModel, PicScanHolder> {

    /**
     * Read only in bindItem; while false, the sample and empty-state views keep whatever
     * visibility they already had, because only the true branches set them.
     */
    private boolean editMode = false;
    /**
     * Used for Glide requests and drawable lookups; it is held for as long as the adapter lives.
     */
    private Activity activity;

    /**
     * Called by the base adapter for each row, recycled holders included, so every view must be
     * reset here.
     */
    @Override
    protected void convert(PicScanHolder helper, FileGroupModel item) {
        bindItem(helper, item);
    }

    public PicScanAdapter(List<FileGroupModel> data, Activity context) {
        super(data);
        // Item types 1 and 3 share one layout, so each group must report one of these types; the
        // same type is the key passed to the detail page and to CleanController.
        addItemType(1, R.layout.pic_scan_app);
        addItemType(3, R.layout.pic_scan_app);
        this.activity = context;
    }

    protected void bindItem(PicScanHolder holder, FileGroupModel item) {
        // A nonzero count is passed to setImageResource as a drawable id; zero leaves the icon as
        // the layout or an earlier bind left it.
        if (item.getCount() != 0){
            holder.thumbnail.setImageResource(item.getCount());
        }
        holder.appName.setText(item.getTitle());
        holder.noPictureText.setText(item.getDescription());
        // 设置文件列表（只展示前5张）
        if (item.getFiles() != null) {
            List<FileDetailModel> files = item.getFiles();
            // Empties the five slots first, so that a recycled row keeps no image or text of a group before it
            for (ImageView slot : new ImageView[]{holder.thumbnail1, holder.thumbnail2, holder.thumbnail3, holder.thumbnail4, holder.thumbnail5}) {
                Glide.with(activity).clear(slot);
                slot.setImageDrawable(null);
            }
            for (TextView slot : new TextView[]{holder.format1, holder.size1, holder.format2, holder.size2, holder.format3, holder.size3, holder.format4, holder.size4, holder.format5, holder.size5}) {
                slot.setText("");
            }
            // Counts only files that pass the checks below, so skipped entries leave no gap: for
            // files [null, missing, b, c], b fills slot 1, c fills slot 2 and slots 3 to 5 stay
            // blank. After five valid files no branch matches, but each later file is still
            // checked on disk.
            int index = 1;
            for (int i = 0 ; i < files.size();i++) {
                FileDetailModel fileDetailModel = files.get(i);
                if (fileDetailModel == null || TextUtils.isEmpty(fileDetailModel.getPath())) {
                    continue;
                }
                // Checks the disk at bind time, so a file deleted since the scan gets no preview.
                if (!new File(fileDetailModel.getPath()).exists()) {
                    continue;
                }
                if (index == 1) {
                    loadImage(fileDetailModel.getPath(), holder.thumbnail1);
                    String format = FileSizeFormatter.getFileFormat(fileDetailModel.getPath());
                    if (TextUtils.isEmpty(format)) {
                        holder.format1.setText(StringDecryptor.decrypt(""));
                    } else {
                        holder.format1.setText(format);
                    }
                    String mSize = FileSizeFormatter.formatSize(fileDetailModel.getSize()).replace(StringDecryptor.decrypt(""), "");
                    holder.size1.setText(mSize);
                } else if (index == 2) {
                    loadImage(fileDetailModel.getPath(), holder.thumbnail2);
                    String format = FileSizeFormatter.getFileFormat(fileDetailModel.getPath());
                    if (TextUtils.isEmpty(format)) {
                        holder.format2.setText(StringDecryptor.decrypt(""));
                    } else {
                        holder.format2.setText(format);
                    }
                    String mSize = FileSizeFormatter.formatSize(fileDetailModel.getSize()).replace(StringDecryptor.decrypt(""), "");
                    holder.size2.setText(mSize);
                } else if (index == 3) {
                    loadImage(fileDetailModel.getPath(), holder.thumbnail3);
                    String format = FileSizeFormatter.getFileFormat(fileDetailModel.getPath());
                    if (TextUtils.isEmpty(format)) {
                        holder.format3.setText(StringDecryptor.decrypt(""));
                    } else {
                        holder.format3.setText(format);
                    }
                    String mSize = FileSizeFormatter.formatSize(fileDetailModel.getSize()).replace(StringDecryptor.decrypt(""), "");
                    holder.size3.setText(mSize);
                } else if (index == 4) {
                    loadImage(fileDetailModel.getPath(), holder.thumbnail4);
                    String format = FileSizeFormatter.getFileFormat(fileDetailModel.getPath());
                    if (TextUtils.isEmpty(format)) {
                        holder.format4.setText(StringDecryptor.decrypt(""));
                    } else {
                        holder.format4.setText(format);
                    }
                    String mSize = FileSizeFormatter.formatSize(fileDetailModel.getSize()).replace(StringDecryptor.decrypt(""), "");
                    holder.size4.setText(mSize);
                } else if (index == 5) {
                    loadImage(fileDetailModel.getPath(), holder.thumbnail5);
                    String format = FileSizeFormatter.getFileFormat(fileDetailModel.getPath());
                    if (TextUtils.isEmpty(format)) {
                        holder.format5.setText(StringDecryptor.decrypt(""));
                    } else {
                        holder.format5.setText(format);
                    }
                    String mSize = FileSizeFormatter.formatSize(fileDetailModel.getSize()).replace(StringDecryptor.decrypt(""), "");
                    holder.size5.setText(mSize);
                }
                index ++;
            }
        }
        // 设置一键清理点击事件
        holder.cleanUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelected(item);
            }
        });

        // 设置更多项数量
        int itemCount = item.getFiles().size();
        if (itemCount > 0) {
            holder.selectedLayout.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.selectText.setText(StringDecryptor.decrypt("") + item.selectedNumber + StringDecryptor.decrypt(""));
            holder.selectedCount.setVisibility(View.VISIBLE);
            holder.selectedCount.setText(StringDecryptor.decrypt("") + itemCount);
            if (editMode) {
                holder.sampleLayout.setVisibility(View.VISIBLE);
                holder.noPictureIcon.setVisibility(View.GONE);
                holder.noPictureText.setVisibility(View.GONE);
            }
            // A group with files gets an enabled button with the solid background, while the empty
            // branch below disables it and uses the faded one.
            holder.cleanUpButton.setClickable(true);
            holder.cleanUpButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_solid_3283e1_14));
            // Any selected files force the group to checked, overriding the state set just above.
            if (item.selectedNumber > 0) {
                item.setChecked(true);
                holder.checkBox.setChecked(item.isChecked());
            }
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
            holder.selectedCount.setVisibility(View.GONE);
            if (editMode) {
                holder.sampleLayout.setVisibility(View.INVISIBLE);
                holder.noPictureIcon.setVisibility(View.VISIBLE);
                holder.noPictureText.setVisibility(View.VISIBLE);
            }
            holder.cleanUpButton.setClickable(false);
            holder.cleanUpButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_solid_803283e1_14));
        }


        // 设置打开内容详情事件
        holder.selectedCount.setOnClickListener(v -> {
            openPreview(item, v);
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first and copies it into the checkbox, so the text and the
                // stored state follow the model rather than the widget's own toggle.
                item.setChecked(!item.isChecked());
                holder.checkBox.setChecked(item.isChecked());
                if (holder.checkBox.isChecked()) {
                    holder.selectText.setText(StringDecryptor.decrypt("") + item.getFiles().size() + StringDecryptor.decrypt(""));
                    setItemChecked(item, true);
                } else {
                    holder.selectText.setText(StringDecryptor.decrypt(""));
                    setItemChecked(item, false);
                }
            }
        });
    }
    /**
     * The detail page is chosen by the group's item type alone.
     */
    private static void openPreview(FileGroupModel item, View view) {
        ActivityNavigator.openPicSanDetailPage(item.getItemType());
    }
    /**
     * Edit mode takes effect only inside bindItem, so every row is bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
    /**
     * Stores the group's checked state through CleanController off the UI thread, then posts
     * notifyDataSetChanged through App's handler so rows rebind from the new data; each call
     * starts its own thread.
     */
    private void setItemChecked(FileGroupModel item, boolean checked) {
        new Thread() {
            @Override
            public void run() {
                CleanController.getInstance(App.getContext()).setTypeChecked(item.getItemType(), checked);
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
    private void cleanSelected(FileGroupModel item) {
        // Added to StringListCache.items on every tap, including taps that end in the toast below.
        String pageSource = StringDecryptor.decrypt("");
        StringListCache.items.add(pageSource);
        ArrayList<Object> selectedList = new ArrayList<Object>();
        long totalSize = 0;
        List<FileDetailModel> files = item.getFiles();
        // Gathers the paths of selected files and sums their sizes: selected files of 100, 200 and
        // 300 bytes give three paths and a totalSize of 600. Unlike bindItem, this loop needs
        // every entry to be non-null.
        for (int i = 0; i < files.size(); i++) {
            FileDetailModel itemData = files.get(i);
            if (itemData.isSelected()) {
                selectedList.add(itemData.getPath());
                totalSize = totalSize + itemData.getSize();
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.show(StringDecryptor.decrypt(""));
        } else {
            // 添加数据并打开
            ScanCache.getInstance().putEntry(222, selectedList);
            ActivityNavigator.openCleanFilePage(222, totalSize, CleanStepConfirmActivity.class.getSimpleName(), true);
        }
    }

    private void loadImage(String path, ImageView image) {
        // An empty path leaves the slot as bindItem cleared it.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        List<Transformation> transformations = new ArrayList<>();
        // Center-crop runs before the 3 dp rounded corners, so the corners are cut from the image
        // already cropped to the view.
        transformations.add(new CenterCrop());
        RoundedCorners transformation = new RoundedCorners(DensityUtils.dp2px(3.0F));
        transformations.add(transformation);

        options.transform(transformations.toArray(new Transformation[transformations.size()]));

        // One default drawable serves as both placeholder and error image, so an unreadable file
        // still shows a tile.
        Glide.with(activity).load(new File(path))
                .apply(options)
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
    }
}

/*
 * Binds PicFolderItem rows into PicNavHolder views for BaseQuickAdapter, which inflates the layout
 * passed to the constructor and calls convert for each row. Each row shows a preview image that
 * Glide loads from the folder's demo path, the folder name, its item count with one of two
 * suffixes chosen by showCount, and its formatted total size.
 */
package com.valvara.cleanmaster.module.filemanager.picfolder;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.StringDecryptor;

/**
 * 文件列表适配器
 */
public class PicNavAdapter extends BaseQuickAdapter<PicFolderItem, PicNavHolder> {

    private final Activity activity;
    private final boolean showCount;

    public PicNavAdapter(Activity activity, boolean showCount, int layoutRes) {
        super(layoutRes);
        this.activity = activity;
        this.showCount = showCount;
    }

    @Override
    protected void convert(PicNavHolder holder, PicFolderItem data) {
        bindHolder(holder, data);
    }

    /**
     * Protected, so a subclass can replace the binding that convert delegates to.
     */
    protected void bindHolder(final PicNavHolder viewHolder, PicFolderItem picFolderItem) {
        //图片位置
        Glide.with(activity).load(picFolderItem.getFileFolderModel().getDemoPath()).into(viewHolder.image);
        viewHolder.nameText.setText(picFolderItem.getFileFolderModel().name);
        if (showCount) {
            // The count text is the number followed by a decrypted suffix; showCount only decides
            // which of the two suffixes is appended.
            viewHolder.countText.setText(picFolderItem.getFileFolderModel().getNums() + StringDecryptor.decrypt("iNmQ"));
        } else {
            viewHolder.countText.setText(picFolderItem.getFileFolderModel().getNums() + StringDecryptor.decrypt("id2a"));
        }
        viewHolder.sizeText.setText(FileSizeFormatter.formatSize(picFolderItem.getFileFolderModel().getSize()));
    }
}

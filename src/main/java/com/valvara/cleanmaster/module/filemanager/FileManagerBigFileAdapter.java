/*
 * Binds each large-file entry to its list row: a check box that mirrors and toggles the entry's
 * selected flag, plus its name, date and formatted size. After each check-box toggle, the page's
 * listener is told, so the running selected total stays in step.
 */
package com.valvara.cleanmaster.module.filemanager;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.Date;

import com.valvara.cleanmaster.utils.DateUtils;

public class FileManagerBigFileAdapter extends BaseQuickAdapter<FileDetailModel, FileManagerBigFileHolder> {

    /**
     * Optional; while it is null, a check-box click still flips the model's flag but nothing else
     * hears of it.
     */
    private FileManagerBigFilePage.SelectListener selectListener;

    @Override
    protected void convert(FileManagerBigFileHolder holder, FileDetailModel o) {

        bindHolder(holder, o);
    }

    public FileManagerBigFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectListener(FileManagerBigFilePage.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    protected void bindHolder(final FileManagerBigFileHolder holder, final FileDetailModel item) {

        holder.checkBox.setChecked(item.isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped before the listener runs, because the listener reads the
                // new flag to decide whether to add or subtract the size.
                item.setSelected(!item.isSelected());

                if (selectListener != null) {
                    selectListener.onSelectChanged(item);
                }
            }
        });
        holder.nameView.setText(item.getName());
        Date date = new Date();
        // getDate() is treated as seconds since the epoch and scaled to milliseconds in long
        // arithmetic, e.g. 1,000,000 becomes 1,000,000,000 ms.
        date.setTime(item.getDate() * 1000L);//转换成Date
        holder.dateView.setText(DateUtils.format(date, StringDecryptor.decrypt("")));
        holder.sizeView.setText(FileSizeFormatter.formatSize(item.size));
    }
}

package com.valvara.cleanmaster.module.filemanager;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.FileSizeUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.Date;

import ads.wrapper.DateFormatUtils;

public class FileManagerBigFileAdapter extends BaseQuickAdapter {

    private FileManagerBigFilePage.SelectListener selectListener;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {

        bindHolder((FileManagerBigFileHolder) holder, (FileDetailModel) o);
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
                item.setSelected(!item.isSelected());

                if (selectListener != null) {
                    selectListener.onSelectChanged(item);
                }
            }
        });
        holder.nameView.setText(item.getName());
        Date date = new Date();
        date.setTime(item.getDate() * 1000L);//转换成Date
        holder.dateView.setText(DateFormatUtils.format(date, StringDecryptor.decrypt("")));
        holder.sizeView.setText(FileSizeUtils.formatSize(item.size));
    }
}

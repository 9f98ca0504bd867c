package com.valvara.cleanmaster.module.filemanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

/**
 * Row of the File tab's big-file list.
 */
public class FileManagerBigFileHolder extends BaseViewHolder {
    CheckBox checkBox;
    TextView nameView;
    TextView dateView;
    TextView sizeView;

    public FileManagerBigFileHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        nameView = itemView.findViewById(R.id.title_tv);
        dateView = itemView.findViewById(R.id.tvDate);
        sizeView = itemView.findViewById(R.id.size_tv);
    }
}

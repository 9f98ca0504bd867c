package com.valvara.cleanmaster.module.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

/**
 * Tile of the File tab's grid.
 */
public class FileManagerNavHolder extends BaseViewHolder {
    ImageView iconView;
    TextView titleView;

    public FileManagerNavHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon_iv);
        titleView = itemView.findViewById(R.id.title_tv);
    }
}

package com.valvara.cleanmaster.module.filemanager.picfolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

/**
 * Row of a picture or video folder.
 */
public class PicNavHolder extends BaseViewHolder {
    ImageView image;
    TextView nameText;
    TextView countText;
    TextView sizeText;

    public PicNavHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv);
        nameText = itemView.findViewById(R.id.title_tv);
        countText = itemView.findViewById(R.id.count_tv);
        sizeText = itemView.findViewById(R.id.size_tv);
    }
}

package com.valvara.cleanmaster.module.picscandetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;

/**
 * Cell of a picture in the date sections.
 */
public class PicScanDetailHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView thumbnail;
    public View container;

    public PicScanDetailHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        thumbnail = itemView.findViewById(R.id.iv);
        container = itemView;
    }
}

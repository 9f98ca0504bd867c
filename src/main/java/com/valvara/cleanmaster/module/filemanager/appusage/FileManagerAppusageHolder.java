/*
 * Looks up a tile's icon, name, mask and count views once per holder, so
 * FileManagerAppUsageAdapter can set them directly on every bind without repeated findViewById
 * calls.
 */
package com.valvara.cleanmaster.module.filemanager.appusage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class FileManagerAppusageHolder extends BaseViewHolder{

    public ImageView icon;

    public TextView appName;

    public View maskLayout;
    public TextView sizeText;


    public FileManagerAppusageHolder(View itemView) {
        super(itemView);
        icon =  itemView.findViewById(R.id.icon_iv);
        appName = itemView.findViewById(R.id.appname_tv);
        maskLayout = itemView.findViewById(R.id.mask_layout);
        sizeText = itemView.findViewById(R.id.size_tv);
    }



}

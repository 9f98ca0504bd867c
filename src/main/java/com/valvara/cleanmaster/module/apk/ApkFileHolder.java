package com.valvara.cleanmaster.module.apk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

/**
 * Row of an APK or app list, or the header of one of its sections; a view that a layout lacks stays null.
 */
public class ApkFileHolder extends BaseViewHolder {
    public CheckBox checkBox;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public ImageView icon;
    public TextView versionText;
    public TextView labelText;
    public TextView pathText;
    public TextView headerText;
    public View actionView;

    public ApkFileHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        firstRadio = itemView.findViewById(R.id.first_rb);
        secondRadio = itemView.findViewById(R.id.second_rb);
        icon = itemView.findViewById(R.id.icon);
        versionText = itemView.findViewById(R.id.version_tv);
        labelText = itemView.findViewById(R.id.label_tv);
        pathText = itemView.findViewById(R.id.path_tv);
        headerText = itemView.findViewById(R.id.header_tv);
        actionView = itemView.findViewById(R.id.action_tv);
    }
}

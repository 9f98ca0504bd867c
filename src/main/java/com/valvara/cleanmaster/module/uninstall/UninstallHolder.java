package com.valvara.cleanmaster.module.uninstall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class UninstallHolder extends BaseViewHolder {

    ImageView icon;
    TextView nameText;
    TextView descText;
    View badge;
    CheckBox checkBox;

    public UninstallHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.iv);
        nameText = view.findViewById(R.id.app_name_tv);
        descText = view.findViewById(R.id.scan_size_tv);
        badge = view.findViewById(R.id.badge);
        checkBox = view.findViewById(R.id.checkbox);
    }
}

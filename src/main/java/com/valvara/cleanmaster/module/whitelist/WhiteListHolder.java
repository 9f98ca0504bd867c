package com.valvara.cleanmaster.module.whitelist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class WhiteListHolder extends BaseViewHolder {

    TextView nameView;
    CheckBox checkBox;

    public WhiteListHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.app_name_tv);
        checkBox = view.findViewById(R.id.checkbox);
    }
}

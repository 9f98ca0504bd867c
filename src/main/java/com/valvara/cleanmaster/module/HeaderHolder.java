package com.valvara.cleanmaster.module;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;

/**
 * Header of a date section, with the check box that selects the whole section.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public TextView descText;
    public TextView titleText;

    public HeaderHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        descText = itemView.findViewById(R.id.desc);
        titleText = itemView.findViewById(R.id.title_tv);
    }
}

/*
 * Binds uninstall scan results, held as AppFileGroup entries, into rows of a multi-type quick
 * adapter. Item types 1 and 2 inflate the same layout, and bindItem tells them apart only by the
 * icon it sets. It then fills the name, description, badge and checkbox from the group.
 */
package com.valvara.cleanmaster.module.uninstall;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvara.clean.core.model.AppFileGroup;
import com.valvara.cleanmaster.R;

import java.util.List;

public class UninstallScanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, UninstallHolder> {
    public UninstallScanAdapter(List data) {
        super(data);
        addItemType(1, R.layout.uninstall_scan_app);
        addItemType(2, R.layout.uninstall_scan_app);
    }

    @Override
    protected void convert(UninstallHolder helper, MultiItemEntity item) {
        // Every item in the list must be an AppFileGroup, because any other MultiItemEntity throws
        // ClassCastException at this cast.
        bindItem(helper, (AppFileGroup) item);
    }

    protected void bindItem(UninstallHolder holder, AppFileGroup item ) {
        if (item.getItemType() == 1) {
            holder.icon.setImageResource(R.mipmap.ic_uninstall_scan_pic);
        } else if (item.getItemType() == 2) {
            holder.icon.setImageResource(R.mipmap.ic_uninstall_scan_app);
        }
        holder.nameText.setText(item.getAppName());
        holder.descText.setText(item.getDesc());
        holder.badge.setVisibility(View.VISIBLE);

        holder.checkBox.setChecked(item.isChecked());
        // The checkbox only mirrors item.isChecked(): it cannot be toggled directly, so selection
        // has to change in the data and then be rebound.
        holder.checkBox.setClickable(false);

    }
}

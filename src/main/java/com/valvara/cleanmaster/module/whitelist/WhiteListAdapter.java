/*
 * List adapter for whitelist entries. Each row shows an app's name and a checkbox reflecting its
 * blocked flag. A click posts a CleanTask2 event on the default EventBus carrying the new checked
 * state and the model, and the adapter leaves the model itself unchanged.
 */
package com.valvara.cleanmaster.module.whitelist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvara.clean.core.model.BlockedAppModel;

import ads.wrapper.CleanTask2;

import org.greenrobot.eventbus.EventBus;

public class WhiteListAdapter extends BaseQuickAdapter<BlockedAppModel, WhiteListHolder> {
    @Override
    protected void convert(WhiteListHolder helper, BlockedAppModel o) {
        bindItem(helper, o);
    }

    public WhiteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected void bindItem(final WhiteListHolder holder, final BlockedAppModel model) {
        holder.nameView.setText(model.getName());
        holder.checkBox.setChecked(model.isBlocked());
        // The listener is set on every bind, replacing the one from a recycled row. It reads
        // isChecked after the click has already toggled the box, so the event carries the new
        // state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanTask2 task = new CleanTask2();
                task.selected = holder.checkBox.isChecked();
                task.item = model;
                EventBus.getDefault().post(task);
            }
        });
    }

}

package com.valvara.cleanmaster.module.rubbishdetail;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ads.wrapper.SizeInfo;
import cleaner.support.core.JunkGroup;
import cleaner.support.core.JunkItem;

/**
 * The junk groups with the size chosen in each; a tap on a group folds or unfolds its entries, a tap on an entry
 * chooses it or not and tells the page (SizeInfo) by how much the chosen size changed.
 */
public class RubbishDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public RubbishDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(JunkGroup.TYPE, R.layout.item_rubbish_group);
        addItemType(JunkItem.TYPE, R.layout.item_rubbish_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof JunkGroup) {
            final JunkGroup group = (JunkGroup) item;
            ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(group.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.size_tv)).setText(FileSizeFormatter.formatSize(group.getCheckedSize()));
            ((ImageView) holder.itemView.findViewById(R.id.iv)).setImageResource(
                    group.isExpanded() ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
            holder.itemView.setOnClickListener(v -> toggle(group));
        } else {
            final JunkItem junk = (JunkItem) item;
            ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(junk.getName());
            ((TextView) holder.itemView.findViewById(R.id.size_tv)).setText(FileSizeFormatter.formatSize(junk.getSize()));
            CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
            checkBox.setChecked(junk.isChecked());
            checkBox.setClickable(false);
            holder.itemView.setOnClickListener(v -> choose(junk));
        }
    }

    private void toggle(JunkGroup group) {
        int position = getData().indexOf(group);
        if (group.isExpanded()) {
            getData().removeAll(group.getSubItems());
        } else {
            getData().addAll(position + 1, group.getSubItems());
        }
        group.setExpanded(!group.isExpanded());
        notifyDataSetChanged();
    }

    private void choose(JunkItem junk) {
        junk.setChecked(!junk.isChecked());
        SizeInfo info = new SizeInfo();
        info.checked = junk.isChecked();
        info.size = junk.getSize();
        EventBus.getDefault().post(info);
        notifyDataSetChanged();
    }
}

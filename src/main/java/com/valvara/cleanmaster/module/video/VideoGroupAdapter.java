/*
 * Shows video files as a grouped RecyclerView list. Each FileGroup becomes a header row with its
 * title and checkbox, followed by one child row per BigFileItem, and no group has a footer. Child
 * rows load a thumbnail from the file path with Glide and show size text and, if present, duration
 * text. They mirror the item's checked flag and start an intent from MediaFileQuery when the
 * thumbnail is tapped.
 */
package com.valvara.cleanmaster.module.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.module.bigfile.FileGroup;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ads.wrapper.MediaFileQuery;

public class VideoGroupAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference and not copied; a null list makes getGroupCount return 0.
     */
    protected ArrayList<FileGroup> groups;

    public VideoGroupAdapter( Context context, ArrayList<FileGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return null == groups ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item list is null counts as having zero children.
        ArrayList<BigFileItem> items = groups.get(groupPosition).getItems();
        return null == items ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, which onBindHeaderViewHolder fills with the group's title
        // and checked state.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.video_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.video_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.video_adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        FileGroup group = groups.get(groupPosition);
        holder.setText(R.id.header_tv, group.getTitle());
        CheckBox checkBox = holder.get(R.id.checkbox);
        // The header checkbox only reflects group.checked, and no listener is attached here, so a
        // selection change must be made on the data and then rebound.
        checkBox.setChecked(group.checked);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final BigFileItem item = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.title_tv, item.getTitle());
        final ImageView iv = holder.get(R.id.iv);

        // Glide loads the thumbnail straight from the file path. RESOURCE caches only the decoded,
        // transformed image on disk, and the same placeholder drawable serves for both loading and
        // error.
        com.bumptech.glide.Glide.with(App.getContext()).load(item.getPath()).diskCacheStrategy
                        (DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .placeholder(R.drawable.default_img_rect)
                        .error(R.drawable.default_img_rect)
                .into(iv);

        holder.setText(R.id.size_tv, StringDecryptor.decrypt("") + item.sizeText);
        // A duration of 0 or less passes View.GONE for duration_tv to ˋ and sets no text. A
        // positive duration, e.g. 5, passes View.VISIBLE and sets durationText after a decrypted
        // prefix.
        if (item.duration <= 0) {
            holder.ˋ(R.id.duration_tv, android.view.View.GONE);
        } else {
            holder.ˋ(R.id.duration_tv, android.view.View.VISIBLE);
            holder.setText(R.id.duration_tv, StringDecryptor.decrypt("") + item.durationText);
        }
        CheckBox checkBox = holder.get(R.id.checkbox);
        checkBox.setChecked(item.checked);
        // The listener captures this row's item, and each rebind replaces it, so a recycled
        // thumbnail always opens the file it currently shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = MediaFileQuery.buildAudioIntent(item.path);
                mContext.startActivity(intent);
            }
        });
    }
}

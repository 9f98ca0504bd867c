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
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;

import ads.wrapper.ImageCacheMode;
import ads.wrapper.MediaFileQuery;

public class VideoGroupAdapter extends GroupedRecyclerViewAdapter {
    protected ArrayList<VideoGroup> groups;

    public VideoGroupAdapter( Context context, ArrayList<VideoGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return null == groups ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<VideoFileItem> items = groups.get(groupPosition).getChildren();
        return null == items ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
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
        VideoGroup group = groups.get(groupPosition);
        holder.ˊ(R.id.header_tv, group.getTitle());
        CheckBox checkBox = holder.ˊ(R.id.checkbox);
        checkBox.setChecked(group.checked);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final VideoFileItem item = groups.get(groupPosition).getChildren().get(childPosition);
        holder.ˊ(R.id.title_tv, item.getTitle());
        final ImageView iv = holder.ˊ(R.id.iv);

        com.bumptech.glide.looo1lol1oo1o1.ˋ(App.getContext()).ˊ(item.getPath()).ˊ
                        (ImageCacheMode.THUMBNAIL)
                        .ʻ()
                        .ˊ(R.drawable.default_img_rect)
                        .ˋ(R.drawable.default_img_rect)
                .ˊ(iv);

        holder.ˊ(R.id.size_tv, StringDecryptor.decrypt("") + item.sizeText);
        if (item.duration <= 0) {
            holder.ˋ(R.id.duration_tv, android.view.View.GONE);
        } else {
            holder.ˋ(R.id.duration_tv, android.view.View.VISIBLE);
            holder.ˊ(R.id.duration_tv, StringDecryptor.decrypt("") + item.durationText);
        }
        CheckBox checkBox = holder.ˊ(R.id.checkbox);
        checkBox.setChecked(item.checked);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = MediaFileQuery.buildAudioIntent(item.path);
                ᐝ.startActivity(intent);
            }
        });
    }
}

/*
 * Supplies a grouped RecyclerView list of large files, with one header row per FileGroup showing
 * its title and a checkbox, then one child row per BigFileItem and no footer. Child binding picks
 * the thumbnail from the item's numeric type: Glide-loaded images from the path, a stored icon, or
 * a static icon chosen by the file name's suffix. The groups list is held by reference, so the
 * caller owns it and its checked flags and must notify the adapter after changing it. Tapping a
 * child's image asks MediaFileQuery for an Intent and starts it through the adapter's context.
 */
package com.valvara.cleanmaster.module.bigfile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import ads.wrapper.MediaFileQuery;

public class BigFileGroupAdapter extends GroupedRecyclerViewAdapter {
    protected ArrayList<FileGroup> groups;

    public BigFileGroupAdapter(Context context, ArrayList<FileGroup> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the adapter shows nothing instead of failing before
        // data is supplied.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes groupPosition is in range; a group whose item list is null reports no children.
        ArrayList<BigFileItem> items = groups.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, bound at onBindHeaderViewHolder; hasFooter returns false
        // for all groups, so footer binding has nothing to do.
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
        // The header checkbox only mirrors group.checked; no listener is attached here.
        checkBox.setChecked(group.checked);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final BigFileItem item = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.title_tv, item.getTitle());
        holder.ˊ(R.id.play_iv, false);
        ImageView imageView = holder.get(R.id.iv);
        // Resets the image and scale type before branching because holders are recycled, so a
        // reused row cannot keep the previous item's picture or scaling unless a branch below
        // replaces it.
        holder.setImageResource(R.id.iv, R.mipmap.ic_default_file);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Branch order decides the image source: type 2 loads the path through Glide, 4 uses
        // item.icon, 3 loads the path as a picture, and any other value falls back to a
        // suffix-based static icon.
        if (item.type == 2) {
            // video: thumbnail with play icon
            Glide.with(App.getContext()).load(item.getPath()).apply(new RequestOptions())
                .centerCrop()
                .placeholder(R.drawable.default_img_rect)
                .error(R.drawable.default_img_rect)
                .into(imageView);

            holder.ˊ(R.id.play_iv, true);
        }else if (item.type == 4) {
            // A null icon falls back to the default rectangle drawable rather than the default
            // file icon set above.
            if (item.icon != null) {
                holder.ˊ(R.id.iv, item.icon);
            } else {
                holder.setImageResource(R.id.iv, R.drawable.default_img_rect);
            }
        } else if (item.type == 3){
            // picture
            loadImage(item.path,imageView);
        } else{
            // The lowercased name is tested against each decrypted suffix in turn and the first
            // match wins; a name matching none gets ic_default_file. item.name must be non-null
            // here.
            String name = item.name;
            if (name.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
                imageView.setImageResource(R.mipmap.icon_pdf);
            } else if (name.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
                imageView.setImageResource(R.mipmap.icon_txt);
            } else if (name.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
                imageView.setImageResource(R.mipmap.icon_zip);
            }else {
                imageView.setImageResource(R.mipmap.ic_default_file);
            }
            // CENTER shows these static icons at their own size instead of cropping them like the
            // thumbnails above.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        holder.setText(R.id.size_tv, StringDecryptor.decrypt("") + item.sizeText);
        // A duration of 0 or less passes View.GONE for duration_tv; only positive values pass
        // VISIBLE and fill in durationText after a decrypted prefix.
        if (item.duration <= 0) {
            holder.ˋ(R.id.duration_tv, View.GONE);
        } else {
            holder.ˋ(R.id.duration_tv, View.VISIBLE);
            holder.setText(R.id.duration_tv, StringDecryptor.decrypt("") + item.durationText);
        }
        CheckBox checkBox = holder.get(R.id.checkbox);
        // Like the header, the child checkbox only reflects item.checked.
        checkBox.setChecked(item.checked);

        // Only the image is clickable; the final item is captured, and each rebind replaces the
        // listener with one for the newly bound item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MediaFileQuery.openFile(item.path);
                // A null Intent from MediaFileQuery ends the click quietly instead of passing null
                // to startActivity.
                if (intent == null) {
                    return;
                }
                mContext.startActivity(intent);
            }
        });

    }
    /**
     * Loads a picture path with a center-crop transform and the default rectangle as placeholder
     * and error image; an empty or null path returns early, leaving the default icon set during
     * binding.
     */
    private void loadImage(String file, ImageView iView) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        CenterCrop imageTransformation =
                new CenterCrop();
        Glide.with(App.getContext())
                .load(file).transform(imageTransformation).placeholder(R.drawable.default_img_rect).error(R.drawable.default_img_rect).into(iView);
    }


}

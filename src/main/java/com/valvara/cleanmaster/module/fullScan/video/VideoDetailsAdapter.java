/*
 * Binds a list of video files to grid cells showing a thumbnail and a check box mirroring each
 * file's selected flag. Taps on a cell are passed by position to the listener set through
 * setOnItemClickListener. The adapter holds the list it was given, so the owner changes flags or
 * order on that list and then calls a notify method to redraw.
 */
package com.valvara.cleanmaster.module.fullScan.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.utils.ImageUtils;

import java.util.List;

public class VideoDetailsAdapter extends RecyclerView.Adapter {
    private final Activity activity;

    private final List<FileDetailModel> items;

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Both RecyclerView callbacks hand off to the typed createHolder and bindItem methods, which
     * cast to this adapter's own holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoDetailsAdapter(Activity activity, List<FileDetailModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_video_details_cleanup, parent, false);
        return new RecyclerHolder(view);
    }

    public void bindItem(RecyclerHolder holder, int position) {
        FileDetailModel videoFile = items.get(position);
        // A null entry returns before anything is set, so a recycled cell keeps the image, check
        // state and click handler of the item it showed before.
        if (videoFile == null) {
            return;
        }

        String path = videoFile.getPath();

        ImageUtils.loadImage(holder.documentIcon, path);

        boolean isSelect = videoFile.isSelected();
        holder.checkBox.setChecked(isSelect);

        // The handler captures the position at bind time. After the list is reordered, cells must
        // be rebound, for example with notifyDataSetChanged, or taps report old indexes.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored rather than failing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the three views found once per inflated cell, so binding does no lookups.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView documentIcon;
        CheckBox checkBox;

        RecyclerHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.clItem);
            documentIcon = itemView.findViewById(R.id.ivDocumentIcon);
            checkBox = itemView.findViewById(R.id.cbSelect);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

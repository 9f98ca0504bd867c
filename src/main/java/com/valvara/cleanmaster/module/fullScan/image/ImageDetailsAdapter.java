/*
 * RecyclerView adapter that shows one thumbnail-and-checkbox row per FileDetailModel in the list
 * it is given. Each row loads the image from the model's path through ImageUtils and shows the
 * model's selected flag. It holds the caller's list rather than a copy, so the caller changes the
 * list and then notifies. Row taps are passed on as positions to the registered
 * OnItemClickListener, which changes the selection; the adapter never changes the flag itself.
 */
package com.valvara.cleanmaster.module.fullScan.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.utils.ImageUtils;

import java.util.List;

public class ImageDetailsAdapter extends RecyclerView.Adapter {

    private final Activity context;
    private final List<FileDetailModel> items;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ImageDetailsAdapter(Activity activity, List<FileDetailModel> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createItemHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a RecyclerHolder for every view type.
        RecyclerHolder holder = (RecyclerHolder) viewHolder;

        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RecyclerHolder createItemHolder(ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_image_details_cleanup, viewGroup, false);
        return new RecyclerHolder(itemView);
    }

    public void bindHolder(RecyclerHolder holder, final int position) {
        FileDetailModel fileDetailModel = items.get(position);
        // A null entry returns early, so a recycled row keeps the image, check state and listener
        // of whatever it showed before.
        if (fileDetailModel == null) {
            return;
        }
        String path = fileDetailModel.getPath();

        ImageUtils.loadImage(holder.documentIcon, path);
        boolean isSelected = fileDetailModel.isSelected();

        // The checkbox only displays the model's state; selection changes come through the row
        // click below.
        holder.selectCheckBox.setChecked(isSelected);

        // A new listener is set on each bind and captures the position at that moment, so the
        // position stays correct as long as the owner notifies after reordering.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {

        ConstraintLayout itemLayout;
        ImageView documentIcon;
        CheckBox selectCheckBox;

        RecyclerHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.clItem);
            documentIcon = itemView.findViewById(R.id.ivDocumentIcon);
            selectCheckBox = itemView.findViewById(R.id.cbSelect);
        }
    }

    /**
     * Implemented by the screen that owns the list, which toggles the tapped model and refreshes
     * the row.
     */
    public interface OnItemClickListener {
        /**
         * 某一项被点击
         *
         * @param position 被点中的项目的位置
         */
        void onItemClick(int position);
    }
}

/*
 * Binds a list of file models to grid cells that show a thumbnail loaded from each file's path and
 * a checkbox reflecting the model's selected flag. The adapter only reads the flag. A tap on a
 * cell is passed by position to the registered OnItemClickListener, and the caller is expected to
 * change the flag and notify the adapter so the cell is bound again.
 */
package com.valvara.cleanmaster.module.fullScan.smallImage;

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

public class SmallImageDetailsAdapter extends RecyclerView.Adapter<SmallImageDetailsAdapter.RecyclerHolder> {
    private final Activity activity;
    /**
     * Holds the caller's list reference and reads its size and items on each pass, so a caller
     * that changes the list must notify the adapter afterwards.
     */
    private final List<FileDetailModel> images;
    /**
     * Optional; while it is null, taps on cells are ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SmallImageDetailsAdapter(Activity activity, List<FileDetailModel> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_image_details_cleanup, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);

        return holder;
    }

    /**
     * A null entry makes the method return early without updating the holder.
     */
    public void bindHolder(final RecyclerHolder holder, final int position) {
        FileDetailModel image = images.get(position);

        if (image == null) {
            return;
        }

        String path = image.getPath();
        ImageUtils.loadImage(holder.documentIcon, path);

        boolean isItemSelected = image.isSelected();
        // The checkbox is set from the model on every bind; tap handling sits on the whole cell,
        // clItem.
        holder.select.setChecked(isItemSelected);

        // The listener reports the position passed to this bind, so after the list is reordered
        // the cells must be bound again for taps to reach the right model.
        holder.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Caches the cell's container, thumbnail and checkbox once per inflated view, so bindHolder
     * does not look them up again.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItem;
        ImageView documentIcon;
        CheckBox select;

        RecyclerHolder(View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.clItem);
            documentIcon = itemView.findViewById(R.id.ivDocumentIcon);
            select = itemView.findViewById(R.id.cbSelect);
        }
    }
}

/*
 * Plain RecyclerView adapter that shows each FileDetailModel's name in a row inflated from
 * view_item_pic_cleanup and reports taps by position to the ItemClickListener given at
 * construction. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder, and the file list is held by reference from the caller.
 */
package com.valvara.cleanmaster.module.documentation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;

import java.util.List;

public class DocAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<FileDetailModel> files;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public DocAdapter(Activity activity, List<FileDetailModel> files, ItemClickListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a RecyclerHolder, the only holder type this
        // adapter creates.
        bindHolder((RecyclerHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once per inflation so binding does not repeat findViewById.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView iconView;
        TextView nameView;

        RecyclerHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.clItem);
            iconView = view.findViewById(R.id.ivDocumentIcon);
            nameView = view.findViewById(R.id.tvDocumentName);
        }
    }

    public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
        View cleanupView = LayoutInflater.from(activity).inflate(R.layout.view_item_pic_cleanup, parent, false);
        return new RecyclerHolder(cleanupView);
    }

    public void bindHolder(RecyclerHolder holder, final int position) {
        FileDetailModel file = files.get(position);
        // A null entry leaves the holder untouched, keeping whatever name and listener it already
        // had.
        if(file == null) {
            return;
        }

        String fileName = file.getName();
        holder.nameView.setText(fileName);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound; with a null listener taps do
                // nothing.
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // files must be non-null; null entries still count as rows.
        return files.size();
    }
}

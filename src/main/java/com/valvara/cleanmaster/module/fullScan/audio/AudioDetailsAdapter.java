/*
 * Binds a list of FileDetailModel entries to view_item_audio_cleanup rows that show the name,
 * formatted size and group date, plus a checkbox mirroring each file's selected flag. The list is
 * kept by reference, so when the owner toggles flags or reorders it, a notify call is enough to
 * show the change. Row taps reach the OnItemClickListener as positions; the adapter itself never
 * changes selection.
 */
package com.valvara.cleanmaster.module.fullScan.audio;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.List;

public class AudioDetailsAdapter extends RecyclerView.Adapter<AudioDetailsAdapter.RecyclerHolder> {

    private final Activity activity;
    private final List<FileDetailModel> files;
    /**
     * May stay null, in which case row taps are ignored.
     */
    private OnItemClickListener listener;//item点击的监听接口

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AudioDetailsAdapter(Activity activity, List<FileDetailModel> files) {
        this.activity = activity;
        this.files = files;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_audio_cleanup, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, final int position) {
        FileDetailModel file = files.get(position);
        // A null entry returns before any view is set, so that row keeps whatever its recycled
        // holder last showed.
        if (file == null) {
            return;
        }
        String name = file.getName();
        holder.nameView.setText(name);
        //格式化文件大小
        String format = FileSizeFormatter.formatSize(file.getSize());
        // A decrypted token is removed from the formatted size; when nothing is left, the size
        // view keeps its previous text.
        String replace = format.replace(StringDecryptor.decrypt("Q1UA"), "");
        if(!TextUtils.isEmpty(replace)){
            holder.sizeView.setText(replace);
        }
        String date = file.getGroupDate();
        holder.dateView.setText(date);
        boolean selected = file.isSelected();
        holder.selectBox.setChecked(selected);

        // The handler captures the position from bind time, so an owner that changes or reorders
        // the list calls a notify method to have rows rebound with fresh positions.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {

        ConstraintLayout itemLayout;
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        CheckBox selectBox;
        TextView dateView;

        RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.clItem);
            iconView = itemView.findViewById(R.id.ivDocumentIcon);
            nameView = itemView.findViewById(R.id.tvDocumentName);
            sizeView = itemView.findViewById(R.id.tvDocumentSize);
            selectBox = itemView.findViewById(R.id.cbSelect);
            dateView = itemView.findViewById(R.id.tvDate);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

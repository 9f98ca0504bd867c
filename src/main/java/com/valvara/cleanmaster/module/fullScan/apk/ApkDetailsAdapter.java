/*
 * Binds a list of FileDetailModel entries to rows showing the APK's icon, name, formatted size,
 * group date and a checkbox taken from the model's selected flag. The adapter keeps the list it
 * was given, not a copy, so the owner changes entries or their order and then calls a notify
 * method to redraw. Row taps do not change selection here; they go to the registered
 * OnItemCheckListener with the row position, and that listener flips the flag and notifies.
 */
package com.valvara.cleanmaster.module.fullScan.apk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ImageUtils;
import com.valvara.cleanmaster.utils.ApkIconLoader;

import java.util.List;

/**
 * APK文件列表适配器
 */
public class ApkDetailsAdapter extends RecyclerView.Adapter<ApkDetailsAdapter.RecyclerHolder> {

    private final Activity activity;

    /**
     * The owner's list itself; getItemCount and onBindViewHolder read it directly.
     */
    private final List<FileDetailModel> files;
    private OnItemCheckListener checkListener;



    public ApkDetailsAdapter(Activity activity, List<FileDetailModel> files) {
        this.activity = activity;
        this.files = files;
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_audio_cleanup, parent, false);
        return new RecyclerHolder(view);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        FileDetailModel file = files.get(position);
        if (file == null) {
            return;
        }
        String name = file.getName();// 原始名称
        holder.nameText.setText(name);// 设置名称
        // The icon is taken from the APK file at the model's path each time a row is bound.
        Drawable apkIcon = ApkIconLoader.loadApkIcon(file.getPath());

        ImageUtils.loadRoundedDrawable(holder.iconView, apkIcon);
        // 处理文件大小
        String sizeStr = com.common.utils.FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt("Q1UA"), "");
        // The formatted size has a fixed substring stripped just above; if nothing is left, the
        // size text is not set.
        if (!TextUtils.isEmpty(sizeStr)) {
            holder.sizeText.setText(sizeStr);
        }
        String dateStr = file.getGroupDate();
        holder.dateText.setText(dateStr);
        boolean check = file.isSelected();
        holder.checkBox.setChecked(check);
        // The listener captures the position at bind time, so after entries move the owner must
        // notify for taps to reach the right entry; with no listener set, taps do nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    checkListener.onItemToggled(position);
                }
            }
        });
    }

    /**
     * 获取数据的条数
     */
    @Override
    public int getItemCount() {
        return files.size();
    }


    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        ConstraintLayout itemLayout;
        CheckBox checkBox;
        TextView dateText;

        RecyclerHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.clItem);
            iconView = itemView.findViewById(R.id.ivDocumentIcon);
            nameText = itemView.findViewById(R.id.tvDocumentName);
            sizeText = itemView.findViewById(R.id.tvDocumentSize);
            checkBox = itemView.findViewById(R.id.cbSelect);
            dateText = itemView.findViewById(R.id.tvDate);
        }
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Implemented by the list's owner, which flips the selection of the entry at the given
     * position and refreshes that row.
     */
    public interface OnItemCheckListener {
        void onItemToggled(int position);

    }
}

/*
 * Binds a list of FileDetailModel entries to RecyclerView rows: each row gets an icon chosen from
 * the path's extension, the file name, a formatted size, a group date and a checkbox that mirrors
 * the model's selected flag. onCreateViewHolder and onBindViewHolder only delegate to the public
 * inflateHolder and bindHolder. The list is held by reference, so whoever changes it must notify
 * the adapter; row taps are reported by position to an optional OnItemClickListener.
 */
package com.valvara.cleanmaster.module.fullScan.bigFile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ImageUtils;
import com.valvara.cleanmaster.utils.ApkIconLoader;

import java.util.List;

public class BigFileClassificationDetailsAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * The caller's list itself, not a copy, so later edits to it show up on the next bind.
     */
    private final List<FileDetailModel> fileList;
    private BigFileClassificationDetailsAdapter.OnItemClickListener itemClickListener;

    public BigFileClassificationDetailsAdapter(Activity activity, List<FileDetailModel> fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by inflateHolder as a RecyclerHolder.
        bindHolder((RecyclerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public RecyclerHolder inflateHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.view_item_audio_cleanup, parent, false);
        return new BigFileClassificationDetailsAdapter.RecyclerHolder(view);
    }


    public void bindHolder(RecyclerHolder holder, final int position) {
        final FileDetailModel bean = fileList.get(position);
        // A null entry returns without touching the row's views.
        if (bean == null) return;
        String path = bean.getPath();
        if (path.isEmpty()) path = "";
        // 没有扩展名时后缀为空
        String suffix = path.lastIndexOf('.') >= 0
                ? path.substring(path.lastIndexOf('.'), path.length()) : "";
        // The suffix keeps its dot, so "/sdcard/a/movie.Mp4" yields ".Mp4"; the branches compare
        // it case-insensitively with decrypted strings in order, the first match wins, and
        // anything unmatched gets icon_jg_bigwend.
        if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_txt);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_zip);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_doc_big);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_xls);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_html);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_html);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            // For this branch the icon is taken from the file itself through ApkIconLoader and
            // drawn with rounded corners.
            Drawable drawable = ApkIconLoader.loadApkIcon(path);
            ImageUtils.loadRoundedDrawable(holder.iconView, drawable);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            // These branches load the file at path directly as the row's image.
            ImageUtils.loadImage(holder.iconView, path);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)
                || StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_jg_music);
        } else {
            holder.iconView.setImageResource(R.mipmap.icon_jg_bigwend);
        }

        String filename = bean.getName();
        holder.nameText.setText(filename);

        // The formatted size has a decrypted substring removed; if nothing is left, sizeText keeps
        // whatever text it already had.
        String mSize = FileSizeFormatter.formatSize(bean.getSize());
        mSize = mSize.replace(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(mSize)) {
            holder.sizeText.setText(mSize);
        }
        String date = bean.getGroupDate();
        holder.dateText.setText(date);

        boolean select = bean.isSelected();
        // The checkbox only displays isSelected; no change listener is set here, so selection
        // changes have to go through the model and a rebind.
        holder.checkBox.setChecked(select);

        // A new listener is attached on every bind and reports the position captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /**
     * Caches the row's views once per inflated item so binding does not repeat findViewById.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        TextView dateText;
        CheckBox checkBox;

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

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener is read at tap time, so setting or replacing it also affects rows that are
     * already bound.
     */
    public void setOnItemClickListener(BigFileClassificationDetailsAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}

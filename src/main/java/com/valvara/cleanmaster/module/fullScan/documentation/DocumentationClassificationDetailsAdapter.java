/*
 * Binds FileDetailModel entries to list rows that show an icon picked by file extension, the name,
 * a formatted size, the group date and a checkbox mirroring the model's selection flag. The
 * adapter keeps the list it is given and reads it live, so changes the owner makes appear after a
 * notify call. It never changes selection itself; a row tap only reports the row position to the
 * one registered OnItemClickListener.
 */
package com.valvara.cleanmaster.module.fullScan.documentation;

import android.app.Activity;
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

import java.util.List;

public class DocumentationClassificationDetailsAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * The caller's list, used as is; getItemCount and bindHolder read it at call time.
     */
    private final List<FileDetailModel> items;
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnItemClickListener listener;


    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        TextView nameText, sizeText, dateText;
        ImageView iconView;
        CheckBox checkBox;

        RecyclerHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.clItem);
            iconView = v.findViewById(R.id.ivDocumentIcon);
            nameText = v.findViewById(R.id.tvDocumentName);
            sizeText = v.findViewById(R.id.tvDocumentSize);
            checkBox = v.findViewById(R.id.cbSelect);
            dateText = v.findViewById(R.id.tvDate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DocumentationClassificationDetailsAdapter(Activity activity, List<FileDetailModel> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((RecyclerHolder) viewHolder, position);
    }

    public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
        // Uses the audio cleanup row layout, so every id RecyclerHolder looks up must exist in it.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_audio_cleanup, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);
        return holder;
    }

    public void bindHolder(RecyclerHolder holder, final int position) {
        FileDetailModel model = items.get(position);
        // A null entry returns early, leaving the reused row showing whatever it was last bound
        // to.
        if (model == null) {
            return;
        }
        String path = model.getPath();
        if (path.isEmpty()) {
            path = "";
        }
        // Paths without an extension get an empty suffix and the default icon
        int dotIndex = path.lastIndexOf('.');
        // Only the text after the last dot counts, and the dot stays in the suffix: a path ending
        // in archive.tar.gz yields .gz. A dot in a folder name with none in the file name yields a
        // suffix containing a slash, which matches nothing.
        String suffix = dotIndex >= 0 ? path.substring(dotIndex, path.length()) : "";
        // The first matching comparison wins and case is ignored; every branch sets an icon, so a
        // reused row never keeps an earlier one.
        if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_txt);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_zip);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix) ||
                StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_doc_big);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix) ||
                StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_xls);
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(suffix)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_html);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_default_file);
        }
        String fileName = model.getName();
        holder.nameText.setText(fileName);
        // If the formatted size is empty after the removal, the size view keeps its previous text.
        String sizeStr = FileSizeFormatter.formatSize(model.getSize());
        sizeStr = sizeStr.replace(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(sizeStr)) {
            holder.sizeText.setText(sizeStr);
        }
        String dateStr = model.getGroupDate();
        holder.dateText.setText(dateStr);

        boolean isSelected = model.isSelected();
        // Set on every bind so a reused row shows this model's flag, not the one it showed before.
        holder.checkBox.setChecked(isSelected);
        // The click reports the position captured at bind time, so it stays right only while the
        // owner rebinds rows after reordering the list.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

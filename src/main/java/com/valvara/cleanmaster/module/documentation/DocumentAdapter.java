/*
 * Binds FileDetailModel entries to document rows: an icon chosen by the path's extension, the
 * name, a formatted size, the group date, a wrapped path label and a checkbox mirroring the
 * selected flag. Creation and binding delegate to createHolder and bindHolder as in DocAdapter,
 * but with a richer layout. Taps go by position to an optional DocumentItemClickListener, which
 * setListener may install after construction because the click handler reads the field when
 * clicked.
 */
package com.valvara.cleanmaster.module.documentation;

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

public class DocumentAdapter extends RecyclerView.Adapter {

    public interface DocumentItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference and owned by the caller; must be non-null because getItemCount calls
     * size() on it.
     */
    private final List<FileDetailModel> files;
    private final Activity activity;

    /**
     * May stay null, in which case row taps do nothing.
     */
    private DocumentItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        CheckBox checkBox;
        TextView dateView;
        TextView pathView;

        RecyclerHolder(View view) {
            super(view);
            itemLayout = (ConstraintLayout)view.findViewById(R.id.clItem);
            iconView = (ImageView)view.findViewById(R.id.ivDocumentIcon);
            nameView = (TextView)view.findViewById(R.id.tvDocumentName);
            sizeView = (TextView)view.findViewById(R.id.tvDocumentSize);
            checkBox = (CheckBox)view.findViewById(R.id.cbSelect);
            dateView = (TextView)view.findViewById(R.id.tvDate);
            pathView = (TextView)view.findViewById(R.id.tvPath);
        }
    }

    public void setListener(DocumentItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public DocumentAdapter(Activity activity, List<FileDetailModel> files) {
        this.activity = activity;
        this.files = files;
    }

    public RecyclerHolder createHolder(ViewGroup parent, int viewType) {
        View cleanupView = LayoutInflater.from(activity).inflate(R.layout.view_item_document_cleanup, parent, false);
        return new RecyclerHolder(cleanupView);
    }

    public void bindHolder(RecyclerHolder holder, final int position) {
        FileDetailModel file = files.get(position);
        if(file == null) {
            return;
        }

        String path = file.getPath();
        // An empty path has no dot, so it ends with an empty extension and the default icon.
        if(path.isEmpty()) {
            path = "";
        }

        // extension including the dot, empty when there is none
        int dotIndex = path.lastIndexOf('.');
        // Example: "/sdcard/a/report.TXT" has its last dot at index 16, giving ".TXT". A dot in a
        // directory name counts too, so "/a.b/file" yields ".b/file", which matches no entry.
        path = dotIndex < 0 ? "" : path.substring(dotIndex, path.length());

        // Each comparison ignores case, so upper- and lower-case forms of an extension match the
        // same decrypted entry; branches are tried in order, two accept either of two strings, and
        // no match gives ic_default_file.
        if(StringDecryptor.decrypt("").equalsIgnoreCase(path)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_txt);

        } else if(StringDecryptor.decrypt("").equalsIgnoreCase(path)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_zip);

        } else if(StringDecryptor.decrypt("").equalsIgnoreCase(path)
                || StringDecryptor.decrypt("").equalsIgnoreCase(path)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_doc_big);

        } else if(StringDecryptor.decrypt("").equalsIgnoreCase(path)
                || StringDecryptor.decrypt("").equalsIgnoreCase(path)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_xls);

        } else if(StringDecryptor.decrypt("").equalsIgnoreCase(path)) {
            holder.iconView.setImageResource(R.mipmap.icon_homepage_html);

        } else {
            holder.iconView.setImageResource(R.mipmap.ic_default_file);
        }

        String fileName = file.getName();
        holder.nameView.setText(fileName);

        // Formats the byte count and deletes each occurrence of a decrypted substring; an empty
        // result leaves sizeView's existing text, which on a recycled row is the previous file's
        // size.
        String sz = FileSizeFormatter.formatSize(file.getSize()).replace(StringDecryptor.decrypt(""), "");
        if(!TextUtils.isEmpty(sz)) {
            holder.sizeView.setText(sz);
        }

        String date = file.getGroupDate();
        holder.dateView.setText(date);

        String criticalPath = file.getCriticalPathName();
        // The critical path name is wrapped between a decrypted prefix and suffix.
        holder.pathView.setText(StringDecryptor.decrypt("")
                + criticalPath + StringDecryptor.decrypt(""));

        boolean isSelected = file.isSelected();
        holder.checkBox.setChecked(isSelected);

        // Uses the position captured at bind time and checks listener on each click, so a listener
        // set later still takes effect.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including null ones that bindHolder skips.
        return files.size();
    }
}

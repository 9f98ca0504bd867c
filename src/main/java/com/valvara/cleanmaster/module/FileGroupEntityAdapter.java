/*
 * Shows a list of FileCategory groups as sections: each group gets a header row with a title,
 * description and checkbox, followed by one row per file with a thumbnail and checkbox, and no
 * footer. setGroups stores the list and calls notifyDataSetChanged, which makes the base class's
 * observer rebuild its position tables. Any tap that changes a checkbox writes the new state into
 * the model objects, passes each changed file to CleanController.updateItemChecked and posts a
 * FileSelectedEvent on the default EventBus. Tapping a thumbnail opens the file instead of
 * selecting it.
 */
package com.valvara.cleanmaster.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileCategory;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.picscandetail.PicScanDetailHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.FileSelectedEvent;
import ads.wrapper.MediaFileQuery;
import com.bumptech.glide.request.RequestOptions;

public class FileGroupEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, PicScanDetailHolder, RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared model that the header and item listeners change in place through setChecked and
     * setSelected, so the list also holds the current selection.
     */
    public List<FileCategory> groups;

    public FileGroupEntityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //设置数据
    public void setGroups(List<FileCategory> fileGroupData) {
        // notifyDataSetChanged must follow the assignment, because the base adapter's item count
        // and position arrays are rebuilt only from that change callback.
        groups = fileGroupData;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return FileSizeFormatter.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getSectionItemCount(int section) {
        int n = groups.get(section).files.size();
        return FileSizeFormatter.isEmpty(groups.get(section).files) ? 0 : n;
    }

    @Override
    protected boolean hasFooter(int section) {
        // No section has a footer, so the base class never asks for createFooter or bindFooter.
        return false;
    }

    //构建header
    @Override
    protected HeaderHolder createHeader(ViewGroup parent, int viewType) {
        View headerView = inflater.inflate(R.layout.rv_item_header_checkbox, parent, false);
        return new HeaderHolder(headerView);
    }

    @Override
    protected RecyclerView.ViewHolder createFooter(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected PicScanDetailHolder createItem(ViewGroup parent, int viewType) {
        return new PicScanDetailHolder(inflater.inflate(R.layout.pic_scan_detail_app, parent, false));
    }

    @Override
    protected void bindHeader(HeaderHolder headerHolder, int groupPosition) {
        final FileCategory group = groups.get(groupPosition);
        headerHolder.descText.setText(group.getDesc());
        headerHolder.checkBox.setChecked(group.isChecked());
        headerHolder.titleText.setText(group.getTitle());
        // Flips the header, then copies its new state to every file in the group. For example,
        // clicking an unchecked group of 3 files selects all 3, makes 3 updateItemChecked calls
        // and posts 3 FileSelectedEvents, one per file inside the loop.
        View.OnClickListener listener = v -> {
            headerHolder.checkBox.setChecked(!group.isChecked());
            group.setChecked(headerHolder.checkBox.isChecked());

            List<FileDetailModel> files = groups.get(groupPosition).files;
            for (FileDetailModel file : files) {
                file.setSelected(group.isChecked());
                CleanController.getInstance(App.getContext()).updateItemChecked(file);
                notifySelectionChanged();
            }
            // A full refresh is needed so the item rows of this section rebind and show the new
            // selection.
            notifyDataSetChanged();

        };

        // The checkbox and the whole header row share one listener, so a tap anywhere on the
        // header toggles the group.
        headerHolder.checkBox.setOnClickListener(listener);
        headerHolder.itemView.setOnClickListener(listener);
    }

    @Override
    protected void bindFooter(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    /**
     * 发送选中状态变化事件
     */
    private void notifySelectionChanged() {
        // The event carries no fields, so subscribers must read the selection state themselves.
        FileSelectedEvent event = new FileSelectedEvent();
        EventBus.getDefault().post(event);
    }

    private void openFile(FileDetailModel fileEntity) {
        String path = fileEntity.getPath();
        if (path == null) {
            return;
        }

        // A path ending with any of these five decrypted suffixes opens the in-app preview page;
        // any other path goes through MediaFileQuery to get a viewing Intent.
        if (path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))) {
            ActivityNavigator.openPicPreviewPage(fileEntity.getPath());
        }
        else {
            Intent intent = MediaFileQuery.openFile(fileEntity.getPath());
            if (intent == null) {
                return;
            }

            try {
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void bindItem(PicScanDetailHolder holder, int groupPosition, int childPosition) {

        // If the group or its file list is null, the row is left unbound.
        if (groups.get(groupPosition) == null
                || groups.get(groupPosition).files == null) {
            return;
        }
        final FileDetailModel file = groups.get(groupPosition)
                                             .files.get(childPosition);

        loadThumbnail(file.getPath(), holder.thumbnail);
        holder.checkBox.setChecked(file.isSelected());

        // Toggles only this file and its checkbox. The group's checked flag and the header row are
        // left unchanged.
        View.OnClickListener listener = v -> {
            file.setSelected(!file.isSelected());
            holder.checkBox.setChecked(file.isSelected());

            System.out.println(StringDecryptor.decrypt("") + file.getPath());
            CleanController.getInstance(App.getContext()).updateItemChecked(file);
            notifySelectionChanged();
        };
        holder.container.setOnClickListener(listener);
        holder.checkBox.setOnClickListener(listener);
        // A thumbnail tap opens the file and does not change the selection.
        holder.thumbnail.setOnClickListener(v -> openFile(file));
    }

    private void loadThumbnail(String imgFile, ImageView imgView) {
        if (TextUtils.isEmpty(imgFile)) {
            return;
        }
        RequestOptions options = new RequestOptions();

        // Glide is bound to the application context. The same default image serves as both
        // placeholder and error image.
        Glide.with(App.getContext())
             .load(imgFile)
             .apply(options)
             .placeholder(R.drawable.default_img_rect)
             .error(R.drawable.default_img_rect)
             .into(imgView);
    }
}

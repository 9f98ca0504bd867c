/*
 * Lists the folders holding pictures or videos and opens a folder's file list on tap. The category
 * comes from the intent: 3 selects pictures and any other value is passed to the query as it is.
 * Folders are queried on a background thread and handed to the adapter on the UI thread.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.filemanager.picfolder.PicFolderItem;
import com.valvara.cleanmaster.module.filemanager.picfolder.PicNavAdapter;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CategoryInfo;
import ads.wrapper.MediaFileQuery;

/**
 * The folders that hold pictures (category 3) or videos (category 2); a folder opens its files.
 */
public class PicVideoFolderActivity extends WithBackBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_video_folder;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The extra's key comes from StringDecryptor; when the extra is missing, 3 (pictures) is
        // used.
        final int categoryType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 3);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The boolean tells the adapter whether it shows pictures.
        final PicNavAdapter adapter = new PicNavAdapter(this, categoryType == 3, R.layout.pic_folder_item);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                ActivityNavigator.openFileListPage(adapter.getItem(position).getFileFolderModel()));
        new Thread() {
            @Override
            public void run() {
                final List<PicFolderItem> folders = new ArrayList<>();
                // Each folder the media query returns becomes one list item.
                for (CategoryInfo info : MediaFileQuery.queryFolders(categoryType)) {
                    folders.add(new PicFolderItem(info));
                }
                // The adapter gets the full list in one call on the UI thread.
                runOnUiThread(() -> adapter.setNewData(folders));
            }
        }.start();
    }

    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }
}

/*
 * Shows the files of one scan group as a sectioned picture grid and sends the selected files to
 * the clean confirmation page. The intent extra gives the source type, which sets the title and
 * picks the group in CleanController's item categories whose item type matches. A background
 * thread groups and sorts those files, then posts the result to the adapter and hides the loading
 * view. Tapping the deal button collects the selected paths and their total size, stores the paths
 * in ScanCache under key 222 and opens the confirm page.
 */
package com.valvara.cleanmaster.module.picSanDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.clean.core.model.FileCategory;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.activity.CleanStepConfirmActivity;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.FileGroupEntityAdapter;
import com.valvara.cleanmaster.module.SectionedSpanSizeLookup;
import com.valvara.cleanmaster.utils.StringListCache;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.ScanCache;

public class PicSanDetailActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout headerBackLayout; // 返回按钮控件
    private TextView headerTitle; // 标题控件

    private ImageView backImage; // 返回图标按钮
    private ImageView closeImage; // 关闭图标按钮

    private RecyclerView pictureList; // 图片列表

    private RelativeLayout loadingView; // 加载布局
    private RelativeLayout dealImmediatelyLayout; // 去处理-按钮

    private FileGroupEntityAdapter adapter;

    private int sourceType; // 类型来源

    /**
     * Stays null if no group's item type equals sourceType.
     */
    private List<FileDetailModel> fileList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_san_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initView(); // 初始化视图布局
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xxm_task_common_header_back_layout:
                // 返回键-关闭当前页面
                finish();
                break;
            case R.id.rlDealImmediately:
                // 清理-去处理
                goToConfirm(fileList);
                break;
        }
    }

    // 初始化视图布局
    private void initView() {

        // 返回按钮
        backImage = findViewById(R.id.ivBack);
        // 关闭按钮
        closeImage = findViewById(R.id.ivClose);
        // 头布局-标题
        headerTitle = findViewById(R.id.xxm_task_common_header_title_tv);
        // 头布局-返回按钮布局
        headerBackLayout = findViewById(R.id.xxm_task_common_header_back_layout);
        // 顶布局-图片列表
        pictureList = findViewById(R.id.rvPictureList);
        // 加载页面
        loadingView = findViewById(R.id.loadingView);
        // 一键处理布局
        dealImmediatelyLayout = findViewById(R.id.rlDealImmediately);

        // 重置-当图标等media资源
        backImage.setImageResource(R.mipmap.icon_teb_del_b_b);
        closeImage.setImageResource(R.mipmap.icon_teb_del_w_b);
        headerTitle.setTextColor(getResources().getColor(R.color.color_333333));

        headerBackLayout.setOnClickListener(this);
        dealImmediatelyLayout.setOnClickListener(this);

        // 获取上个页面传递的参数
        Intent intent = getIntent();
        // A missing extra defaults to 1; only types 1 and 3 set a title, so any other type keeps
        // the layout's own title.
        sourceType = intent.getIntExtra(StringDecryptor.decrypt(""), 1);
        if (sourceType == 1){
            headerTitle.setText(StringDecryptor.decrypt(""));
        } else if (sourceType == 3){
            headerTitle.setText(StringDecryptor.decrypt(""));
        }

        // 取出与类型来源对应的文件列表
        List<FileGroupModel> groupList = CleanController.getInstance(App.getContext()).getItemCategories().getGroups();
        // The loop does not stop at a match, so if several groups share the type, the last one
        // wins.
        for (FileGroupModel fileGroup : groupList) {
            if (sourceType == fileGroup.getItemType()){
                fileList = fileGroup.getFiles();
            }
        }

        adapter = new FileGroupEntityAdapter(getActivity());

        // 加载图片列表数据
        loadPictures(pictureList, adapter, fileList);
    }

    // 相似图片-普通图片列表-数据分类
    private void loadPictures(RecyclerView recyclerView, FileGroupEntityAdapter adapter, List<FileDetailModel> files) {

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        // Span sizes come from the adapter through SectionedSpanSizeLookup, so rows in the
        // four-column grid can differ in width per item.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);

        // Grouping and sorting run on a separate thread; the views are changed only inside the
        // Runnable posted through App's handler.
        new Thread() {

            public void run() {
                long startTime = System.currentTimeMillis();
                List<FileCategory> groups = MediaFileQuery.buildFileGroups(files, true);
                Logger.d(StringDecryptor.decrypt("") + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                final List<FileCategory> newGroups = new ArrayList<FileCategory>();
                // A null result from buildFileGroups becomes an empty list, so the adapter still
                // receives a list and the loading view is still hidden.
                if (groups != null) {
                    newGroups.addAll(groups);
                }
                // Largest category first, because the comparator subtracts the first size from the
                // second; for example, sizes 300 and 500 give 500 - 300 > 0, so the 500 category
                // comes first.
                Collections.sort(newGroups, (category1, category2) -> (int) (category2.getSize() - category1.getSize()));
                Logger.d(StringDecryptor.decrypt("") + (System.currentTimeMillis() - startTime));

                App.getHandler().post(new Runnable() {

                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setGroups(newGroups);
                    }
                });
            }
        }.start();

    }

    // 去清理页面
    private void goToConfirm(List<FileDetailModel> fileList) {
        // The string is added to the shared StringListCache before the selection is checked, so it
        // is added even when the method returns early below.
        StringListCache.items.add(StringDecryptor.decrypt(""));
        ArrayList<Object> selectedPaths = new ArrayList<Object>();
        long size = 0;
        for (FileDetailModel file : fileList) {
            if (!file.isSelected()) {
                continue;
            }
            selectedPaths.add(file.getPath());
            size += file.getSize();
        }

        // An empty selection only shows a toast and leaves this screen open.
        if (selectedPaths.isEmpty()) {
            ToastUtils.show(StringDecryptor.decrypt(""));
            return;
        }

        long finalSize = size;
        // finish only schedules this screen's destruction, so the lines below still run and open
        // the next page.
        getActivity().finish();

        // The paths go to ScanCache under 222, the same key the confirm page is opened with, along
        // with the byte total.
        ScanCache.getInstance().putEntry(222, selectedPaths);
        ActivityNavigator.openCleanFilePage(222, finalSize, CleanStepConfirmActivity.class.getSimpleName(), true);
    }
}

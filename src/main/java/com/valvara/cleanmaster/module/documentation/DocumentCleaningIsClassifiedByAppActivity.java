/*
 * Scans a directory tree on a background thread for files with certain name endings and groups
 * them by installed app, then shows one pager tab per group. ScanFilesThread runs the steps in a
 * fixed order. First loadInstalledPackages seeds filesByPackage with an empty list per package
 * plus one catch-all key, then getAllFiles fills those lists, then empty groups are dropped and
 * each remaining group becomes a title and a fragment. The thread then sends message 1 to
 * uiHandler, which wires the pager and tabs on the main thread and hides the loading animation.
 * The sort options do no sorting here; they post a SortEvent naming the current page and a sort
 * code.
 */
package com.valvara.cleanmaster.module.documentation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.wrapper.SortEvent;
import ads.wrapper.ListStream;
import ads.wrapper.ListCollector;

import org.greenrobot.eventbus.EventBus;

public class DocumentCleaningIsClassifiedByAppActivity
    extends BaseActivity
    implements View.OnClickListener {
    private ImageView sortIcon;
    private ConstraintLayout sortLayout;
    private TabLayout documentTabs;
    private ViewPager documentPager;
    private ConstraintLayout timeFromNewToOldLayout;
    private ConstraintLayout timeFromOldToNewLayout;
    private ConstraintLayout timeFromBigToSmallLayout;
    private ConstraintLayout timeFromSmallToBigLayout;
    private TextView timeFromNewToOldText;
    private TextView timeFromOldToNewText;
    private TextView timeFromBigToSmallText;
    private TextView timeFromSmallToBigText;
    private LottieAnimationView loadingAnimation;
    private TextView backText;
    /**
     * Running sum of the sizes of every non-empty matching file that getAllFiles visits, whether
     * or not it lands in a group.
     */
    private long totalSize = 0;
    private Map<String, String> packageLabels;  //<包名，app名称>
    /**
     * Only keys put here by loadInstalledPackages can receive files, so the seeding must happen
     * before the scan.
     */
    private Map<String, List<FileDetailModel>> filesByPackage;    //<包名，文件信息>
    /**
     * Parallel to fragments: index i of tabTitles is the title of fragment i, because both are
     * appended in the same loop.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there even though the scan thread sends the message.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // The adapter reads fragments and tabTitles by position, so both lists must
                // already be complete and equal in length when message 1 arrives.
                documentPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return tabTitles.get(position);
                    }
                });
                // Drops any tab-selection listeners already attached before setupWithViewPager
                // adds its own.
                documentTabs.clearOnTabSelectedListeners();
                // Keeps up to two pages on each side of the current one alive.
                documentPager.setOffscreenPageLimit(2);
                documentPager.setCurrentItem(0);
                documentTabs.setTabMode(TabLayout.MODE_AUTO);
                // Tab labels come from getPageTitle, so they follow the order of tabTitles.
                documentTabs.setupWithViewPager(documentPager);
                //加载完毕，隐藏动画
                hideLoading();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_cleaning_is_classified_by_app;
    }

    @Override
    protected void initViews(Bundle bundle) {
        loadingAnimation = findViewById(R.id.lavLoading);
        documentTabs = findViewById(R.id.tlDocumentation);
        documentPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);
        sortLayout = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);
        documentTabs = findViewById(R.id.tlDocumentation);
        documentPager = findViewById(R.id.vpDocumentation);
        timeFromNewToOldLayout = findViewById(R.id.clTimeFromNewToOld);
        timeFromOldToNewLayout = findViewById(R.id.clTimeFromOldToNew);
        timeFromBigToSmallLayout = findViewById(R.id.clTimeFromBigToSmall);
        timeFromSmallToBigLayout = findViewById(R.id.clTimeFromSmallToBig);
        timeFromNewToOldText = findViewById(R.id.tvTimeFromNewToOld);
        timeFromOldToNewText = findViewById(R.id.tvTimeFromOldToNew);
        timeFromBigToSmallText = findViewById(R.id.tvTimeFromBigToSmall);
        timeFromSmallToBigText = findViewById(R.id.tvTimeFromSmallToBig);
        backText.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        timeFromNewToOldLayout.setOnClickListener(this);
        timeFromOldToNewLayout.setOnClickListener(this);
        timeFromBigToSmallLayout.setOnClickListener(this);
        timeFromSmallToBigLayout.setOnClickListener(this);

        // The containers are created before the scan thread starts, because that thread writes
        // into all four.
        packageLabels = new HashMap<>();
        filesByPackage = new HashMap<>();
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // The animation stays visible until handleMessage calls hideLoading after the pager is
        // built.
        showLoading();
        new ScanFilesThread().start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSort:
                // The sort icon toggles the sort panel between shown and hidden.
                if (sortLayout.getVisibility() == View.VISIBLE) {
                    sortLayout.setVisibility(View.GONE);
                } else {
                    sortLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the panel itself only closes it.
            case R.id.clSort:
                sortLayout.setVisibility(View.GONE);
                break;
            // Each sort option highlights its own label, greys the other three, closes the panel
            // and posts a SortEvent. The event carries the current page index, which equals the
            // tabIndex its fragment was created with, plus codes 1 to 4 in option order. For
            // example, picking clTimeFromBigToSmall on the second tab posts SortEvent(1, 3).
            case R.id.clTimeFromNewToOld:
                timeFromNewToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeFromOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(),1));
                break;
            case R.id.clTimeFromOldToNew:
                timeFromNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromOldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeFromBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(),2));
                break;
            case R.id.clTimeFromBigToSmall:
                timeFromNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromBigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeFromSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(),3));
                break;
            case R.id.clTimeFromSmallToBig:
                timeFromNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeFromSmallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(),4));
                break;
            // Back closes the activity; the scan thread is not stopped here.
            case R.id.tvBack:
                finish();
                break;
        }
    }

    /**
     * 显示加载动画.
     */
    private void showLoading() {
        //显示动画
        loadingAnimation.setVisibility(View.VISIBLE);
        //动画路径
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        //动画json名称
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        //设置播放速度
        loadingAnimation.setSpeed((float) 3.0);
        //开启动画
        loadingAnimation.playAnimation();
    }

    /**
     * 隐藏加载动画.
     */
    private void hideLoading() {
        //隐藏动画
        loadingAnimation.setVisibility(View.GONE);
        //停止动画
        loadingAnimation.pauseAnimation();
    }

    /**
     * Runs on the scan thread. For every installed package it records the package-to-label mapping
     * and an empty file list, then adds the catch-all key last.
     */
    private void loadInstalledPackages() {
        PackageManager pm = getPackageManager();
        //获取所有应用
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        //加载应用程序信息
        for (PackageInfo pkgInfo : packageInfos) {
            // The user-visible app name later replaces the package name as the tab title.
            String name = pkgInfo.applicationInfo.loadLabel(pm).toString();
            String pkgName = pkgInfo.packageName;
            packageLabels.put(pkgName, name);

            List<FileDetailModel> fileDetailModels = new ArrayList<>();
            filesByPackage.put(pkgName, fileDetailModels);
        }
        //加载其他文件信息
        List<FileDetailModel> fileDetailModels = new ArrayList<>();
        // The else branch of getAllFiles calls get() with this same key, so it must be present
        // before scanning.
        filesByPackage.put(StringDecryptor.decrypt(""), fileDetailModels);
    }

    /**
     * 遍历指定路径文件
     */
    public void getAllFiles(String filePath) {

        // Depth-first walk: it returns quietly on a missing path or when listFiles gives null, and
        // recurses into each subdirectory.
        File root = new File(filePath);
        if (!root.exists()) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only regular files whose names end with one of nine fixed suffixes are collected;
            // everything else that is not a directory is ignored.
            if (file.isFile() && (file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")) || file.getName().endsWith(StringDecryptor.decrypt("")))) {
                //获取文件名
                String fileName = file.getName();
                // Keeps the whole file name, since the end index equals its length.
                String name = file.getName().substring(0, fileName.length());
                //获取文件路径
                String path = file.getAbsolutePath();
                //获取文件修改日期
                long date = file.lastModified();
                //获取文件大小
                long size = file.length();
                // Zero-byte files are skipped entirely, so they are neither grouped nor added to
                // totalSize.
                if (0L == size) {
                    continue;
                }
                FileDetailModel fileDetailModel = new FileDetailModel();
                fileDetailModel.setName(name);
                fileDetailModel.setPath(path);
                fileDetailModel.setDate(date);
                fileDetailModel.setGroupDate(dateFormatYYYYMMDD(date));
                fileDetailModel.setSize(size);
                // Added before the grouping decision, so files that end up in no group still
                // count.
                totalSize += size;
                //获取关键路径名称
                String[] split = path.split(StringDecryptor.decrypt(""));
                if (split.length > 6) {
                    fileDetailModel.setCriticalPathName(split[6]);
                } else {
                    fileDetailModel.setCriticalPathName(StringDecryptor.decrypt(""));
                }
                // Paths containing the marker are filed under split[6] only when that segment is a
                // seeded package key; otherwise the file is dropped from grouping. All other paths
                // go to the catch-all list.
                if (path.contains(StringDecryptor.decrypt(""))) {
                    if (filesByPackage.containsKey(split[6])) {
                        List<FileDetailModel> fileDetailModels = filesByPackage.get(split[6]);
                        fileDetailModels.add(fileDetailModel);
                    }
                } else {
                    List<FileDetailModel> fileDetailModels = filesByPackage.get(StringDecryptor.decrypt(""));
                    fileDetailModels.add(fileDetailModel);
                }
            } else if (file.isDirectory()) {
                // The recursion shares filesByPackage and totalSize, so results from every depth
                // land in the same lists.
                getAllFiles(file.getAbsolutePath());
            }
        }
    }

    /**
     * Formats the timestamp with a fixed pattern to give the group date. A new formatter is made
     * on each call, so nothing is shared between calls.
     */
    public static String dateFormatYYYYMMDD(long dateNum) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
        Date date = new Date();
        date.setTime(dateNum);
        return format.format(date);
    }

    public class ScanFilesThread extends Thread {

        @Override
        public void run() {
            // Steps must stay in this order: seed keys, scan, prune empty groups, build tabs, then
            // notify the UI.
            super.run();
            //加载应用
            loadInstalledPackages();

            // Root directory of the whole scan.
            String dirPath = StringDecryptor.decrypt("");
            //遍历所有文件
            getAllFiles(dirPath);

            //删除没有文件的应用信息
            Iterator<Map.Entry<String, List<FileDetailModel>>> entrys = filesByPackage.entrySet().iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that
            // map.remove would cause during iteration.
            while (entrys.hasNext()) {
                Map.Entry<String, List<FileDetailModel>> entry = entrys.next();
                if (entry.getValue().size() == 0) {
                    entrys.remove();
                }
            }

            // Counts tabs so each fragment knows its own page position.
            int tabIndex = 0;
            //数据转成 fragment
            for (Map.Entry<String, List<FileDetailModel>> entry : filesByPackage.entrySet()) {
                String key = entry.getKey();
                List<FileDetailModel> value = entry.getValue();
                // Known package keys become app labels; the catch-all key and any unknown key stay
                // as they are.
                if (packageLabels.containsKey(key)) {
                    key = packageLabels.get(key);
                }
                tabTitles.add(key);
                //对文件按照大小降序排列(取反)
                List<FileDetailModel> list = ListStream.of(value)
                        .sortBy(FileDetailModel::getSize)
                        .collect(ListCollector.toList());
                // The ascending sort is reversed to give largest first; for example, sizes 5, 20,
                // 10 become 5, 10, 20 and then 20, 10, 5.
                Collections.reverse(list);
                DocumentationFragment documentationFragment = DocumentationFragment.newInstance(tabIndex, list);
                fragments.add(documentationFragment);
                tabIndex++;
            }
            // Sent even when every group was pruned, in which case the pager gets an empty adapter
            // and loading still ends.
            uiHandler.sendEmptyMessage(1);

        }
    }
}

/*
 * Runs a file scan in one of two modes, chosen by an intent extra, and shows the running total and
 * an expandable list of categories. initViews clears the shared ScanCache, builds four category
 * items for the mode, sets the scan package key, and then starts a background thread. That thread
 * reports before and after runScanners. If nothing was found it opens the very-clean page and
 * finishes; otherwise it shows the list and hides the loading overlay. Each file hit is counted by
 * the listener and posted through the app handler to onScanResult, which files it under the item
 * whose type matches.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.wqscan.ScanItem;
import com.valvara.cleanmaster.module.wqscan.WQScanAdapter;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanPathConfig;
import ads.wrapper.FileCleanTask;
import ads.wrapper.FileSelectedEvent;
import ads.wrapper.ScanCache;
import ads.wrapper.ScanListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WQScanActivity extends WithBackBaseActivity {

    View rootView;

    /**
     * Count of files reported through onFileFound; incremented on the listener's thread.
     */
    public int number = 0;
    /**
     * Running byte total of every found file, formatted into sizeText and tested against zero
     * after runScanners returns to decide whether the very-clean page opens.
     */
    public long size = 0;
    /**
     * Set to true only when scanning ends with a nonzero size.
     */
    public boolean isScan = false;

    private ConstraintLayout loadingLayout;
    private LottieAnimationView loadingAnim;

    private WQScanAdapter adapter;
    RecyclerView recyclerView;
    /**
     * 1 or 2 selects the item set, header and clean type, and it defaults to 1 when the intent
     * carries no extra; any other value loads no items, leaves the header untouched and makes
     * getCleanType return 777.
     */
    public int mode = 1;

    TextView sizeText;
    private ImageView bgImage;

    /**
     * Delay between timeout checks, in milliseconds.
     */
    private int timeoutMillis = 5000;
    /**
     * Latest runnable posted by scheduleTimeout; it is replaced on every reschedule, so
     * removeCallbacks targets the pending one.
     */
    private Runnable timeoutTask = null;
    public int beforeScanColor = R.color.color_934fe0;
    public int afterScanColor = R.color.color_ff6b6b;
    /**
     * Package key passed with each item type to CleanPathConfig.getFileList; setupHeader assigns
     * it, so it must run before startScan.
     */
    public String scanPkg = "";
    /**
     * Only mode 1 changes this, to 2000.
     */
    public int virType = 1000;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Empties the singleton cache so the four items added below are not stacked on items from
        // an earlier visit.
        ScanCache.getInstance().clearItems();
        mode = getIntent().getIntExtra(StringDecryptor.decrypt(""), 1);
        EventBus.getDefault().register(this);
        rootView = findViewById(R.id.root);
        loadingLayout = findViewById(R.id.clLoading);
        loadingAnim = findViewById(R.id.lavLoading);
        sizeText = findViewById(R.id.scan_size_tv);
        recyclerView = findViewById(R.id.rv);
        showLoading();
        // size is still 0 here, so the header starts at the formatted zero size until results
        // arrive.
        String fileSize = FileSizeFormatter.formatSize(size);
        fileSize = fileSize.replace(StringDecryptor.decrypt(""), "");
        sizeText.setText(fileSize);
        // Both setup calls must run before startScan: setupRecycler fills the cache that
        // runScanners iterates, and setupHeader sets scanPkg.
        setupRecycler();
        setupHeader();
        recyclerView.setVisibility(View.VISIBLE);
        scheduleTimeout();
        startScan();
    }

    /**
     * Hides the right header text, then applies the background, colors, scan package key and title
     * for mode 1 or 2; mode 2 leaves virType at 1000.
     */
    private void setupHeader() {
        TextView rightBgText = findViewById(R.id.xxm_task_common_header_right_bg_tv);
        bgImage = findViewById(R.id.ivBg);
        rightBgText.setVisibility(View.GONE);
        if (mode == 1) {
            bgImage.setImageResource(R.mipmap.icon_qq_shadow);
            virType = 2000;
            beforeScanColor = R.color.color_934fe0;
            scanPkg = StringDecryptor.decrypt("");
            afterScanColor = R.color.color_ffa55e;
            setTitleText(StringDecryptor.decrypt(""));
            rightBgText.setText(StringDecryptor.decrypt(""));
        } else if (mode == 2) {
            bgImage.setImageResource(R.mipmap.icon_wechat_shadow);
            beforeScanColor = R.color.color_4884ea;
            afterScanColor = R.color.color_ffa55e;
            scanPkg = StringDecryptor.decrypt("");
            setTitleText(StringDecryptor.decrypt(""));
            rightBgText.setText(StringDecryptor.decrypt(""));
        }

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Shows the overlay and plays the loading animation from its assets folder at double speed.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnim.setAnimation(StringDecryptor.decrypt(""));
        loadingAnim.setSpeed(2);
        loadingAnim.playAnimation();
    }

    /**
     * Switches the status bar to light icons, hides the overlay and pauses the animation; it is
     * reached only after a scan that found bytes.
     */
    private void hideLoading() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        loadingLayout.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.GONE);
        loadingAnim.pauseAnimation();
    }

    /**
     * Posts a check every timeoutMillis, 5000 ms by default. Each check that finds the list hidden
     * calls this method again, which builds and posts a fresh runnable, so timeoutTask always
     * holds the newest one.
     */
    private void scheduleTimeout() {
        // Keeps re-checking until the list is visible or the page is closing.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || recyclerView.getVisibility() == View.VISIBLE) {
                    if (timeoutTask != null) {
                        App.getHandler().removeCallbacks(timeoutTask);
                    }
                } else {
                    scheduleTimeout();
                }
            }
        };
        App.getHandler().postDelayed(timeoutTask, timeoutMillis);
    }

    @Override
    public void onFetchInterAdOk() {
        App.getHandler().post(() -> hideRecycler());
    }

    private void hideRecycler() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onFetchInterAdError() {
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns 888 for mode 2 and 777 for every other mode; the value is appended to the report
     * strings in startScan.
     */
    public int getCleanType() {
        if (mode == 2) {
            return 888;
        } else {
            return 777;
        }
    }

    /**
     * Scans on a new thread. Example: if runScanners returns with size 0, the very-clean page
     * opens with the same mode and this page finishes without hiding the overlay; with any bytes
     * found, isScan is set and two posts cancel the timeout check, show the list and hide the
     * overlay.
     */
    private void startScan() {
        Thread scanThread = new Thread() {
            @Override
            public void run() {
                // The report before scanning appends the clean type to the second argument and
                // sends the shared session id; the matching report follows runScanners.
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getCleanType(), StringDecryptor.decrypt(""), ApiClient.sessionId);
                runScanners();
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getCleanType(), StringDecryptor.decrypt(""), ApiClient.sessionId);
                if (size == 0) {
                    ActivityNavigator.openWQVeryCleanPage(mode);
                    finish();
                    return;
                } else {
                    isScan = true;
                }
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the pending check stops the timeout loop from rescheduling.
                        App.getHandler().removeCallbacks(timeoutTask);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        };
        scanThread.start();
    }

    /**
     * For each cached item, fetches the paths configured for its type and scanPkg, and starts a
     * FileCleanTask whose listener feeds results back into this activity.
     */
    private void runScanners() {
        List<ScanItem> items = ScanCache.getInstance().getItems();
        for (ScanItem item : items) {
            List<String> paths = CleanPathConfig.getInstance().getFileList(item.getItemType(), scanPkg);
            FileCleanTask task = new FileCleanTask(item.getItemType(), paths);
            task.setListener(new ScanListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFileFound(String name, String filePath, long fileLength, int type, long time) {
                    number++;
                    size += fileLength;
                    App.getHandler().post(() -> deliverResult(name, filePath, fileLength, type, time));
                }

                private void deliverResult(String name, String filePath, long fileLength, int type, long time) {
                    onScanResult(name, filePath, fileLength, type, time);
                }

                @Override
                public void onFinish() {
                    List<ScanItem> scannedItems = ScanCache.getInstance().getItems();
                    Iterator<ScanItem> iterator = scannedItems.iterator();
                    while (iterator.hasNext()) {
                        ScanItem scannedItem = iterator.next();
                        scannedItem.setScanned(true);
                    }
                    App.getHandler().post(() -> notifyAdapter());
                }

                private void notifyAdapter() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onProgress(String path) {

                }
            });
            task.start();
        }
    }

    /**
     * Ignores paths that no longer exist. Otherwise it adds the file to each item whose type
     * equals the reported type and grows that item's total by fileLength. Example: a 2048-byte hit
     * of type 2002 changes only the item built with 2002. The header shows the overall size, which
     * onFileFound already increased.
     */
    private void onScanResult(String name, String filePath, long fileLength, int type, long time) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        List<ScanItem> items = ScanCache.getInstance().getItems();
        Iterator<ScanItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ScanItem item = iterator.next();
            if (type == item.getItemType()) {
                item.addFile(filePath, fileLength, time, type);
                long totalSize = item.getTotalSize();
                totalSize += fileLength;
                item.setTotalSize(totalSize);
            }
        }
        String fileSize = FileSizeFormatter.formatSize(size);
        fileSize = fileSize.replace(StringDecryptor.decrypt(""), "");
        sizeText.setText(fileSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_w_q;
    }

    /**
     * Creates the adapter with an empty list, which the mode's loader then replaces with the
     * cache's list. Tapping a row flips its expanded flag and redraws the whole list; a null item
     * at that position is ignored.
     */
    private void setupRecycler() {
        List<ScanItem> initialItems = new ArrayList<>();
        adapter = new WQScanAdapter(initialItems, this, mode);
        RecyclerViewUtils.addDivider(recyclerView, this);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, adapter);
        if (1 == mode) {
            loadQqItems();
        } else if (2 == mode) {
            loadWechatItems();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                ScanItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.setExpanded(!item.isExpanded());
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Adds items of types 2000 to 2003 to the shared cache and hands the cache's list to the
     * adapter; onScanResult matches hits against these types.
     */
    private void loadQqItems() {
        /**
         * QQ 数据
         */
        ScanItem qqItem = new ScanItem();
        qqItem.setItemType(2000);
        qqItem.setIconRes(R.mipmap.icon_qq_doc);
        qqItem.setTitle(StringDecryptor.decrypt(""));
        qqItem.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(qqItem);


        ScanItem qqItem2 = new ScanItem();
        qqItem2.setItemType(2001);
        qqItem2.setIconRes(R.mipmap.icon_qq_via);
        qqItem2.setTitle(StringDecryptor.decrypt(""));
        qqItem2.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(qqItem2);


        ScanItem qqItem3 = new ScanItem();
        qqItem3.setItemType(2002);
        qqItem3.setIconRes(R.mipmap.icon_qq_picture);
        qqItem3.setTitle(StringDecryptor.decrypt(""));
        qqItem3.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(qqItem3);


        ScanItem qqItem4 = new ScanItem();
        qqItem4.setItemType(2003);
        qqItem4.setIconRes(R.mipmap.icon_qq_video);
        qqItem4.setTitle(StringDecryptor.decrypt(""));
        qqItem4.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(qqItem4);


        adapter.setNewData(ScanCache.getInstance().getItems());
        adapter.notifyDataSetChanged();

    }


    /**
     * Adds items of types 1000 to 1003 to the shared cache and hands the cache's list to the
     * adapter, as in the mode 1 loader.
     */
    private void loadWechatItems() {
        /**
         *  加载微信列表
         */
        ScanItem wechatItem = new ScanItem();
        wechatItem.setItemType(1000);
        wechatItem.setIconRes(R.mipmap.icon_wechat_rubbish);
        wechatItem.setTitle(StringDecryptor.decrypt(""));
        wechatItem.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(wechatItem);

        ScanItem wechatItem2 = new ScanItem();
        wechatItem2.setItemType(1001);
        wechatItem2.setIconRes(R.mipmap.icon_wechat_face);
        wechatItem2.setTitle(StringDecryptor.decrypt(""));
        wechatItem2.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(wechatItem2);


        ScanItem wechatItem3 = new ScanItem();
        wechatItem3.setItemType(1002);
        wechatItem3.setIconRes(R.mipmap.icon_wechat_download);
        wechatItem3.setTitle(StringDecryptor.decrypt(""));
        wechatItem3.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(wechatItem3);


        ScanItem wechatItem4 = new ScanItem();
        wechatItem4.setItemType(1003);
        wechatItem4.setIconRes(R.mipmap.icon_wechat_friend);
        wechatItem4.setTitle(StringDecryptor.decrypt(""));
        wechatItem4.setSubtitle(StringDecryptor.decrypt(""));
        ScanCache.getInstance().addItem(wechatItem4);

        adapter.setNewData(ScanCache.getInstance().getItems());
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void fileSelectedChange(FileSelectedEvent action) {
        App.getHandler().post(() -> refreshList());
    }

    @Override
    protected void onResume() {
        // Page start and end analytics calls are paired in onResume and onPause, keyed by the
        // class's canonical name.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}

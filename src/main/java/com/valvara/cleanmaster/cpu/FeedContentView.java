/*
 * Shows a pull-to-refresh list that mixes paged content items from the ad SDK with native ad
 * slots. createView configures the SDK and builds the view only once, and initRecyclerView wires
 * the adapter, refresh listeners and clicks, then calls loadData to seed one native slot. Refresh
 * and load-more both call requestAd, and results come back to this object's onAdLoaded or
 * onAdError, which insert or append pages. FeedAdapter shares the feedItems list by reference, so
 * each change is followed by a notify call. Scrolling stays blocked until LockerActivity.canScroll
 * becomes true.
 */
package com.valvara.cleanmaster.cpu;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.DrawAdManager;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.activity.LockerActivity;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.WelfarePopupManager;
import com.valvara.cleanmaster.view.BaseContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wy.sdk.AdConfig;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdSwitch;
import ads.wrapper.AppInfoUtils;
import ads.wrapper.core.LoadMoreListener;
import ads.wrapper.RefreshEvent;
import ads.wrapper.RefreshListener;

public class FeedContentView extends BaseContentView implements NativeCPUManager.CPUAdListener {

    private static final String logTag = StringDecryptor.decrypt("");
    // 为true时，点击后只有约20%的概率打开内容开屏页
    public static boolean sampleClicks = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noNetworkView;
    private NativeCPUManager cpuManager;
    private FeedAdapter adapter;
    private View retryView;
    private View rootView;
    private int pageIndex = 0;
    /**
     * initRecyclerView reads this once to choose the adapter's config, but loadData and requestAd
     * read it afresh; set it before createView so they all agree.
     */
    private int channelId = FeedAdLoader.nativeMode;

    public int getChannelId() {
        return channelId;
    }

    /**
     * Type 1 entries are native ad slots and type 2 entries wrap one SDK content item; the adapter
     * reads this same list.
     */
    List<FeedItem> feedItems = new ArrayList<>();
    private boolean useSecondAppId = false;
    private boolean autoClick = false;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public FeedContentView(Activity context, boolean useSecondAppId, boolean autoClick) {
        super(context);
        context.getLocalClassName();
        this.useSecondAppId = useSecondAppId;
        this.autoClick = autoClick;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasFeedItems() {
        return feedItems != null && feedItems.size() > 0;
    }

    @Override
    public View createView() {
        // The view is built once; later calls return it without repeating the SDK setup or the
        // load.
        if (rootView != null) {
            return rootView;
        }
        // Both branches initialise the SDK config with the same app id, valueJ; the flag only
        // changes the id given to NativeCPUManager below.
        if (useSecondAppId) {
            BDAdConfig adConfig = new BDAdConfig.Builder()
                    .setAppsid(StringConstants.valueJ)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0) // 预下载落地页面模式
                            .setDlDialogAnimStyle(0) // 落地页动画效果
                            .build())
                    .build(App.getContext());
            adConfig.init();
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);
        } else {
            BDAdConfig adConfig = new BDAdConfig.Builder()
                    .setAppsid(StringConstants.valueJ)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0) // 预下载落地页面模式
                            .setDlDialogAnimStyle(0) // 落地页动画效果
                            .build())
                    .build(App.getContext());
            adConfig.init();
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        // This runs after the branch, so the device-ID flag ends up matching the runtime
        // permission check rather than the true set above.
        MobadsPermissionSettings.setPermissionReadDeviceID(AppInfoUtils.hasPermission(getContext(),
                StringDecryptor.decrypt("")));
        MobadsPermissionSettings.setPermissionAppList(true);

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_content_layout, null);
        noNetworkView = rootView.findViewById(R.id.no_network_layout);
        retryView = rootView.findViewById(R.id.retry_tv);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        if (useSecondAppId) {
            // Passing this as the listener routes load results to onAdLoaded and onAdError.
            cpuManager = new NativeCPUManager(getActivity(), StringConstants.valueK, this);
        } else {
            cpuManager = new NativeCPUManager(getActivity(), StringConstants.valueJ, this);
        }
        initRecyclerView();

        return rootView;
    }

    private void initRecyclerView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // The adapter keeps the channel as it is now, so a later setChannelId does not change its
        // config or which slots it binds.
        adapter = new FeedAdapter(getActivity(), feedItems,getChannelId());
        int channelId=getChannelId();
        if (channelId==FeedAdLoader.nativeMode){
            adapter.setAdConfig(AdConfigFactory.createPlainConfigD());
        }else {
            adapter.setAdConfig(AdConfigFactory.createPlainConfigE());
        }
        // canScrollVertically is checked on each scroll attempt, so flipping the static
        // LockerActivity.canScroll enables or blocks scrolling without rebuilding the manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return LockerActivity.canScroll;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        if (refreshLayout != null) {
            refreshLayout.ˋ(true);
            refreshLayout.ˊ(true);
            refreshLayout.ˊ(new LoadMoreListener() {
                @Override
                public void onLoadMore(RefreshEvent refreshLayout) {
                    // Load-more and refresh both request the current pageIndex; onAdLoaded then
                    // decides whether that page is inserted at the top or appended.
                    requestAd(pageIndex);
                }
            });
            refreshLayout.ˊ(new RefreshListener() {
                @Override
                public void onRefresh(RefreshEvent refreshLayout) {
                    requestAd(pageIndex);

                }
            });
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 每点击两次，延迟弹出一次福利页
                StringConstants.feedClickCount++;
                // The counter is static, so clicks in every instance count together: the 2nd, 4th
                // and 6th clicks each schedule the welfare page 3000 ms later.
                if (StringConstants.feedClickCount % 2 == 0) {
                    App.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WelfarePopupManager.getInstance().showWelfarePage();
                        }
                    }, 3000L);
                }
                FeedItem item = FeedContentView.this.adapter.getItem(position);
                // Native slots carry no content data, so tapping them ends here after the counter
                // step.
                if (item == null || item.iBasicCPUData == null) {
                    return;
                }
                item.iBasicCPUData.handleClick(view);
                if (autoClick) {
                    // With sampling off, every click opens the content splash page; with it on,
                    // only a draw of 20 or less from the 1 to 100 range does.
                    if (!sampleClicks) {
                        ActivityNavigator.openContentSplashPage();
                    } else if (FileSizeFormatter.randomInRange(1, 100) <= 20) {
                        ActivityNavigator.openContentSplashPage();
                    }
                }
            }
        });
        loadData();
        // The time is reset here and at each scroll state change, so it holds the moment of the
        // latest load or scroll.
        DrawAdManager.launchTime = System.currentTimeMillis();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                DrawAdManager.launchTime = System.currentTimeMillis();
            }
        });
    }

    public void loadData() {

        Log.i(logTag, StringDecryptor.decrypt("") + channelId);

        // More than one item means content has already arrived, so a retry or repeated call does
        // not seed or reload the list.
        if (feedItems.size() > 1) {
            return;
        }
        // When the switch reports disabled, the no-network view is shown instead of loading.
        if (!AdSwitch.isEnabled(getContext())) {
            showNoNetwork();
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }

        // Only an empty list gets the native placeholder, which then stays at position 0; its
        // config follows the same channel test as the adapter's.
        if (feedItems.size() == 0) {
            AppActivity.canLpShowWhenLocked(true);
            FeedItem feedItem = new FeedItem();
            feedItem.type = 1;
            if (channelId==FeedAdLoader.nativeMode){
                feedItem.setAdConfig(AdConfigFactory.createPlainConfigB());
            }else {
                feedItem.setAdConfig(AdConfigFactory.createPlainConfigC());
            }
            feedItems.add(feedItem);
        }
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.ʽ();
                }

            }
        },500L);

    }

    private void showNoNetwork() {
        refreshLayout.setVisibility(View.GONE);
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求百度信息流广告
     */
    private void requestAd(int pageIdx) {
        // A fresh request is built on each call, with download confirm policy 1 and a 10000 ms
        // timeout; results arrive through onAdLoaded or onAdError.
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // 设置下载确认弹窗模式
        builder.setDownloadAppConfirmPolicy(1);
        cpuManager.setRequestParameter(builder.build());

        cpuManager.setRequestTimeoutMillis(10000);

        // 加载一页广告数据
        cpuManager.loadAd(pageIdx, channelId, true);
    }

    private void enableScrollLater() {
        // Only the first successful load schedules the change; once the flag is true, later loads
        // return at once.
        if (LockerActivity.canScroll) {
            return;
        }
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LockerActivity.canScroll = true;
            }
        }, 2000L);
    }

    // 加载成功回调
    @Override
    public void onAdLoaded(final List<IBasicCPUData> cpuData) {
        // A null or empty page adds no items, but the layout calls and enableScrollLater below
        // still run.
        if (cpuData != null && cpuData.size() > 0) {
            boolean isRefreshing = refreshLayout != null ? refreshLayout.ʼ() : false;
            if (isRefreshing) {
                insertAds(cpuData);
            } else {
                appendAds(cpuData);
            }
        }
        refreshLayout.ˏ(1);
        refreshLayout.ˎ(1);
        enableScrollLater();
    }

    /**
     * Builds the page in a separate list and splices it in after index 0, so the seeded native
     * slot stays first and pageIndex is not advanced. Once two entries are queued, a slot goes
     * before source items 4, 7, 10 and so on: six kept items give three items, a slot, then three
     * more.
     */
    private void insertAds(List<IBasicCPUData> cpuData) {
        List<FeedItem> insertedItems = new ArrayList<>();
        int idx = 0;
        for (IBasicCPUData adData : cpuData) {
            ++idx;
            if (insertedItems.size() > 1 && idx % 3 == 1) {
                FeedItem feedItem = new FeedItem();
                feedItem.type = 1;
                insertedItems.add(feedItem);
            }
            // Items of this one type are dropped while ads are disabled; idx has already advanced,
            // so slot positions follow the SDK list rather than the kept items.
            if (!AdLoader.isAdEnabled() && StringDecryptor.decrypt("").equals(adData.getType())) {
                continue;
            }
            FeedItem feedItem = new FeedItem();
            feedItem.iBasicCPUData = adData;
            feedItem.type = 2;
            insertedItems.add(feedItem);
        }

        if (feedItems.size() > 0) {
            feedItems.addAll(1, insertedItems);
        } else {
            feedItems.addAll(0, insertedItems);
        }
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike insertAds, the size test counts the whole feed: with only the seeded slot present, a
     * page of six gets a slot before its 4th item, but once the feed holds more than one item a
     * slot also precedes the page's 1st item.
     */
    private void appendAds(List<IBasicCPUData> cpuData) {
        int idx = 0;
        for (IBasicCPUData adData : cpuData) {
            ++idx;
            if (feedItems.size() > 1 && idx % 3 == 1) {
                FeedItem feedItem = new FeedItem();
                feedItem.type = 1;
                feedItems.add(feedItem);
            }
            if (!AdLoader.isAdEnabled() && StringDecryptor.decrypt("").equals(adData.getType())) {
                continue;
            }
            FeedItem feedItem = new FeedItem();
            feedItem.iBasicCPUData = adData;
            feedItem.type = 2;
            feedItems.add(feedItem);
        }
        // pageIndex advances only here, so the next refresh or load-more asks for the following
        // page.
        pageIndex++;
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    // 加载失败回调
    @Override
    public void onAdError(final String message, final int errorCode) {
        refreshLayout.ˏ(1);
        refreshLayout.ˎ(1);
        // A single item is the seeded native slot; the no-network view appears only if that slot
        // has no loaded native ad. With two or more items the content stays visible, and an empty
        // list falls through to the check below.
        if (feedItems.size() == 1) {
            // 加载失败
            if (feedItems.get(0).nativeAd == null) {
                showNoNetwork();
            }
            return;
        }

        if (feedItems.size() <= 1) {
            showNoNetwork();
        }
    }

    @Override
    public void onDisLikeAdClick(int index, String reason) {
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }


    /**
     * Both view types share one layout; the type decides whether a holder gets content data or a
     * native ad load.
     */
    public static class FeedAdapter extends BaseMultiItemQuickAdapter<FeedItem, FeedAdapter.FeedHolder> {
        Activity context;
        int channelId;
        AQuery query;
        private AdConfig adConfig;

        @Override
        protected void convert(FeedHolder helper, FeedItem item) {
            bindItem(helper, item);
        }

        public FeedAdapter(Activity context, List<FeedItem> data, int channelId) {
            super(data);
            this.context = context;
            this.channelId = channelId;
            this.query = new AQuery(context);
            addItemType(1, R.layout.feed_native_listview_item);
            addItemType(2, R.layout.feed_native_listview_item);
        }

        public void setAdConfig(AdConfig adConfig) {
            this.adConfig = adConfig;
        }

        protected void bindCpuItem(FeedHolder viewHolder, final FeedItem item) {

            final ViewGroup container = viewHolder.getContainer();
            // A holder builds its content view once and reuses it when recycled; clearing the
            // container first drops whatever the inflated layout held.
            if (viewHolder.getCpuView() == null) {
                NativeCPUView cpuView = new NativeCPUView(context);
                viewHolder.setCpuView(cpuView);
                container.removeAllViews();
                if (cpuView.getParent() != null) {
                    ((ViewGroup) cpuView.getParent()).removeView(cpuView);
                }
                container.addView(cpuView);
            }
            viewHolder.getCpuView().setItemData(item.iBasicCPUData, query);
            // An impression is reported on every bind, including when a recycled holder shows the
            // item again.
            item.iBasicCPUData.onImpression(container);
        }

        protected void bindItem(FeedHolder viewHolder, final FeedItem item) {
            int type = viewHolder.getItemViewType();
            switch (type) {
                case 2:
                    bindCpuItem(viewHolder, item);
                    break;
                case 1:
                    // Native slots stay empty unless the adapter was built for the native channel.
                    if (FeedAdLoader.nativeMode == channelId) {
                        bindNativeAd(viewHolder, item);
                    }
                    break;
                default:
                    break;
            }
        }

        private void bindNativeAd(FeedHolder viewHolder, FeedItem item) {
            ViewGroup container = viewHolder.getContainer();
            // An item whose native ad already has a view is not loaded again when it is rebound.
            if (item.nativeAd != null &&
                    item.getNativeAd().getView() != null) {
                return;
            }
            // The item's own config takes precedence; the adapter-wide config from setAdConfig is
            // the fallback.
            AdConfig adConfig = item.getAdConfig() == null ? this.adConfig : item.getAdConfig();
            if (AdLoader.isAdEnabled()) {
                AdLoader.getInstance().loadNativeAd2(context, adConfig, container, 0, 0, null, null);
            }
        }

        public static class FeedHolder extends BaseViewHolder {

            NativeCPUView cpuView;
            ViewGroup container;

            public NativeCPUView getCpuView() {
                return cpuView;
            }

            public void setCpuView(NativeCPUView cpuView) {
                this.cpuView = cpuView;
            }

            public FeedHolder(View itemView) {
                super(itemView);
                // The item view itself serves as the container, so the layout's root must be a
                // ViewGroup.
                container = (ViewGroup) itemView;
            }

            public ViewGroup getContainer() {
                return container;
            }
        }
    }

}

/*
 * Hosts the two-column video grid. It builds the layout, adapter and listeners, and asks
 * GridPresenter for data on start, on retry, at the end of the list and when the network returns.
 * Results reach the adapter through onDataLoaded. Grid ads are loaded and preloaded for a request
 * keyed by the grid params' hash and released by that key in destroy. Clicking an item opens the
 * draw player and remembers the item and its holder, so a later LikeEvent can update that cell's
 * text. gridParams must be set before the presenter is created, because createPresenter copies it
 * at that point.
 */
package ads.wrapper;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPAuthorActivity;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPGlobalReceiver;
import com.bytedance.sdk.dp.core.view.DPErrorView;
import com.bytedance.sdk.dp.core.view.dislike.DPDislikeRelativeLayout;
import com.bytedance.sdk.dp.core.view.refresh.DPRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridFragment extends com.bytedance.sdk.dp.proguard.i.looo1lol1oo1o1 implements GridContract.DataCallback {

    private DPRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private DPErrorView errorView;
    private RecyclerView recyclerView;
    private GridAdapter adapter;
    private DPWidgetGridParams gridParams;
    private FeedItem currentItem;
    private com.bytedance.sdk.dp.proguard.x.a_2 currentHolder;

    @Override
    protected com.bytedance.sdk.dp.proguard.i.lo0l0olo0l10o.lo0l0olo0l10o_2 ͺ() {
        return createPresenter();
    }

    public void setGridParams(DPWidgetGridParams params) {
        this.gridParams = params;
    }

    /**
     * The params are copied when the presenter is created, and they are passed again in ˏ() before
     * each start refresh.
     */
    protected GridPresenter createPresenter() {
        GridPresenter presenter = new GridPresenter();
        presenter.setParams(gridParams);
        return presenter;
    }

    @Override
    protected Object ˊ() {
        return R.layout.ttdp_frag_grid;
    }

    @Override
    protected void ˊ(Bundle savedInstanceState) {
        // The request uses the same code id, half-screen width, height 0, category and hash key as
        // GridAdProvider.setAdParams. This keeps loading, preloading and binding on one request
        // shape.
        String codeId = gridParams == null ? "" : gridParams.mGridAdCodeId;
        AdRequest request = new AdRequest(
                codeId,
                DensityUtils.px2dp(DensityUtils.getScreenWidth(AppContext.getContext()) / 2.0f),
                0,
                "hotsoon_video",
                gridParams == null ? 0 : gridParams.hashCode());
        AdManager2.getInstance().loadAd(2, request,
                gridParams == null ? null : gridParams.mAdListener);
        AdManager2.getInstance().preloadAd(request, 0);
    }

    @Override
    protected void ˊ(View rootView) {
        refreshLayout = (DPRefreshLayout) ˊ(R.id.ttdp_grid_refresh);
        // Pull-to-refresh is switched off, and only the load listener below stays active on this
        // layout.
        refreshLayout.setIsCanSecondFloor(false);
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setOnLoadListener(new DPRefreshLayout.ll0oo0ollll01() {
            @Override
            public void ˊ() {
                ((GridPresenter) GridFragment.this.ˋ).loadMore();
            }
        });

        progressBar = (ProgressBar) ˊ(R.id.ttdp_grid_progress);
        errorView = (DPErrorView) ˊ(R.id.ttdp_grid_error_view);
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and refreshes only when the network is up. Otherwise
                // a no-network toast is shown and the error view stays as it is.
                if (NetworkUtils2.isNetworkAvailable(AppContext.getContext())) {
                    errorView.showError(false);
                    ((GridPresenter) GridFragment.this.ˋ).refresh();
                } else {
                    ToastUtils2.showToast(GridFragment.this.ـ(),
                            GridFragment.this.ˌ().getString(R.string.ttdp_str_no_network_tip));
                }
            }
        });
        recyclerView = (RecyclerView) ˊ(R.id.ttdp_grid_recycler_view);
        // Two columns, matching the half-screen width used for ad requests.
        recyclerView.setLayoutManager(new GridLayoutManager(ᐧ(), 2));
        adapter = new GridAdapter(ᐧ(), itemListener, gridParams, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new com.bytedance.sdk.dp.proguard.y.a_2(ᐧ()));

        // Reaching the end of the list also calls loadMore, so the presenter can be asked for more
        // data from this listener and from the refresh layout's load listener.
        recyclerView.addOnScrollListener(new com.bytedance.sdk.dp.core.view.rv.b() {
            @Override
            protected void ˊ() {
                super.ˊ();
                ((GridPresenter) GridFragment.this.ˋ).loadMore();
            }

            @Override
            protected int ˋ() {
                return 4;
            }
        });

        adapter.ˊ(new com.bytedance.sdk.dp.proguard.w.a_2.lo0l0olo0l10o() {
            @Override
            public void ˊ(View view, Object object, com.bytedance.sdk.dp.proguard.x.a_2 holder, int position) {
                if (!(object instanceof FeedItem)) {
                    return;
                }
                FeedItem item = (FeedItem) object;
                Logger.d("DPGridFragment", "click grid item, start author detail page");
                // Without params, the player opens with an empty ad code id and no listeners.
                if (gridParams == null) {
                    DPDrawPlayActivity.a(item, "", null, null);
                } else {
                    DPDrawPlayActivity.a(item, gridParams.mDrawAdCodeId, gridParams.mListener,
                            gridParams.mAdListener);
                }
                bindCurrentItem(item, holder);

                // The grid click listener receives only the item's group id.
                if (gridParams != null && gridParams.mListener != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("group_id", item.getGroupId());
                    gridParams.mListener.onDPGridItemClick(params);
                }
            }

            @Override
            public boolean ˋ(View view, Object object, com.bytedance.sdk.dp.proguard.x.a_2 holder,
                             int position) {
                return false;
            }
        });
        // This observer is unregistered again in ʾ().
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * Only the most recently clicked item and its holder are kept, and likeListener compares
     * incoming events against this one item.
     */
    private void bindCurrentItem(FeedItem item, com.bytedance.sdk.dp.proguard.x.a_2 holder) {
        this.currentItem = item;
        this.currentHolder = holder;
        EventBus.getInstance().register(likeListener);
    }

    @Override
    protected void ˏ() {
        super.ˏ();
        if (ˋ != null) {
            ((GridPresenter) ˋ).setParams(gridParams);
        }
        // Passing the same type as both last and current type makes the listener's type-change
        // branch false. It therefore only sets the error view and may show the no-wifi toast, and
        // the refresh below always follows.
        int type = NetworkUtils2.getNetworkType(ᐧ());
        networkListener.ˊ(type, type);
        ((GridPresenter) ˋ).refresh();
    }

    @Override
    public void ʿ() {
        super.ʿ();
    }

    @Override
    protected void ᐝ() {
        super.ᐝ();
        // The network listener registered here is removed in ʻ() and again in ʾ().
        DPGlobalReceiver.ˊ(networkListener);
        if (gridParams != null && gridParams.mListener != null) {
            gridParams.mListener.onDPClientShow(null);
        }
    }

    @Override
    protected void ʻ() {
        super.ʻ();
        DPGlobalReceiver.ˋ(networkListener);
    }

    @Override
    public void onDataLoaded(boolean refresh, List data) {
        // Listener exceptions are logged and swallowed, so the refresh and loading indicators
        // below are still reset.
        if (refresh) {
            if (gridParams != null && gridParams.mListener != null) {
                try {
                    gridParams.mListener.onDPRefreshFinish();
                } catch (Throwable throwable) {
                    Logger.e("DPGridFragment", "error occurred: IDPGridListener.onDPRefreshFinish()",
                            throwable);
                }
            }
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // An empty or null result shows the error view only when the adapter holds no items. In
        // every empty case the adapter data is left unchanged.
        if (data == null || data.isEmpty()) {
            if (adapter == null || adapter.getItemCount() <= 0) {
                errorView.showError(true);
                progressBar.setVisibility(View.GONE);
            }
            return;
        }
        // Only a refresh makes the extra adapter call before the new data is handed over; a
        // load-more goes straight to ˊ(data).
        if (refresh) {
            adapter.ˏ();
        }
        adapter.ˊ(data);
    }

    @Override
    public void refresh() {
        // Nothing is refreshed when ـ() returns null or reports that it is finishing.
        if (ـ() == null || ـ().isFinishing()) {
            return;
        }
        ((GridPresenter) ˋ).refresh();
    }

    @Override
    public void ʾ() {
        super.ʾ();
        DPGlobalReceiver.ˋ(networkListener);
        EventBus.getInstance().unregister(likeListener);
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (gridParams != null) {
            // Ads are released under the same hash key the request was built with. Without params,
            // release is not called.
            AdManager2.getInstance().release(gridParams.hashCode());
        }
    }

    private GridAdapter.GridItemListener itemListener = new GridAdapter.GridItemListener() {
        @Override
        public void onDislikeClick(View anchor, final int position) {
            // With no anchor view, the adapter call for the position runs directly, with no
            // dislike view and no toast. With an anchor, it runs only from the dislike callback,
            // followed by a toast.
            if (anchor == null) {
                adapter.ˋ(position);
                return;
            }
            com.bytedance.sdk.dp.core.view.dislike.l0oo000llo.ˊ().ˊ(GridFragment.this.ـ(), anchor,
                    new DPDislikeRelativeLayout.lo0l0olo0l10o() {
                        @Override
                        public void ˊ() {
                            adapter.ˋ(position);
                            ToastUtils2.showToast(GridFragment.this.ـ(),
                                    AppContext.getContext().getResources().getString(
                                            R.string.ttdp_dislike_toast));
                        }
                    });
        }

        @Override
        public void onItemClick(FeedItem groupModel, int position) {
            // Items without an author open nothing.
            UserInfo author = groupModel.getAuthor();
            if (author == null) {
                return;
            }
            DPAuthorActivity.a(groupModel, author.getMediaId(),
                    gridParams == null ? null : gridParams.mDrawAdCodeId,
                    gridParams == null ? null : gridParams.mListener);
        }
    };

    private BusListener likeListener = new BusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof LikeEvent) {
                LikeEvent likeEvent = (LikeEvent) event;
                // Only a like for the last clicked item updates its cell. The text is built from
                // currentItem's own digg count, formatted by NumberFormatter with argument 2 and
                // followed by the suffix.
                if (currentItem != null && currentHolder != null &&
                        likeEvent.getGroupId() == currentItem.getGroupId()) {
                    currentHolder.ˊ(R.id.ttdp_grid_item_like,
                            NumberFormatter.formatCount(currentItem.getDiggCount(), 2) + "赞");
                }
            }
        }
    };

    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The progress bar follows whether the adapter has items, but only on range-change
            // notifications.
            if (adapter == null || ـ() == null || ـ().isFinishing()) {
                return;
            }
            if (adapter.getItemCount() > 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    private com.bytedance.sdk.dp.act.lo0l0olo0l10o networkListener = new com.bytedance.sdk.dp.act.lo0l0olo0l10o() {
        @Override
        public void ˊ(int lastNetType, int netType) {
            // While offline, the error view is shown only when lastNetType is 0 and is hidden for
            // any other previous type.
            if (!NetworkUtils2.isNetworkAvailable(GridFragment.this.ᐧ())) {
                if (lastNetType == 0) {
                    errorView.showError(true);
                } else {
                    errorView.showError(false);
                }
                return;
            }
            errorView.showError(false);
            // While connected, the toast appears for every network type other than 1.
            if (netType != 1) {
                // 本次无wifi
                ToastUtils2.showToast(GridFragment.this.ـ(),
                        GridFragment.this.ˌ().getString(R.string.ttdp_str_no_wifi_tip));
            }
            // An automatic refresh needs both a type change and an empty grid. For example, 0 to 1
            // with no items refreshes, while 1 to 1, or any change with items already loaded, does
            // not.
            if (lastNetType != netType && adapter != null) {
                if (adapter.getItemCount() <= 0) {
                    // 无网络恢复网络刷新Feed流
                    if (NetworkUtils2.isNetworkAvailable(GridFragment.this.ᐧ())) {
                        ((GridPresenter) GridFragment.this.ˋ).refresh();
                    }
                }
            }
        }
    };
}

/*
 * Loads pages of video items for the grid and mixes ad placeholders into them before handing them
 * to the attached data callback. loadData fetches through FeedDataManager. On success the page
 * either goes straight through insertAds or, while the first ad cannot yet be shown, waits in
 * pendingResponse. A 500 ms main-thread message or a matching RequestFinishEvent from the EventBus
 * then releases it through handleMessage. The loading flag blocks overlapping requests, and the ad
 * counters carry over between loadMore calls so spacing continues across pages, while a refresh
 * resets them.
 */
package ads.wrapper;

import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.dp.DPWidgetGridParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GridPresenter extends com.bytedance.sdk.dp.proguard.i.oo110000oo01101<GridContract.DataCallback> implements UiHandler.MessageCallback, GridContract.GridPresenterContract {

    private DPWidgetGridParams params;
    private AdRequest adRequest;
    private String adCodeId;
    private UiHandler handler;
    private PendingResponse pendingResponse;
    /**
     * Set at the start of a fetch and cleared when the fetch fails, when a page is delivered at
     * once, or when message 1 is handled; while it is set, refresh and loadMore do nothing.
     */
    private boolean loading = false;
    /**
     * firstAdPending and secondAdPending mark that the first and second ad slots are still
     * undecided; each is cleared once its slot has been tried, whether or not an ad filled it.
     */
    private boolean firstAdPending = true;
    private boolean secondAdPending = true;
    /**
     * Counts the items added since the last filled ad slot, across pages, until a refresh.
     */
    private int itemsSinceAd = 0;
    /**
     * Running list position across all pages, ad slots included, starting from -1 so the first
     * item is 0; it is only read when a fill failure is reported.
     */
    private int itemPosition = -1;

    /**
     * Releases a held page early when an ad request for this grid's code id finishes. It drops the
     * pending timeout, stops listening and posts message 1, so delivery still runs in
     * handleMessage on the main thread.
     */
    private BusListener eventListener = new BusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof RequestFinishEvent) {
                RequestFinishEvent e = (RequestFinishEvent) event;
                if (adCodeId != null && adCodeId.equals(e.getCodeId())) {
                    handler.removeMessages(1);
                    EventBus.getInstance().unregister(this);
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    public GridPresenter() {
        // Binding the handler to the main looper makes handleMessage, and so the delayed delivery,
        // run on the main thread.
        handler = new UiHandler(Looper.getMainLooper(), this);
    }

    public void loadMore() {
        loadData(false);
    }

    public void refresh() {
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        // Drops the call while a request, or a held page, is still outstanding.
        if (loading) {
            return;
        }

        loading = true;
        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
        }
        FeedDataManager.getInstance().fetchVideoDetail(new ResultCallback<FeedResponse>() {
            @Override
            public void onSuccess(FeedResponse response) {
                Logger.d("GridPresenter", "grid response: " + (response.getData() == null ? 0 : response.getData().size()));
                // A refresh restarts ad placement from the first slot and discards any page still
                // waiting for an ad.
                if (refresh) {
                    firstAdPending = true;
                    secondAdPending = true;
                    itemsSinceAd = 0;
                    pendingResponse = null;
                }
                // Only the first ad can hold a page back; once that slot has been placed or
                // skipped, pages pass straight through.
                if (firstAdPending && !AdManager2.getInstance().canShowAd(adRequest, 0)) {
                    // Hold the response until the first ad is ready or the wait times out
                    pendingResponse = new PendingResponse(refresh, response);
                    // loading stays true meanwhile, so further loads are dropped until
                    // handleMessage runs.
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    // The page is being delivered now, so the early-release listener is no longer
                    // needed.
                    EventBus.getInstance().unregister(eventListener);
                    loading = false;
                    if (ˊ != null) {
                        ˊ.onDataLoaded(refresh, insertAds(response.getData()));
                    }
                }
                // Host success reporting uses the raw response in both branches, even while the
                // page itself is still being held.
                notifyRequestSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg, FeedResponse response) {
                Logger.d("GridPresenter", "grid error: " + code + ", " + msg);
                loading = false;
                if (ˊ != null) {
                    ˊ.onDataLoaded(refresh, null);
                }
                notifyRequestFail(code, msg, response);
            }
        });
    }

    public void setParams(DPWidgetGridParams params) {
        this.params = params;
        adCodeId = params == null ? "" : params.mGridAdCodeId;
        // The ad request is rebuilt on each call. It is sized to half the screen width in dp and
        // keyed by the params' hashCode, or by 0 when there are no params.
        adRequest = new AdRequest(adCodeId, DensityUtils.px2dp(DensityUtils.getScreenWidth(AppContext.getContext()) / 2f), 0, "hotsoon_video", params == null ? 0 : params.hashCode());
    }

    @Override
    public void ˊ(GridContract.DataCallback dataCallback) {
        super.ˊ(dataCallback);
        // Registering the bus listener on attach lets a finished ad request release a held page.
        EventBus.getInstance().register(eventListener);
    }

    @Override
    public void ˊ() {
        super.ˊ();
        EventBus.getInstance().unregister(eventListener);
        // Clearing all handler messages on detach stops a pending timeout from delivering a page
        // after the callback is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // Interleaves ad placeholders into the items at the configured positions
    private List<Object> insertAds(List<FeedItem> items) {
        if (items == null) {
            return null;
        }
        int firstAdPos = ConfigManager.getInstance().getFirstAdPosition();
        int followAdSep = ConfigManager.getInstance().getAdInterval();
        int followAdPos = ConfigManager.getInstance().getSecondAdPosition();
        List<Object> list = new ArrayList<>();
        int adCount = 0;
        for (FeedItem item : items) {
            itemsSinceAd++;
            itemPosition++;
            // Each ad slot goes before the current item, and the counter is reset before that item
            // is added, so the item right after an ad is not counted. With first 3, second 5 and
            // interval 4, and ads always ready, a fresh list gets ads before items 3, 7 and 10,
            // and then before every third item after that.
            if (firstAdPending && itemsSinceAd >= firstAdPos) {
                firstAdPending = false;
                // canShowAd is given the number of ads already placed in this page. When it
                // refuses, the first slot is still used up and a fill failure is reported.
                if (AdManager2.getInstance().canShowAd(adRequest, adCount)) {
                    addAdSlot(list);
                    adCount++;
                    // itemPosition also steps past the ad slot, so later items keep their list
                    // positions.
                    itemPosition++;
                } else {
                    reportAdFillFail(firstAdPos, followAdSep, followAdPos);
                }
            } else if (!firstAdPending && secondAdPending && itemsSinceAd >= followAdPos - 1) {
                secondAdPending = false;
                if (AdManager2.getInstance().canShowAd(adRequest, adCount)) {
                    addAdSlot(list);
                    adCount++;
                    itemPosition++;
                } else {
                    reportAdFillFail(firstAdPos, followAdSep, followAdPos);
                }
            } else if (!firstAdPending && !secondAdPending && itemsSinceAd >= followAdSep - 1) {
                // Follow-up slots set no flag: when no ad is available the counter is not reset,
                // so each following item tries again and reports another failure until one fills.
                if (AdManager2.getInstance().canShowAd(adRequest, adCount)) {
                    addAdSlot(list);
                    adCount++;
                    itemPosition++;
                } else {
                    reportAdFillFail(firstAdPos, followAdSep, followAdPos);
                }
            }
            list.add(item);
        }
        return list;
    }

    private void addAdSlot(List<Object> list) {
        // The spacing counter is reset only when a slot is actually filled.
        itemsSinceAd = 0;
        list.add(new AdItem());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Message 1 comes from either the timeout or the event listener, and any other queued
            // copy is removed here.
            handler.removeMessages(1);
            // loading is cleared even when nothing is pending, so a stray message also unblocks
            // loading.
            loading = false;
            if (ˊ != null && pendingResponse != null) {
                Logger.d("GridPresenter", "FeedApi.onApiSuccess: first ad come");
                // insertAds runs only now, so the first slot is checked against whatever ad is
                // available at this moment.
                ˊ.onDataLoaded(pendingResponse.fromRefresh, insertAds(pendingResponse.response.getData()));
                pendingResponse = null;
            }
        }
    }

    private void notifyRequestFail(int code, String message, FeedResponse response) {
        if (params != null && params.mListener != null) {
            // Without a response the host gets no extras; otherwise only the request id is passed.
            if (response == null) {
                params.mListener.onDPRequestFail(code, message, null);
                return;
            }
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("req_id", response.getReqId());
            params.mListener.onDPRequestFail(code, message, extraMap);
        }
    }

    private void notifyRequestSuccess(FeedResponse response) {
        if (params != null && params.mListener != null) {
            if (response == null) {
                params.mListener.onDPRequestFail(-3, ErrorMessages.getErrorMessage(-3), null);
                return;
            }
            List<FeedItem> items = response.getData();
            // A success that carries no items is reported to the host as failure -3.
            if (items == null || items.isEmpty()) {
                params.mListener.onDPRequestFail(-3, ErrorMessages.getErrorMessage(-3), null);
                return;
            }
            List<Map<String, Object>> dramaList = new ArrayList<>();
            Map<String, Object> dramaMap = new HashMap<>();
            for (FeedItem item : items) {
                dramaMap.put("req_id", response.getReqId());
                dramaMap.put("group_id", item.getGroupId());
                dramaMap.put("title", item.getTitle());
                dramaMap.put("video_duration", item.getVideoDuration());
                dramaMap.put("video_size", item.getVideoSize());
                dramaMap.put("category", item.getCategory());
                if (item.getAuthor() != null) {
                    dramaMap.put("author_name", item.getAuthor().getName());
                }
                dramaList.add(dramaMap);
                // A fresh map for each item keeps the list entries separate; author_name is left
                // out when the item has no author.
                dramaMap = new HashMap<>();
            }
            params.mListener.onDPRequestSuccess(dramaList);
        }
    }

    private void reportAdFillFail(int firstAdPos, int followAdSep, int followAdPos) {
        // The reporter always gets the fill failure with the current list position; the host
        // listener gets it only when both it and the ad request exist.
        AdReporter.getInstance().reportFillFail(adRequest, firstAdPos, followAdSep, followAdPos, itemPosition);
        if (params != null && params.mAdListener != null && adRequest != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ad_id", adRequest.getId());
            map.put("ad_first_pos", firstAdPos);
            map.put("ad_follow_sep", followAdSep);
            map.put("ad_follow_pos", followAdPos);
            params.mAdListener.onDPAdFillFail(map);
        }
    }

    /**
     * Holds a page that is waiting for the first ad, together with whether it came from a refresh,
     * so the delayed delivery reports it the same way.
     */
    private static class PendingResponse {

        boolean fromRefresh;
        FeedResponse response;

        PendingResponse(boolean fromRefresh, FeedResponse response) {
            this.fromRefresh = fromRefresh;
            this.response = response;
        }
    }
}

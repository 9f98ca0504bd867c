/*
 * Loads pages of video card items and mixes ad placeholders into them before passing them to the
 * caller. setParams comes first, because it builds the AdRequest and ad code id that later checks
 * and events use. When a fetch succeeds, the list goes out at once if the first ad can show.
 * Otherwise the list is parked and released on the main-thread handler by a 500 ms timeout or by a
 * RequestFinishEvent for the same code id, whichever comes first. Ad spacing counters live in
 * fields and are reset when a refresh result arrives.
 */
package ads.wrapper;

import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VideoCardPresenter implements UiHandler.MessageCallback {
    private DPWidgetVideoCardParams params;
    private String adCodeId;
    private AdRequest adRequest;
    private IDPWidgetFactory.Callback callback;
    private UiHandler handler;
    private boolean requesting = false;
    /**
     * Each pending flag is cleared once its slot has been tried, whether or not the ad filled.
     */
    private boolean firstAdPending = true;
    private boolean secondAdPending = true;
    private int itemsSinceAd = 0;
    private PendingResponse pendingResponse;
    /**
     * Position of the current item in the combined list. It starts at -1, so the first item is 0,
     * and it is not reset on refresh.
     */
    private int itemPosition = -1;

    public VideoCardPresenter() {
        // Bound to the main looper, so handleMessage and the delayed delivery run on the UI
        // thread.
        handler = new UiHandler(Looper.getMainLooper(), this);
    }

    public void load(IDPWidgetFactory.Callback callback) {
        requestCards(true, callback);
    }

    private void requestCards(boolean refresh, IDPWidgetFactory.Callback callback) {
        if (callback == null) {
            Logger.d("VideoCardPresenter", "IDPWidgetFactory.Callback is null");
            return;
        }

        // The listener and callback are replaced even while a fetch is running, so the newest
        // callback receives that fetch's result.
        EventBus.getInstance().register(responseListener);
        this.callback = callback;

        // One fetch at a time; requesting stays true while a page waits and is cleared in
        // handleMessage.
        if (requesting) {
            return;
        }
        requesting = true;
        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
        }

        FeedDataManager.getInstance().fetchDaoliuCard(new ResultCallback<FeedResponse>() {
            @Override
            public void onSuccess(FeedResponse response) {
                final List<FeedItem> items = response.getData();
                Logger.d("VideoCardPresenter", "video card response: " + items.size());
                // An empty page ends the request with error -3 and skips reportSuccess.
                if (items.size() == 0) {
                    requesting = false;
                    removeCallbacks();
                    callback.onError(-3, ErrorMessages.getErrorMessage(-3));
                    return;
                } else {
                    // A refresh restarts the spacing: the first and second slots become pending
                    // again, and counting starts over.
                    if (refresh) {
                        firstAdPending = true;
                        secondAdPending = true;
                        itemsSinceAd = 0;
                        pendingResponse = null;
                    }
                    // Without a ready first ad, wait for it (or the timeout) before delivering the list
                    if (firstAdPending && !AdManager2.getInstance().canShowAd(adRequest, 0)) {
                        // Delivered by handleMessage, after the 500 ms timeout or the matching
                        // RequestFinishEvent, whichever comes first.
                        pendingResponse = new PendingResponse(refresh, response);
                        handler.sendEmptyMessageDelayed(1, 500);
                    } else {
                        // removeCallbacks drops the event listener and any queued message, so
                        // handleMessage cannot deliver this page a second time.
                        removeCallbacks();
                        requesting = false;
                        callback.onSuccess(new VideoCardResponse(insertAds(items), params));
                    }
                }
                // Runs for both direct and parked delivery. In the parked case the report comes
                // before the list reaches the callback.
                reportSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg, FeedResponse response) {
                Logger.d("VideoCardPresenter", "video card error: " + code + ", " + msg);
                // Clearing requesting lets the next load start a new fetch.
                requesting = false;
                removeCallbacks();
                callback.onError(code, msg);
                reportFail(code, msg, response);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Either trigger may arrive first. Removing queued copies, unregistering through
            // removeCallbacks and nulling pendingResponse make the later one a no-op.
            handler.removeMessages(1);
            requesting = false;
            if (pendingResponse != null) {
                Logger.d("VideoCardPresenter", "video card msg: first ad come");
                if (callback != null) {
                    removeCallbacks();
                    callback.onSuccess(new VideoCardResponse(insertAds(pendingResponse.response.getData()), params));
                }
                pendingResponse = null;
            }
        }
    }

    /**
     * itemsSinceAd counts items since the last placeholder across pages. With adFirstPos 3, followPos
     * 5, followSep 4: item1, item2, ad, item3–item6, ad, item7–item9, ad, item10. adIndex restarts
     * at 0 per call; itemPosition counts items and placeholders.
     */
    private List<Object> insertAds(List<FeedItem> list) {
        if (list == null) return null;
        // Slot positions are read from ConfigManager on each call, so a config change applies to
        // the next page.
        int adFirstPos = ConfigManager.getInstance().getAdFirstPos();
        int followSep = ConfigManager.getInstance().getFollowSep();
        int followPos = ConfigManager.getInstance().getFollowPos();

        List<Object> items = new ArrayList<>();
        int adIndex = 0;
        for (FeedItem feedItem : list) {
            itemsSinceAd++;
            itemPosition++;
            // The first slot is tried once; a fill failure still clears firstAdPending without
            // resetting itemsSinceAd.
            if (firstAdPending && itemsSinceAd >= adFirstPos) {
                firstAdPending = false;
                // adIndex counts the placeholders added in this call, so each slot on a page asks
                // AdManager2 for the next ad. A failed slot keeps the index.
                if (AdManager2.getInstance().canShowAd(adRequest, adIndex)) {
                    addAdPlaceholder(items);
                    adIndex++;
                    // itemPosition also counts the placeholder, so positions match the combined
                    // list.
                    itemPosition++;
                } else {
                    reportAdFillFail(adFirstPos, followSep, followPos);
                }
            } else if (!firstAdPending && secondAdPending && itemsSinceAd >= (followPos - 1)) {
                secondAdPending = false;
                if (AdManager2.getInstance().canShowAd(adRequest, adIndex)) {
                    addAdPlaceholder(items);
                    adIndex++;
                    itemPosition++;
                } else {
                    reportAdFillFail(adFirstPos, followSep, followPos);
                }
            } else if (!firstAdPending && !secondAdPending && itemsSinceAd >= (followSep - 1)) {
                if (AdManager2.getInstance().canShowAd(adRequest, adIndex)) {
                    addAdPlaceholder(items);
                    adIndex++;
                    itemPosition++;
                } else {
                    reportAdFillFail(adFirstPos, followSep, followPos);
                }
            }
            // The item is added after any placeholder, so an ad always comes before the item that
            // triggered it.
            items.add(feedItem);
        }

        return items;
    }

    private void addAdPlaceholder(List<Object> items) {
        // Resetting here, and not in the callers, restarts the spacing only when a placeholder is
        // actually added.
        itemsSinceAd = 0;
        items.add(new AdItem());
    }

    public void setParams(DPWidgetVideoCardParams params) {
        this.params = params;
        adCodeId = params == null ? "" : params.mVideoCardAdCodeId;
        // Sized with the ad presenter's dp values and keyed by the params hash code, matching the
        // request VideoCardAdPresenter builds.
        adRequest = new AdRequest(adCodeId, VideoCardAdPresenter.getCardWidth(), VideoCardAdPresenter.getCardHeight(),
                "open_sv_daoliu_card", this.params == null ? 0 : this.params.hashCode());
    }

    private void removeCallbacks() {
        EventBus.getInstance().unregister(responseListener);
        // A null token removes every callback and message, including the pending 500 ms timeout.
        handler.removeCallbacksAndMessages(null);
    }

    private BusListener responseListener = new BusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof RequestFinishEvent) {
                RequestFinishEvent requestFinishEvent = (RequestFinishEvent) event;
                // Only events for this presenter's ad code id release the parked page.
                if (adCodeId != null && adCodeId.equals(requestFinishEvent.getCodeId())) {
                    handler.removeMessages(1);
                    // Unregisters before posting, so a second event for the same id cannot post
                    // again.
                    EventBus.getInstance().unregister(this);
                    // Posted instead of handled here, so delivery runs on the main looper through
                    // handleMessage.
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    private void reportFail(int code, String msg, FeedResponse response) {
        if (params == null || params.mListener == null) {
            return;
        }
        // Without a response only the code and message are sent; otherwise the request id goes
        // along.
        if (response == null) {
            params.mListener.onDPRequestFail(code, msg, null);
            return;
        }

        Map<String, Object> req = new HashMap<>();
        req.put("req_id", response.getReqId());
        params.mListener.onDPRequestFail(code, msg, req);
    }

    private void reportSuccess(FeedResponse response) {
        if (params == null || params.mListener == null) {
            return;
        }
        if (response == null) {
            // A missing or empty page is reported to the listener as failure -3, even from
            // reportSuccess.
            params.mListener.onDPRequestFail(-3, ErrorMessages.getErrorMessage(-3), null);
            return;
        }
        final List<FeedItem> items = response.getData();
        if (items == null || items.isEmpty()) {
            params.mListener.onDPRequestFail(-3, ErrorMessages.getErrorMessage(-3), null);
            return;
        }

        // One map per item, each carrying the response's request id. A fresh map is made after
        // each add so entries share nothing. author_name is left out when the item has no author.
        List<Map<String, Object>> reqs = new ArrayList<>();
        Map<String, Object> req = new HashMap<>();
        for (FeedItem item : items) {
            req.put("req_id", response.getReqId());
            req.put("group_id", item.getGroupId());
            req.put("title", item.getTitle());
            req.put("video_duration", item.getVideoDuration());
            req.put("video_size", item.getVideoSize());
            req.put("category", item.getCategory());
            if (item.getAuthor() != null) {
                req.put("author_name", item.getAuthor().getName());
            }
            reqs.add(req);
            req = new HashMap<>();
        }
        params.mListener.onDPRequestSuccess(reqs);
    }

    private void reportAdFillFail(int firstPos, int followSep, int followPos) {
        // AdReporter gets every fill failure with the current itemPosition. The listener call
        // below also needs params, an ad listener and a request.
        AdReporter.getInstance().reportFillFail(adRequest, firstPos, followSep, followPos, itemPosition);
        if (params == null || params.mAdListener == null || adRequest == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", adRequest.getId());
        map.put("ad_first_pos", firstPos);
        map.put("ad_follow_sep", followSep);
        map.put("ad_follow_pos", followPos);
        params.mAdListener.onDPAdFillFail(map);
    }

    /**
     * Holds a page parked until the first ad is ready or the timeout fires, together with the kind
     * of request that produced it.
     */
    private static class PendingResponse {
        private boolean fromRefresh;
        private FeedResponse response;

        PendingResponse(boolean fromRefresh, FeedResponse response) {
            this.fromRefresh = fromRefresh;
            this.response = response;
        }
    }
}

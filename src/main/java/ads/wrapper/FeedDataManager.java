/*
 * Single shared entry point that forwards feed, login, digg, search, report and config requests to
 * the helper classes. The feed fetchers differ only in the category and scene strings they pass to
 * FeedApi.requestFeed, so adding a new feed type means adding another fixed pair here. The object
 * holds no state of its own; every result goes to the caller's ResultCallback.
 */
package ads.wrapper;

import java.util.Locale;

public final class FeedDataManager {


    private static volatile FeedDataManager instance;

    /**
     * Double-checked locking creates the instance once. The volatile field makes the fully built
     * object visible to other threads, and the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static FeedDataManager getInstance() {
        if (instance == null) {
            synchronized (FeedDataManager.class) {
                if (instance == null) {
                    instance = new FeedDataManager();
                }
            }
        }
        return instance;
    }

    private FeedDataManager() {

    }

    public void fetchLoginData(ResultCallback<LoginResponse> callback) {
        AuthHelper.login(callback);
    }

    public void fetchDrawDetail(ResultCallback<FeedResponse> callback) {
        // Category strings are sent unchanged as the category parameter, and the partner value in
        // the request is also derived from them.
        FeedApi.requestFeed(callback, "hotsoon_video_detail_draw", "");
    }

    public void fetchVideoDetail(ResultCallback<FeedResponse> callback) {
        FeedApi.requestFeed(callback, "hotsoon_video", "");
    }

    /**
     * Sends a digg through DiggHelper for this item.
     */
    public void digg(String eid, long groupId, ResultCallback<DiggResponse> callback) {
        DiggHelper.digg(eid, groupId, callback);
    }

    /**
     * Sends an undigg through DiggHelper for this item.
     */
    public void undigg(String eid, long groupId, ResultCallback<DiggResponse> callback) {
        DiggHelper.undigg(eid, groupId, callback);
    }

    public void fetchSearchResult(String eid, String uid, ResultCallback<SearchResponse> callback) {
        SearchHelper.search(eid, uid, callback);
    }

    public static String buildCommentUrl(String eid, long uid) {
        // Fills the comment template: uid goes into the first %s, and the partner for eid goes
        // into the second. Since %s accepts any object, the long uid is printed as its decimal
        // digits.
        return String.format(Locale.getDefault(), ApiUrls.getCommentUrl(), uid, PartnerUtils.getPartner(eid));
    }

    public void report(String feedType, int typeId, long groupId, String desc, String evidenceUrls, ResultCallback<ReportResponse> callback) {
        ReportHelper.report(feedType, typeId, groupId, desc, evidenceUrls, callback);
    }

    public void fetchConfigData(ResultCallback<StreamConfigResponse> callback) {
        ConfigHelper.fetchConfig(callback);
    }

    public void fetchFeedByCategory(ResultCallback<FeedResponse> callback, String category) {
        FeedApi.requestFeed(callback, category, "");
    }

    public void fetchRelatedStream(String groupId, long itemId, long offset, ResultCallback<FeedResponse> callback) {
        FeedListHelper.fetchFeedList(groupId, itemId, offset, callback);
    }

    public void fetchDaoliuCard(ResultCallback<FeedResponse> callback) {
        FeedApi.requestFeed(callback, "open_sv_daoliu_card", "");
    }

    public void fetchDaoliuSingleCard(ResultCallback<FeedResponse> callback) {
        // Same category as fetchDaoliuCard; only the non-empty scene value sets this request
        // apart.
        FeedApi.requestFeed(callback, "open_sv_daoliu_card", "video_single_card");
    }
}

package ads.wrapper;

/**
 * Search on the content server. The code names no address for it, so a search ends as a request that could not be
 * sent.
 */
public class SearchHelper {

    public static void search(String eid, String uid, ResultCallback<SearchResponse> callback) {
        if (callback != null) {
            callback.onFailure(-1, ErrorMessages.getErrorMessage(-1), null);
        }
    }
}

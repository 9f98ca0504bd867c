package ads.wrapper;

/**
 * The reply to a search.
 */
public class SearchResponse extends BaseResponse<Object> {
}

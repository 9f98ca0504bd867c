package ads.wrapper;

import java.util.List;

/**
 * One page of the content feed.
 */
public class FeedResponse extends BaseResponse<List<FeedItem>> {
}

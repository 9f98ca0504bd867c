package ads.wrapper.core;

import ads.wrapper.RefreshEvent;

/**
 * Called when the user pulls a refresh layout up past its end to load more.
 */
public interface LoadMoreListener {
    void onLoadMore(RefreshEvent refreshLayout);
}

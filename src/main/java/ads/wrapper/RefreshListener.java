package ads.wrapper;

/**
 * Called when the user pulls a refresh layout down to refresh it.
 */
public interface RefreshListener {
    void onRefresh(RefreshEvent refreshLayout);
}

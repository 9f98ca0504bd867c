/*
 * Turns the single-card feed into one video element. load asks FeedDataManager for the feed and
 * wraps the first item, with the params given earlier, in a SingleCardElement. Errors from the
 * fetch go straight to the callback.
 */
package ads.wrapper;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.List;

/**
 * Loads the single video card: the first item of the daoliu single-card feed, as an element for the callback.
 */
class SingleCardLoader {
    /**
     * Stays null unless setParams runs before load; it is passed to the element as it is.
     */
    private DPWidgetVideoSingleCardParams params;

    public void setParams(DPWidgetVideoSingleCardParams params) {
        this.params = params;
    }

    public void load(final IDPWidgetFactory.Callback callback) {
        FeedDataManager.getInstance().fetchDaoliuSingleCard(new ResultCallback<FeedResponse>() {
            @Override
            public void onSuccess(FeedResponse response) {
                List<FeedItem> items = response.getData();
                // A null or empty feed is reported as error -3, with the message ErrorMessages
                // gives for that code.
                if (items == null || items.isEmpty()) {
                    callback.onError(-3, ErrorMessages.getErrorMessage(-3));
                    return;
                }
                // Only the first item is used; the rest are dropped.
                callback.onSuccess(new SingleCardElement(items.get(0), params));
            }

            @Override
            public void onFailure(int code, String msg, FeedResponse response) {
                callback.onError(code, msg);
            }
        });
    }
}

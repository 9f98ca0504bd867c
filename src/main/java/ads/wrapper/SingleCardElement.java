/*
 * Wraps one feed item and its card params as an IDPElement. Each getView call builds a new
 * SingleCardView from both, getTitle reads the item's title, and destroy releases the AdManager2
 * entry keyed by the params' hash code.
 */
package ads.wrapper;

import android.view.View;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;

class SingleCardElement implements IDPElement {
    private FeedItem item;
    private DPWidgetVideoSingleCardParams params;

    public SingleCardElement(FeedItem item, DPWidgetVideoSingleCardParams params) {
        this.item = item;
        this.params = params;
    }

    @Override
    public View getView() {
        return SingleCardView.create(params, item);
    }

    @Override
    public String getTitle() {
        if (item == null) {
            return "";
        }
        return item.getTitle();
    }

    @Override
    public void destroy() {
        if (params != null) {
            AdManager2.getInstance().release(params.hashCode());
        }
    }

}

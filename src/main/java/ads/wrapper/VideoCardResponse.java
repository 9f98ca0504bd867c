/*
 * Builds the video card as a horizontal RecyclerView. The rows are a header, then the given items,
 * then a footer. Item rows and ad rows are drawn by presenters, and each presenter is given the
 * list itself. destroy frees the footer and the ads kept under this card's params.
 */
package ads.wrapper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video card element: a horizontal list of a header, the page's videos and ad places, and a footer.
 */
class VideoCardResponse implements IDPElement {
    private final List<Object> items;
    private final DPWidgetVideoCardParams params;
    /**
     * Kept as a field so destroy can release the same footer that getView put in the list.
     */
    private final VideoCardFooter footer = new VideoCardFooter();

    VideoCardResponse(List<Object> items, DPWidgetVideoCardParams params) {
        this.items = items;
        this.params = params;
    }

    @Override
    public View getView() {
        Context context = AppContext.getContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each getView call builds a new list with its own presenters; only the footer is shared
        // between calls.
        final VideoCardItemPresenter itemPresenter = new VideoCardItemPresenter();
        itemPresenter.setRecyclerView(list);
        final VideoCardAdPresenter adPresenter = new VideoCardAdPresenter();
        adPresenter.setRecyclerView(list);
        adPresenter.setParams(params);
        com.bytedance.sdk.dp.proguard.w.a_2 adapter = new com.bytedance.sdk.dp.proguard.w.a_2(context) {
            @Override
            protected List<com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o> ˊ() {
                // Passes the header, item, ad and footer presenters to the adapter.
                return Arrays.asList(new VideoCardHeader(), itemPresenter, adPresenter, footer);
            }
        };
        // The header always comes first and the footer last, with the page's videos and ad places
        // between them in their given order.
        List<Object> rows = new ArrayList<>();
        rows.add(new HeaderItem());
        rows.addAll(items);
        rows.add(new FooterItem());
        adapter.ˊ(rows);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public String getTitle() {
        // The card has no title.
        return "";
    }

    @Override
    public void destroy() {
        footer.release();
        if (params != null) {
            // Ads are released by params.hashCode(), so this key has to match the one used when
            // the ads were stored.
            AdManager2.getInstance().release(params.hashCode());
        }
    }
}

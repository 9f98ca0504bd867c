/*
 * Adapter for the grid feed. It registers two cell providers, one for ordinary feed items and one
 * for ads, and passes the fragment's listener, the recycler view and the grid params to them.
 * GridItemListener is the callback the fragment supplies for dislike and author clicks.
 */
package ads.wrapper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetGridParams;

import java.util.ArrayList;
import java.util.List;

class GridAdapter extends com.bytedance.sdk.dp.proguard.w.a_2 {

    private GridItemBinder itemProvider;
    private GridAdProvider adProvider;

    public GridAdapter(Context context, GridItemListener listener, DPWidgetGridParams gridParams,
                       RecyclerView recyclerView) {
        super(context);
        // Providers are configured only if they already exist when the constructor body runs. That
        // depends on the provider-list method below having run first.
        if (itemProvider != null) {
            itemProvider.setListener(listener);
            itemProvider.setRecyclerView(recyclerView);
            itemProvider.setParams(gridParams);
        }
        if (adProvider != null) {
            // Without params, the ad request gets an empty code id and key 0.
            adProvider.setAdParams(gridParams == null ? "" : gridParams.mGridAdCodeId,
                    gridParams == null ? 0 : gridParams.hashCode());
            adProvider.setRecyclerView(recyclerView);
            adProvider.setListener(listener);
        }
    }

    @Override
    protected List<com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o> ˊ() {
        // The feed-item provider is added before the ad provider.
        List<com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o> providers = new ArrayList<>();
        itemProvider = new GridItemBinder();
        adProvider = new GridAdProvider();
        providers.add(itemProvider);
        providers.add(adProvider);
        return providers;
    }

    public interface GridItemListener {
        void onDislikeClick(View anchor, int position);

        void onItemClick(FeedItem item, int position);
    }
}

/*
 * Supplies the grid cells for ad entries in the RecyclerView. It claims any item that is an AdItem
 * and inflates the ad cell at the same size as ordinary grid cells. On bind it takes an ad view
 * from AdManager2 for its AdRequest, attaches that view to an Activity, and places it centred in
 * the cell's frame. setRecyclerView must run before cells are created, because inflation reads the
 * recycler view. setAdParams must run before binding, because binding reads the request.
 */
package ads.wrapper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

class GridAdProvider extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {

    private GridAdapter.GridItemListener listener;
    private AdRequest adRequest;
    private RecyclerView recyclerView;

    public void setListener(GridAdapter.GridItemListener listener) {
        this.listener = listener;
    }

    /**
     * The requested width is half the screen width converted to dp, which is one column of the
     * two-column grid; a 1080 px screen passes 540 px to px2dp. The hashCode key matches the key
     * that GridFragment builds its request with and later releases ads by.
     */
    public void setAdParams(String codeId, int hashCode) {
        adRequest = new AdRequest(
                codeId,
                DensityUtils.px2dp(DensityUtils.getScreenWidth(AppContext.getContext()) / 2.0f),
                0,
                "hotsoon_video",
                hashCode);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public Object ˊ() {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(
                R.layout.ttdp_item_grid_ad, recyclerView, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // The width is 0 until the recycler has been laid out, and in that case the inflated
            // layout keeps its own size.
            int recyclerWidth = recyclerView.getWidth();
            if (recyclerWidth > 0) {
                params.width = GridItemBinder.calcItemWidth(recyclerWidth);
                params.height = GridItemBinder.calcItemHeight(recyclerWidth);
            }
            view.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public boolean ˊ(Object item, int position) {
        return item instanceof AdItem;
    }

    @Override
    public void ˊ(com.bytedance.sdk.dp.proguard.x.a_2 holder, Object object, int position) {
        // If AdManager2 returns no view, the frame is left untouched, so it still holds whatever
        // child it had before.
        FrameLayout adFrame = (FrameLayout) holder.ˊ(R.id.ttdp_grid_item_ad_frame);
        AdView adView = AdManager2.getInstance().getAdView(adRequest);
        if (adView == null) {
            return;
        }
        // Attaching to an Activity happens before the container null check, so it also runs when
        // the ad view yields no container.
        bindAdView(holder, adView, position);
        View adContainer = adView.getView();
        if (adContainer == null) {
            return;
        }
        // Clearing the frame first leaves exactly one child, and centerAdView relies on this by
        // reading child 0.
        adFrame.removeAllViews();
        adFrame.addView(adContainer);
        centerAdView(adFrame);
    }

    private void bindAdView(com.bytedance.sdk.dp.proguard.x.a_2 holder, AdView adView, final int position) {
        if (adView == null || holder == null) {
            return;
        }
        // The holder's view context is tried first and the recycler view's context second. If
        // neither is an Activity, the ad view is not attached.
        Activity activity = null;
        if (holder.ˊ() != null && holder.ˊ().getContext() instanceof Activity) {
            activity = (Activity) holder.ˊ().getContext();
        }
        if (activity == null && recyclerView != null && recyclerView.getContext() != null &&
                recyclerView.getContext() instanceof Activity) {
            activity = (Activity) recyclerView.getContext();
        }
        if (activity == null) {
            return;
        }
        adView.attachActivity(activity, new AdView.Callback() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void centerAdView(FrameLayout adFrame) {
        if (adFrame == null) {
            return;
        }
        try {
            View adView = adFrame.getChildAt(0);
            if (adView == null) {
                return;
            }
            // The cast assumes addView gave the child FrameLayout params. Any failure while
            // centring is swallowed, so binding never throws from here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
        } catch (Throwable ignore) {
        }
    }
}

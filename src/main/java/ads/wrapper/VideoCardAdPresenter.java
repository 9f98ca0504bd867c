/*
 * Presents ad cells in the video card list. setParams builds the AdRequest that binding uses to
 * fetch an AdView from AdManager2, and setRecyclerView supplies the parent used when inflating, so
 * both are set before cells are created and bound. ˊ(Object, int) claims AdItem entries. Binding
 * shows the ad through the params' activity and places its view centered in the cell's frame. Card
 * size is held in dp here and converted to pixels when a cell is inflated.
 */
package ads.wrapper;

import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.R;

class VideoCardAdPresenter extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {
    private DPWidgetVideoCardParams params;
    private AdRequest adRequest;
    private AdSlotHelper.Listener listener;
    private RecyclerView recyclerView;

    @Override
    public Object ˊ() {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(
                R.layout.ttdp_item_video_card_ad, recyclerView, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Inflating with the RecyclerView as parent, without attaching, gives the view layout
        // params. Without a parent they can be null, and the size stays as in the layout.
        if (lp != null) {
            lp.width = DensityUtils.dp2px(getCardWidth());
            lp.height = DensityUtils.dp2px(getCardHeight());
            view.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public boolean ˊ(Object item, int position) {
        return item instanceof AdItem;
    }

    @Override
    public void ˊ(com.bytedance.sdk.dp.proguard.x.a_2 holder, Object item, int position) {
        FrameLayout frameLayout = (FrameLayout) holder.ˊ(R.id.ttdp_video_card_item_ad_frame);
        // setClipToOutline exists only from API 21, so older versions skip the clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frameLayout.setClipToOutline(true);
        }

        AdView adView = AdManager2.getInstance().getAdView(adRequest);
        // If AdManager2 has no ad view for this request, the frame is left as it is and no ad is
        // shown.
        if (adView == null) {
            return;
        }

        bindAd(holder, adView, position);
        View view = adView.getView();
        if (view != null) {
            // A recycled holder may still hold an earlier ad view, so the frame is cleared before
            // the new one is added.
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            fitChildToFrame(frameLayout);
        }
    }

    public void setParams(DPWidgetVideoCardParams params) {
        this.params = params;
        // Null params fall back to an empty code id and key 0. Otherwise the key is the params
        // hash code, and the sizes and tag match the request VideoCardPresenter builds.
        adRequest = new AdRequest(params == null ? "" : params.mVideoCardAdCodeId, getCardWidth(), getCardHeight(),
                "open_sv_daoliu_card", params == null ? 0 : params.hashCode());
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(AdSlotHelper.Listener listener) {
        this.listener = listener;
    }

    private void fitChildToFrame(FrameLayout frameLayout) {
        if (frameLayout == null) return;
        try {
            FrameLayout.LayoutParams lp;
            View child = frameLayout.getChildAt(0);
            if (child == null) return;

            // The cast throws if the child keeps layout params of another type. The catch then
            // leaves the child as it was added.
            lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            child.setLayoutParams(lp);
        } catch (Throwable e) {
            // ignore
        }
    }

    private void bindAd(com.bytedance.sdk.dp.proguard.x.a_2 holder, AdView adView, int position) {
        // Without an activity in params, the ad view is still added by the caller, but show is not
        // called.
        if (adView == null || holder == null || params == null || params.mActivity == null) {
            return;
        }

        adView.show(params.mActivity, new AdView.ShowListener() {
            @Override
            public void onShown() {
            }
        });
    }

    public static int getCardWidth() {
        // Width is 0.56 of the height, truncated: a 321 dp height gives 179.76, so 179 dp.
        return (int) (getCardHeight() * 0.56);
    }

    public static int getCardHeight() {
        // Converts the item card's pixel height to dp. ˊ() converts it back with dp2px, so ad
        // cells match item cells up to rounding.
        return DensityUtils.px2dp(VideoCardItemPresenter.getCardHeight());
    }
}

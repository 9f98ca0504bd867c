/*
 * Presents the feed item cells of the video card list. Each cell is inflated at a pixel size
 * derived from the screen width and filled with the item's first image and its title passed
 * through NumberFormatter.truncate with 24.
 */
package ads.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

class VideoCardItemPresenter extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {
    private RecyclerView recyclerView;

    @Override
    public Object ˊ() {
        // The RecyclerView from setRecyclerView is used only as the parent for layout params; the
        // view is not attached.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(
                R.layout.ttdp_video_card_item, recyclerView, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = getCardWidth();
            lp.height = getCardHeight();
            view.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public boolean ˊ(Object item, int position) {
        return item instanceof FeedItem;
    }

    @Override
    public void ˊ(com.bytedance.sdk.dp.proguard.x.a_2 holder, Object item, int position) {
        if (holder == null || !(item instanceof FeedItem)) {
            return;
        }

        FeedItem feedItem = (FeedItem) item;

        String url = null;
        // Items without images bind a null url. Unlike SingleCardView, the cover field is not
        // consulted.
        if (feedItem.getImageList() != null && !feedItem.getImageList().isEmpty()) {
            ImageInfo img = feedItem.getImageList().get(0);
            url = img.getUrl();
        }
        holder.ˋ(R.id.ttdp_video_card_item_iv, url);
        holder.ˊ(R.id.ttdp_video_card_item_tv, NumberFormatter.truncate(feedItem.getTitle(), 24));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static int getCardWidth() {
        // Sizes are in pixels: a 1080 px screen gives 1080 / 1.5182186 = 711 px wide and 711 *
        // 1.3562753 = 964 px tall, both truncated.
        return (int) (DensityUtils.getScreenWidth(AppContext.getContext()) / 1.5182186F);
    }

    public static int getCardHeight() {
        return (int) (getCardWidth() * 1.3562753F);
    }
}

/*
 * Builds and fills the cells of a two-column video grid. The setters store the RecyclerView, the
 * host's grid params and the item listener. The RecyclerView must be set before cells are created,
 * because cell creation reads its width, and binding does nothing without a listener. The
 * no-argument ˊ inflates a cell sized from the list width, the boolean ˊ accepts only FeedItem
 * data, and the three-argument ˊ fills the cover, title, author, like count and avatar. It also
 * sends close, avatar and author clicks to the listener, the host callback and ClickTracker.
 */
package ads.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.R;

import java.util.HashMap;
import java.util.Map;

class GridItemBinder extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {

    private RecyclerView recyclerView;
    private DPWidgetGridParams params;
    private GridAdapter.GridItemListener listener;

    public void setListener(GridAdapter.GridItemListener listener) {
        this.listener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setParams(DPWidgetGridParams params) {
        this.params = params;
    }

    @Override
    public Object ˊ() {
        // Inflating against recyclerView without attaching to it gives the root view layout params
        // of the parent's type, which are then resized below.
        View v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.ttdp_item_grid_video, recyclerView, false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            int rvWidth = recyclerView.getWidth();
            // Before the list has been laid out its width is 0, so the cell keeps the size from
            // the layout file instead of getting a zero or negative width.
            if (rvWidth > 0) {
                params.width = calcItemWidth(rvWidth);
                params.height = calcItemHeight(rvWidth);
            }
            v.setLayoutParams(params);
        }
        return v;
    }

    @Override
    public boolean ˊ(Object o, int i) {
        return o instanceof FeedItem;
    }

    @Override
    public void ˊ(final com.bytedance.sdk.dp.proguard.x.a_2 viewHolder, Object o, final int position) {
        // Returns before touching any view when no listener is set, so a cell bound at that point
        // keeps whatever content it had.
        if (listener == null || !(o instanceof FeedItem)) {
            return;
        }
        final FeedItem item = (FeedItem) o;
        String coverUrl = null;
        if (item.getCover() != null) {
            coverUrl = item.getCover().getUrl();
        }
        // Falls back to the first image of the item when there is no cover or the cover has no
        // URL; coverUrl stays null if both are missing.
        if (coverUrl == null && item.getImageList() != null && !item.getImageList().isEmpty()) {
            ImageInfo imageInfo = item.getImageList().get(0);
            coverUrl = imageInfo.getUrl();
        }
        viewHolder.ˊ(R.id.ttdp_grid_item_cover, true);
        viewHolder.ˋ(R.id.ttdp_grid_item_cover, coverUrl);
        viewHolder.ˊ(R.id.ttdp_grid_item_desc, item.getTitle());
        viewHolder.ˊ(R.id.ttdp_grid_item_desc, (float) ConfigManager.getInstance().getDescTextSize());
        // A missing author shows as an empty name, and the name is passed through truncate with a
        // limit of 12.
        viewHolder.ˊ(R.id.ttdp_grid_item_author, NumberFormatter.truncate(item.getAuthor() == null ? "" : item.getAuthor().getName(), 12));
        viewHolder.ˊ(R.id.ttdp_grid_item_author, (float) ConfigManager.getInstance().getAuthorTextSize());
        viewHolder.ˊ(R.id.ttdp_grid_item_like, (NumberFormatter.formatCount(item.getDiggCount(), 2)) + "赞");
        viewHolder.ˋ(R.id.ttdp_grid_item_avatar, item.getAuthor() == null ? null : item.getAuthor().getAvatarUrl());
        // The close button's radius goes through dp2px, while the avatar's 10 is passed as is.
        DensityUtils.setCornerRadius(viewHolder.ˊ(R.id.ttdp_grid_item_close), DensityUtils.dp2px(20));
        DensityUtils.setCornerRadius(viewHolder.ˊ(R.id.ttdp_grid_item_avatar), 10);

        // The click handlers capture the item and position from this bind, so each rebind replaces
        // them with the current ones.
        viewHolder.ˊ(R.id.ttdp_grid_item_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDislikeClick(viewHolder.ˊ(R.id.ttdp_grid_item_close), position);
            }
        });
        viewHolder.ˊ(R.id.ttdp_grid_item_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);

                // The host callback is optional; it receives the item's group id and a fixed
                // category name.
                if (params != null && params.mListener != null) {
                    Map<String, Object> authorMap = new HashMap<>();
                    authorMap.put("group_id", item.getGroupId());
                    authorMap.put("category_name", "hotsoon_video");
                    params.mListener.onDPClickAvatar(authorMap);
                }
                ClickTracker.getInstance().trackAvatarClick(item);
            }
        });
        viewHolder.ˊ(R.id.ttdp_grid_item_author, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);
                if (params != null && params.mListener != null) {
                    Map<String, Object> authorMap = new HashMap<>();
                    authorMap.put("group_id", item.getGroupId());
                    authorMap.put("category_name", "hotsoon_video");
                    params.mListener.onDPClickAuthorName(authorMap);
                }
                ClickTracker.getInstance().trackAvatarIdClick(item);
            }
        });
    }

    /**
     * Half the list width minus one dp, so two cells fit side by side with a small gap. For
     * example, a width of 1080 with dp2px(1) returning 3 gives 540 - 3 = 537.
     */
    public static int calcItemWidth(int rvWidth) {
        return rvWidth / 2 - DensityUtils.dp2px(1);
    }

    public static int calcItemHeight(int rvWidth) {
        // The height keeps a fixed ratio to the width and is truncated toward zero: a width of 537
        // gives (int)(537 × 1.6149733) = 867.
        return (int) (calcItemWidth(rvWidth) * 1.6149733f);
    }
}

/*
 * Presents the footer cell that follows a pull gesture. Binding looks up the holder's title and
 * refresh views and registers a bus listener. Each ProgressEvent then drives the refresh view and
 * switches the text between the load and refresh strings. release unregisters the listener when
 * the card goes away.
 */
package ads.wrapper;

import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.videocard.DPRVideoCardRefreshView;

class VideoCardFooter extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {
    private TextView titleView;
    private DPRVideoCardRefreshView refreshView;
    private boolean animated;

    @Override
    public Object ˊ() {
        // Returns a layout resource id, unlike the item and ad presenters, which return an
        // inflated View.
        return R.layout.ttdp_video_card_item_footer;
    }

    @Override
    public boolean ˊ(Object item, int position) {
        return item instanceof FooterItem;
    }

    @Override
    public void ˊ(com.bytedance.sdk.dp.proguard.x.a_2 holder, Object item, int position) {
        if (holder == null) {
            return;
        }
        titleView = (TextView) holder.ˊ(R.id.ttdp_video_card_footer_text);
        refreshView = (DPRVideoCardRefreshView) holder.ˊ(R.id.ttdp_video_card_footer_load_view);
        // Unregistering first keeps a rebind from adding the same listener twice.
        EventBus.getInstance().unregister(eventListener);
        EventBus.getInstance().register(eventListener);
    }

    /** Stops listening to the pull progress once the card is destroyed. */
    void release() {
        EventBus.getInstance().unregister(eventListener);
    }

    private BusListener eventListener = new BusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof ProgressEvent) {
                float progress = ((ProgressEvent) event).getProgress();
                // Progress above 1 is capped, so 1.7 is drawn as 1.
                if (progress > 1f) {
                    progress = 1f;
                }
                refreshView.setProgress(progress);
                // From half the pull upward the text reads refresh and the pulse plays once.
                // animated stays set until progress drops below 0.5, so a run of 0.6, 0.8, 0.4,
                // 0.7 plays it twice.
                if (progress >= 0.5f) {
                    titleView.setText(R.string.ttdp_video_card_refresh_text);
                    if (animated) return;
                    startScaleAnimation();
                    animated = true;
                } else {
                    titleView.setText(R.string.ttdp_video_card_load_text);
                    animated = false;
                }
            }
        }
    };

    private void startScaleAnimation() {
        // Scales up to 1.1 around the text's center for 200 ms. Without fillAfter it snaps back to
        // normal size.
        ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                titleView.getWidth() / 2f, titleView.getHeight() / 2f);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        titleView.startAnimation(animation);
    }
}

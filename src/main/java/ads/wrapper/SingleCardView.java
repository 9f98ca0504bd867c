/*
 * Renders one feed item as a tappable video card. create builds the view with the application
 * context and calls setData, which stores the item and params and only then inflates and fills the
 * layout, so both are set before binding reads them. Attaching to a window reports a show event
 * with the item's group id to the params' listener. A tap calls DPDrawPlayActivity.b and then
 * reports a click with the same group id. Hide flags in the params remove the play icon or the
 * title.
 */
package ads.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import java.util.HashMap;
import java.util.Map;

class SingleCardView extends FrameLayout {
    public static final String TAG = "hv";

    private FeedItem item;
    private FrameLayout rootView;
    private ImageView coverView;
    private TextView titleView;
    private RelativeLayout titleBg;
    private ImageView playView;
    private DPWidgetVideoSingleCardParams params;

    public SingleCardView(Context context) {
        super(context);
    }

    private void setup() {
        bindViews();
    }

    public static View create(DPWidgetVideoSingleCardParams params, FeedItem item) {
        SingleCardView view = new SingleCardView(AppContext.getContext());
        view.setData(item, params);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.d("onAttachedToWindow");
        // Runs on every attach, so a card that is detached and attached again reports another
        // show. Nothing is sent without params, a listener or an item.
        if (params == null || params.mListener == null || item == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", item.getGroupId());
        params.mListener.onDPClientShow(map);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d("onDetachedFromWindow");
    }

    private void bindViews() {
        // With this FrameLayout as root, View.inflate attaches the layout to it and returns the
        // root itself, so rootView is this view and the click listener below covers the whole
        // card.
        rootView = (FrameLayout) View.inflate(AppContext.getContext(), R.layout.ttdp_video_single_card_view, this);
        coverView = rootView.findViewById(R.id.ttdp_video_single_card_iv);
        titleView = rootView.findViewById(R.id.ttdp_video_single_card_tv);
        titleBg = rootView.findViewById(R.id.ttdp_video_single_card_tv_bg);
        playView = rootView.findViewById(R.id.ttdp_video_single_card_play);
        // With no item the layout stays inflated but empty, and no click listener is set.
        if (item == null) {
            return;
        }

        String coverUrl = null;
        if (item.getCover() != null) {
            coverUrl = item.getCover().getUrl();
        }

        // Fall back to the first image when there is no cover
        if (coverUrl == null && item.getImageList() != null && !item.getImageList().isEmpty()) {
            ImageInfo info = item.getImageList().get(0);
            coverUrl = info.getUrl();
        }
        // coverUrl may still be null here when the item has neither a cover nor images. RGB_565
        // decodes at two bytes per pixel instead of four.
        Glide.with(AppContext.getContext()).load(coverUrl)
                .format(DecodeFormat.PREFER_RGB_565).centerCrop().into(coverView);
        if (params != null && params.mIsHidePlay) {
            playView.setVisibility(GONE);
        }
        if (params != null && params.mIsHideTitle) {
            titleView.setVisibility(GONE);
            titleBg.setVisibility(GONE);
        }
        // Set regardless of mIsHideTitle, because hiding only changes visibility.
        titleView.setText(item.getTitle());

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player opens before the listener check, so a tap works without a listener.
                // Only the click report needs one.
                openDrawPlay();
                if (params == null || params.mListener == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("group_id", item.getGroupId());
                params.mListener.onDPClick(map);
            }
        });
    }

    private void openDrawPlay() {
        // Without params the call gets an empty ad code id and null listeners.
        if (params == null) {
            DPDrawPlayActivity.b(item, "", null, null);
        } else {
            DPDrawPlayActivity.b(item, params.mVideoCardInnerAdCodeId, params.mListener, params.mAdListener);
        }
    }

    private void setData(FeedItem item, DPWidgetVideoSingleCardParams params) {
        this.item = item;
        this.params = params;
        setup();
    }
}

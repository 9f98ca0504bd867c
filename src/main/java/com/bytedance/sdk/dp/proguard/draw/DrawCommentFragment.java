package com.bytedance.sdk.dp.proguard.draw;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPDrawDragView;
import com.bytedance.sdk.dp.core.view.DPErrorView;
import com.bytedance.sdk.dp.core.view.swipe.DPSwipeBackLayout;
import com.bytedance.sdk.dp.core.web.DPWebView;
import com.bytedance.sdk.dp.core.web.WebViewConfig;
import com.bytedance.sdk.dp.core.web.WebViewUtils;
import com.bytedance.sdk.dp.proguard.base.BaseFragment2;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.wrapper.CommentWebChromeClient;
import ads.wrapper.CommentWebViewClient;
import ads.wrapper.FeedItem;
import ads.wrapper.Logger;
import ads.wrapper.NetworkUtils2;
import ads.wrapper.DensityUtils;
import ads.wrapper.ToastUtils2;
import ads.wrapper.WebLoadCallback;

/**
 * 视频页评论弹层
 */
public class DrawCommentFragment extends BaseFragment2 {
    private DPSwipeBackLayout swipeBackLayout;
    private DPDrawDragView dragView;
    private DPWebView webView;
    private DPErrorView errorView;
    private TextView titleView;
    private ImageView closeButton;
    private View lineView;

    private boolean gestureEnabled = false;
    /**
     * Set once by the close click handler and never cleared in this class, so the exit animation
     * can start at most once per instance.
     */
    private AtomicBoolean closing = new AtomicBoolean(false);

    private FeedItem item;
    private String entrySource;
    private String url;
    private int commentCount;

    private DrawCommentHost.OnCloseListener listener;
    /**
     * isV4 selects whether getFragment() or getFragment2() is called. This is the same pairing
     * show() uses for the androidx and android.app managers.
     */
    public static DrawCommentFragment newInstance(boolean isV4, FeedItem item, String entrySource, String url, int count) {
        DrawCommentFragment fragment = new DrawCommentFragment();
        fragment.setItem(item)
                .setEntrySource(entrySource)
                .setUrl(url)
                .setCommentCount(count);
        if (isV4) {
            fragment.getFragment();
        } else {
            fragment.getFragment2();
        }
        return fragment;
    }

    /**
     * 将弹层放入指定容器，优先使用androidx的FragmentManager
     *
     * @param supportManager androidx的FragmentManager，可为null
     * @param appManager     android.app的FragmentManager，可为null
     * @param containerId     容器id
     */
    public void show(FragmentManager supportManager, android.app.FragmentManager appManager, int containerId) {
        // The tag must match the one dismiss() searches for, or the panel cannot be removed later.
        // The androidx manager wins when both managers are given, and nothing happens when both
        // are null.
        if (supportManager != null) {
            supportManager.beginTransaction()
                    .replace(containerId, getFragment(), "dp_draw_comment2_tag")
                    .commitAllowingStateLoss();
        } else if (appManager != null) {
            appManager.beginTransaction()
                    .replace(containerId, getFragment2(), "dp_draw_comment2_tag")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 模拟点击关闭按钮关闭弹层
     */
    public void performClose(){
        // closeButton is null before initView and after onDestroyView, so this does nothing at
        // those times. Otherwise it goes through the same guarded, animated close as a tap.
        if(closeButton!=null){
            closeButton.performClick();
        }
    }

    public DrawCommentFragment setListener(DrawCommentHost.OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public DrawCommentFragment setItem(FeedItem item) {
        this.item = item;
        return this;
    }

    public DrawCommentFragment setEntrySource(String entrySource) {
        this.entrySource = entrySource;
        return this;
    }

    public DrawCommentFragment setUrl(String url) {
        this.url = url;
        return this;
    }

    public DrawCommentFragment setCommentCount(int count) {
        this.commentCount = count;
        return this;
    }

    /**
     * The value is stored so initView can apply it when the swipe layout does not exist yet.
     */
    public DrawCommentFragment setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enabled);
        }
        return this;
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_frag_draw_comment2;
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void initView(View contentView) {
        // This runs before the views are looked up, and it does nothing while contentView is null.
        startEnterAnimation();
        dragView = findView(R.id.ttdp_draw_comment_container);
        swipeBackLayout = findView(R.id.ttdp_draw_comment_swipeback);
        webView = findView(R.id.ttdp_draw_comment_web);
        errorView = findView(R.id.ttdp_draw_comment_error_view);
        titleView = findView(R.id.ttdp_draw_comment_title);
        closeButton = findView(R.id.ttdp_draw_comment_close);
        lineView = findView(R.id.ttdp_draw_comment_line);

        // 标题
        String titleString = getResources().getString(R.string.ttdp_str_comment_count2, String.valueOf(commentCount));
        titleView.setText(titleString);

        swipeBackLayout.setEnableGesture(gestureEnabled);
        swipeBackLayout.setContentView(dragView);
        swipeBackLayout.setEnableShadow(false);
        // Swipe and drag closes call dismiss() directly, so they skip the exit animation and the
        // closing guard. Only the close button and the outside area animate out.
        swipeBackLayout.setSwipeListener(new DPSwipeBackLayout.SwipeBackListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                dismiss();
            }

            @Override
            public void onState(int state) {
                // ignore
            }

            @Override
            public void onScroll(int state, float scrollPercent) {
                // ignore
            }
        });
        dragView.setListener(new DPDrawDragView.DragViewListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        closeButton.setOnClickListener(closeClickListener);

        // 详情页入口隐藏拖拽线并使用较小的标题栏
        if ("hotsoon_video_detail_draw".equals(entrySource)) {

            lineView.setVisibility(View.GONE);

            titleView.setTextSize(13);

            // The cast requires the title's parent to be a FrameLayout. The detail entry uses a
            // 43dp bar with 13sp text, and every other entry uses 54dp with 17sp.
            FrameLayout parent = (FrameLayout) titleView.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px( 43);
            parent.setLayoutParams(layoutParams);

        } else {

            lineView.setVisibility(View.VISIBLE);

            titleView.setTextSize(17);

            FrameLayout parent = (FrameLayout) titleView.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px( 54);
            parent.setLayoutParams(layoutParams);
        }

        // 点击弹层外区域关闭
        View outView = findView(R.id.ttdp_draw_comment_out);

        outView.setOnClickListener(closeClickListener);

        // If the outside view's params are not LinearLayout.LayoutParams, the cast throws and the
        // exception is swallowed. The weight then stays as the layout set it.
        try {
            LinearLayout.LayoutParams outParams = (LinearLayout.LayoutParams) outView.getLayoutParams();

            if ("hotsoon_video_detail_draw".equals(entrySource)) {
                // Weight is shared against the sibling weights in the same LinearLayout. A weight
                // of 0 gives the outside area no share of the spare height.
                outParams.weight = 230;
            } else {
                outParams.weight = 0;
            }

            outView.setLayoutParams(outParams);
        } catch (Throwable e) {

        }

        errorView.setBackgroundColor(getResources().getColor(R.color.ttdp_white_color));
        errorView.setTipText(getResources().getString(R.string.ttdp_str_draw_comment_error));
        errorView.setTipColor(getResources().getColor(R.color.ttdp_webview_error_text_color));
        errorView.setBtnTvColor(getResources().getColor(R.color.ttdp_draw_comment_error_btn_color));
        errorView.setBtnBackground(R.drawable.ttdp_shape_draw_error_btn_white_bg);
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only when a network is available. Otherwise it shows a toast and
                // the error view stays.
                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                    webView.loadUrl(url);
                } else {
                    ToastUtils2.showToast(getContext(), getResources().getString(R.string.ttdp_report_no_network_tip));
                }
            }
        });
        setupWebView();
    }

    private void startEnterAnimation() {
        if (contentView != null) {
            contentView.clearAnimation();
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ttdp_anim_comment_in);
            // Fill-after keeps the panel at the animation's end position instead of snapping back.
            enterAnimation.setFillAfter(true);
            contentView.startAnimation(enterAnimation);
        }
    }

    private void dismiss() {

        // show() may have used either the host's manager or its child manager, so both are
        // searched by tag. A manager without the fragment is skipped.
        if(hostFragment != null){
            if(hostFragment.getFragmentManager()!=null){
                Fragment fragment = hostFragment.getFragmentManager().findFragmentByTag("dp_draw_comment2_tag");
                if(fragment!=null){
                    hostFragment.getFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
            if(hostFragment.getChildFragmentManager()!=null){
                Fragment fragment = hostFragment.getChildFragmentManager().findFragmentByTag("dp_draw_comment2_tag");
                if(fragment!=null){
                    hostFragment.getChildFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
        }else if(hostAppFragment != null){
            if(hostAppFragment.getFragmentManager()!=null){
                android.app.Fragment fragment = hostAppFragment.getFragmentManager().findFragmentByTag("dp_draw_comment2_tag");
                if(fragment!=null){
                    hostAppFragment.getFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
            // android.app.Fragment.getChildFragmentManager() exists only from API 17.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && hostAppFragment.getChildFragmentManager()!=null){
                android.app.Fragment fragment = hostAppFragment.getChildFragmentManager().findFragmentByTag("dp_draw_comment2_tag");
                if(fragment!=null){
                    hostAppFragment.getChildFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
        }

        // The listener is notified even when no fragment was found to remove.
        if (listener != null) {
            listener.onClose(this);
        }
    }

    private void setupWebView() {
        WebViewConfig.with(getActivity())
                .setProgressEnabled(false)
                .setErrorViewEnabled(false)
                .into(webView);

        webView.setWebViewClient(new CommentWebViewClient(webCallback));
        webView.setWebChromeClient(new CommentWebChromeClient(webCallback));
    }

    private WebLoadCallback webCallback = new WebLoadCallback() {
        @Override
        protected void onPageFinished(String url) {
            super.onPageFinished(url);
            // This reverses the offline state set by loadContent, where webView was set to GONE.
            errorView.showError(false);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onLoadError(String url, int errorCode, String description) {
            super.onLoadError(url, errorCode, description);
            Logger.e("DrawComment2Fragment", "comment2 load error: " + errorCode + ", " + description);
            // Only a failure of the page's own url shows the error view. Failures of other urls
            // are only logged.
            if (url != null && url.equals(DrawCommentFragment.this.url)) {
                if (errorView != null) {
                    errorView.showError(true);
                }
            }
        }
    };

    @Override
    protected void loadContent() {
        // When offline, the page is not requested and onOpen is not sent. Only retry loads it
        // afterwards.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            webView.setVisibility(View.GONE);
            errorView.showError(true);
            return;
        }
        webView.loadUrl(url);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (closing.get()) {
                return;
            }
            closing.set(true);
            startExitAnimation();
        }
    };

    private void startExitAnimation() {
        contentView.clearAnimation();
        Animation translateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ttdp_anim_comment_out);
        // This keeps the panel off-screen until dismiss() removes it in onAnimationEnd.
        translateDownAnimation.setFillAfter(true);
        translateDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(translateDownAnimation);
    }

    @Override
    public void onDestroyView() {
        // After this, callbacks that run have no webView, and performClose does nothing because
        // closeButton is null.
        WebViewUtils.release(getContext(), webView);
        WebViewUtils.destroy(webView);
        webView = null;
        titleView = null;
        closeButton = null;

        contentView = null;
        super.onDestroyView();
    }

}

/*
 * Screen that runs a timed coin task, shows a feed ad and, after the coin button's reward ad
 * closes or fails to load, shows news in a dialog. Reward data cached by ApiClient drives the
 * TaskProgressLayout: with no data the task view is hidden, and once current coins reach the
 * maximum only a looping animation plays. The lifecycle methods pause, resume and release the
 * layout's controller, so taskLayout must be set in initViews before they run. NewsLoader reports
 * back through the NewsView methods, and hideTaskProgress resets the task after news is dismissed
 * or fails.
 */
package com.valvara.cleanmaster.module.watchNewsGetCoins;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.DrawAdManager;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.view.TaskProgressLayout;
import com.imake.view.NewsDialog;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.sub.InterAd;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.NewsItem;
import ads.wrapper.NewsResponse;

import org.json.JSONObject;

public class WatchNewsGetCoinsActivity extends WithBackBaseActivity implements TaskCallback, NewsView {
    private TaskProgressLayout taskLayout;
    /**
     * Together with maxCoins, read from the cached extras; currentCoins >= maxCoins marks the task
     * finished. With no extras both stay 0, and 0 >= 0 also counts as finished.
     */
    private int currentCoins;
    private int maxCoins;
    /**
     * Compared with DrawAdManager.getSecondsSinceLaunch() in onProgressing to decide when the
     * controller pauses.
     */
    private int rewardTarget;

    private NewsLoader newsLoader;
    private NewsDialog newsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_news_get_coins;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
        taskLayout = (TaskProgressLayout) activity.findViewById(R.id.tplTask);
        setTitleText(StringDecryptor.decrypt(""));

        // 创建 NewsLoader 实例，传入视图回调
        newsLoader = new NewsLoader(this);

        // The feed ad loads into its container whatever the task state is.
        FeedAdLoader loader = new FeedAdLoader(getActivity(), false, true);
        loader.loadInto((ViewGroup) findViewById(R.id.feedContainer));

        // A null result means no reward data is cached, and the task layout is then hidden.
        JSONObject rewardExtras = ApiClient.getCachedExtras();

        if (null != rewardExtras) {
            taskLayout.setVisibility(View.VISIBLE);

            // Registers this screen so round completion, button clicks and progress ticks come
            // back to the TaskCallback methods here.
            taskLayout.setmTaskCallback(this);

            currentCoins = rewardExtras.optInt(StringDecryptor.decrypt(""));
            maxCoins = rewardExtras.optInt(StringDecryptor.decrypt(""));
            rewardTarget = rewardExtras.optInt(StringDecryptor.decrypt(""));

            // 金币发放完毕。
            if (currentCoins >= maxCoins) {
                // In the finished case only the looping animation plays; the controller is neither
                // set up nor started in this branch.
                taskLayout.animView.setVisibility(View.VISIBLE);
                taskLayout.animView.setImageAssetsFolder(StringDecryptor.decrypt(""));
                taskLayout.animView.setAnimation(StringDecryptor.decrypt(""));
                taskLayout.animView.loop(true);
                taskLayout.animView.playAnimation();
            } else {
                // The layout and the controller get the same extras, and setup runs before start.
                taskLayout.setTaskData(rewardExtras);
                taskLayout.controller.setup(rewardExtras);
                taskLayout.controller.start();
            }
        } else {
            // Hidden, but onPause, onResume and onDestroy still call taskLayout.controller, so the
            // controller is used even when no task runs.
            taskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Page timing ends before super.onPause, mirroring onResume, which starts it before
        // super.onResume.
        TCAgent.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
        super.onPause();
        taskLayout.controller.pause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(getApplicationContext(), getClass().getCanonicalName());
        super.onResume();

        // Both calls below run only when a float window with this tag exists.
        IFloatWindow floatWindow = FloatWindow.get(StringDecryptor.decrypt(""));
        if (floatWindow != null) {
            floatWindow.ˎ();
            floatWindow.ʻ();
        }

        taskLayout.controller.resume();

        // Any running animation is cancelled on return, including the looping one started for a
        // finished task.
        if (taskLayout.animView != null && taskLayout.animView.isAnimating()) {
            taskLayout.animView.cancelAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released after super.onDestroy; taskLayout is still referenced at this
        // point.
        taskLayout.controller.release();
    }


    @Override
    public void onOneCircleFinish() {
        // Each completed round posts the news request, and requestNews does not call back into
        // this screen.
        newsLoader.requestNews();
    }

    @Override
    public void onCollectCoinsClick() {
        // The button is disabled while the ad loads to block repeat taps; the load failure path
        // and onAdClose re-enable it.
        taskLayout.animView.setClickable(false);
        showRewardAd();
    }

    @Override
    public void onProgressing() {
        // 仅当超过设定值时暂停
        if (DrawAdManager.getInstance().getSecondsSinceLaunch() >= rewardTarget) {
            // Checked on each progress tick. With rewardTarget 30, the controller resumes at 29
            // seconds and pauses from 30 on.
            taskLayout.controller.pause();
        } else {
            taskLayout.controller.resume();
        }
    }

    private void showRewardAd() {
        showProgress(StringDecryptor.decrypt(""));

        // onSuccess only hides the progress, leaving the news load to onAdClose; onFailure
        // switches to the UI thread before touching views.
        AdLoader.getInstance().loadInterAd2(activity, AdConfigFactory.create300x450ConfigB(), null, 0, 0, new AdLoader.AdLoadListener() {
            @Override
            public void onSuccess(Object data) {
                hideProgress();
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        taskLayout.animView.setClickable(true);
                        newsLoader.loadNews();
                    }
                });
            }
        }, createAdCallback());
    }

    /**
     * 广告行为监听
     */
    private InterAd.InterAdInteractionCallback createAdCallback() {
        return new InterAd.InterAdInteractionCallback() {

            @Override
            public void onAdDisplay(Object ad) {
            }

            @Override
            public void onAdExpire(Object ad) {
            }

            @Override
            public void onAdClick(Object ad) {
            }

            @Override
            public void onAdClose(Object ad, String platform, boolean isVideo) {
                // Closing the ad is the usual path to the news: the button is re-enabled and the
                // news is then loaded.
                taskLayout.animView.setClickable(true);
                newsLoader.loadNews();
            }
        };
    }

    @Override
    public void onStartRequest() {
        // This progress is hidden again in onNewsReceiveSuccess or onNewsReceiveFailure.
        showProgress(StringDecryptor.decrypt(""));
    }


    @Override
    public void onTaskFinish() {
    }


    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    public void showTip(String message) {
        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // region NewsView callbacks

    @Override
    public void onNewsReceiveSuccess(NewsResponse<NewsItem> response) {
        hideProgress();
        // A response with code 1 can still carry no item; then only a toast is shown and, unlike
        // the failure path, the task is not reset.
        NewsItem item = response.getData();
        if (item == null) {
            Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            return;
        }
        showNewsDialog(item.getContent());
    }

    @Override
    public void onNewsReceiveFailure() {
        hideProgress();
        // A failure resets the task the same way closing the news dialog does.
        hideTaskProgress();
    }

    private void showNewsDialog(String content) {
        // Each call creates a new dialog and overwrites the field; dismissing it resets the task
        // through hideTaskProgress.
        newsDialog = new NewsDialog(activity, content);
        newsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideTaskProgress();
            }
        });

        newsDialog.show();
    }
    // endregion

    private void hideTaskProgress() {
        // Finished or unset tasks (currentCoins >= maxCoins) keep their current view; otherwise
        // the animation is hidden and the controller is reset.
        if (currentCoins >= maxCoins) {
            return;
        }
        taskLayout.animView.setVisibility(View.GONE);
        taskLayout.controller.reset();
    }
}

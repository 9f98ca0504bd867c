package com.valvara.cleanmaster.module.watchNewsGetCoins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.DrawAdManager;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.view.TaskProgressLayout;
import com.imake.ForegroundTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WatchNewsGetCoinsActivityTest {

    @Test
    public void theRewardsSdkOpensItOnAFeedWithoutContentAndWithoutATask() {
        App.initEx(); // as the splash does
        ForegroundTracker.hostBridge.openNewsPage();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WatchNewsGetCoinsActivity activity = Robolectric.buildActivity(WatchNewsGetCoinsActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // no content comes from the content union and no task from the server
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tplTask).getVisibility());
    }

    @Test
    public void theReadingProgressStopsWhenTheFeedIsIdleForTheRewardTimeAndGoesOnAfterAScroll() throws Exception {
        WatchNewsGetCoinsActivity activity = Robolectric.buildActivity(WatchNewsGetCoinsActivity.class).setup().get();
        // the task as initViews sets it up from the server's extras (whose keys are hidden): a reward time of 10 s
        Field rewardTarget = WatchNewsGetCoinsActivity.class.getDeclaredField("rewardTarget");
        rewardTarget.setAccessible(true);
        rewardTarget.setInt(activity, 10);
        TaskProgressLayout task = activity.findViewById(R.id.tplTask);
        task.setmTaskCallback(activity);
        task.controller.setup(null);
        task.controller.start();
        ProgressBar progress = (ProgressBar) task.getChildAt(0);

        // the feed has been left alone for 20 s: the progress stands
        DrawAdManager.launchTime = System.currentTimeMillis() - 20000;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, progress.getProgress());

        // a scroll of the feed (it sets the time) lets it go on, one step a second
        DrawAdManager.launchTime = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(5, progress.getProgress());

        // 9 s after the scroll it still goes on; from 10 s it stands again
        DrawAdManager.launchTime = System.currentTimeMillis() - 9000;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, progress.getProgress());
        DrawAdManager.launchTime = System.currentTimeMillis() - 10000;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(6, progress.getProgress());
    }
}

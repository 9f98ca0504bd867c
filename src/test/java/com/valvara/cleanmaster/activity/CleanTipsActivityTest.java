/*
 * Builds CleanTipsActivity straight through Robolectric and follows its dialog from start to end.
 * Showing the CleanTipsDialog stores today's DateUtils key in SharedPrefs. A click on its action
 * button then dismisses the dialog, finishes the activity and starts SplashActivity.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.DateUtils;
import com.valvara.cleanmaster.view.CleanTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.wrapper.SharedPrefs;

/** Nothing in the app starts the clean-tips popup: it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class CleanTipsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTipsForTodayAndItsActionOpensTheApp() {
        CleanTipsActivity activity = Robolectric.buildActivity(CleanTipsActivity.class).setup().get();
        // getLatestDialog returns the last dialog shown in this test, so it is read right after
        // setup.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof CleanTipsDialog);
        assertTrue(tips.isShowing());
        assertEquals(DateUtils.getDateKey(), SharedPrefs.getInstance(app).getString(StringDecryptor.decrypt("")));

        tips.findViewById(R.id.action).performClick();
        // Runs the work the click posted to the main looper, so the dialog state and the started
        // intent are settled before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

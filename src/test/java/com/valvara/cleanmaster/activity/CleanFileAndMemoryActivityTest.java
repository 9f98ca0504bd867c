package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvara.cleanmaster.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.ProcessStats;

@RunWith(RobolectricTestRunner.class)
public class CleanFileAndMemoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletesTheFoundJunkThenShowsTheResult() throws Exception {
        File junk = RubbishDetailActivityTest.write("Android/data/com.example.game/cache/img/a.tmp", 3000);
        File kept = RubbishDetailActivityTest.write("Download/kept.txt", 5000);
        RubbishDetailActivityTest.homeScan();
        // the storage permissions, granted at the splash
        shadowOf(app).grantPermissions(App.PERMISSIONS_NECESSARY);

        ActivityNavigator.openCleanFileAndMemoryPage();
        CleanFileAndMemoryActivity activity = Robolectric.buildActivity(CleanFileAndMemoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the memory part takes a few seconds
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertFalse(junk.exists());
        assertTrue(kept.exists());
        assertTrue(ProcessStats.getInstance().getGroups().isEmpty());
        assertEquals(CleanActivityStep4.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

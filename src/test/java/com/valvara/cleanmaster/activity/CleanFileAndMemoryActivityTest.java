package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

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

    /**
     * The page goes on to the result page and then stops on a hidden string (CleanMemoryActivity.exitPage reads the
     * page's name as the web view's key), so this follows the clean up to the deletion.
     */
    @Test
    public void deletesTheFoundJunkAndKeepsTheRest() throws Exception {
        File junk = RubbishDetailActivityTest.write("Android/data/com.example.game/cache/img/a.tmp", 3000);
        File kept = RubbishDetailActivityTest.write("Download/kept.txt", 5000);
        RubbishDetailActivityTest.homeScan();
        // the storage permissions, granted at the splash
        shadowOf(app).grantPermissions(App.PERMISSIONS_NECESSARY);

        ActivityNavigator.openCleanFileAndMemoryPage();
        CleanFileAndMemoryActivity activity = Robolectric.buildActivity(CleanFileAndMemoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the clean runs on the page's own threads
        for (int i = 0; i < 500 && !ProcessStats.getInstance().getGroups().isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertFalse(junk.exists());
        assertTrue(kept.exists());
        assertTrue(ProcessStats.getInstance().getGroups().isEmpty());
        // leaving the page ends its clean thread, still running, quietly (exitPage returns once the page finishes)
        activity.finish();
    }
}

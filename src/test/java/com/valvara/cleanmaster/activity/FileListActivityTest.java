/*
 * Opens the file list for a Camera folder through ActivityNavigator and checks the page right
 * after setup. The header shows the folder name and the scan animation is visible, while the
 * content area and the scan-done label are both hidden.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CategoryInfo;

/**
 * A folder's files come from a MediaStore query built from hidden file patterns (JunkPatterns.patternsFirst in
 * MediaFileQuery.queryFileListByName): the query stops the list, so this covers what comes before it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensOnTheFolderItIsGivenAndScans() {
        // a picture folder opens it so
        CategoryInfo folder = new CategoryInfo();
        folder.setCategoryType(3);
        folder.setName("Camera");
        // The folder lies under Robolectric's external storage but is never created; only the
        // state before any result is checked.
        folder.setPath(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getAbsolutePath());
        ActivityNavigator.openFileListPage(folder);
        // Building from the navigator's intent hands the activity the CategoryInfo exactly as the
        // app passes it.
        FileListActivity activity =
                Robolectric.buildActivity(FileListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("Camera", ((TextView) activity.findViewById(R.id.xxm_task_common_header_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieAnimationView).getVisibility());
        // Content and the scan-done label stay hidden while the animation plays, so no scan result
        // is shown yet.
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainerParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_ok_tv).getVisibility());
    }
}

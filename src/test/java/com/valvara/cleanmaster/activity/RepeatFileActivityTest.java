/*
 * Checks duplicate finding and deletion on files written under external storage. The first test
 * calls findDuplicates(root) directly to see which files it groups by content. The second runs the
 * page, ticks one copy, confirms the delete dialog and checks which file remains.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;
import com.valvara.cleanmaster.module.bigfile.FileGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RepeatFileActivityTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void groupsTheFilesOfTheSameContent() throws IOException {
        // a and b share the same ten bytes in different folders. c has the same length with one
        // byte changed, d has another length, and e and f are empty.
        File a = write("Download/a.txt", "same words");
        File b = write("DCIM/copy/b.txt", "same words");
        write("c.txt", "same wordz");
        write("d.txt", "a longer text");
        write("e.txt", "");
        write("f.txt", "");

        List<FileGroup> groups = RepeatFileActivity.findDuplicates(root);

        // Only a and b form a group: equal size is not enough for c, and the two empty files are
        // not grouped.
        assertEquals(1, groups.size());
        HashSet<String> paths = new HashSet<>();
        for (BigFileItem item : groups.get(0).getItems()) {
            paths.add(item.getPath());
            assertEquals(10, item.size);
        }
        assertEquals(new HashSet<>(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())), paths);
    }

    @Test
    public void deletesTheCheckedCopyOnly() throws Exception {
        File a = write("Download/a.txt", "same words");
        File b = write("DCIM/copy/b.txt", "same words");
        RepeatFileActivity activity = Robolectric.buildActivity(RepeatFileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One group of two files gives three adapter items. Waiting for three laid-out children as
        // well lets rowShowing find b.txt.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        rowShowing(list, "b.txt").performClick();
        // The page's delete button opens a confirmation dialog whose own del_tv button does the
        // delete.
        activity.findViewById(R.id.del_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.del_tv).performClick();
        // Once b is gone the list is empty, so a group left with one file is no longer shown.
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertFalse(b.exists());
        assertTrue(a.exists());
    }

    /**
     * Looks only at laid-out children, not the adapter, so the row must be on screen. Throws an
     * AssertionError naming the file when no title matches.
     */
    private static View rowShowing(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /**
     * Up to 500 sleeps of 10 ms, about five seconds, idling the main looper each round, then
     * asserts the condition so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private File write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}

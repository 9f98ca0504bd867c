package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The short videos come from a MediaStore query built from hidden file patterns (JunkPatterns.patternsSecond in
 * MediaFileQuery.queryFileListWithTitle): the query stops the scan, so this covers what comes before it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    @Test
    public void opensScanningWithTheListHidden() {
        // the clean result page recommends it so
        Intent intent = new Intent(App.getContext(), ShortVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieAnimationView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adContainerParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainerParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_ok_tv).getVisibility());
    }
}

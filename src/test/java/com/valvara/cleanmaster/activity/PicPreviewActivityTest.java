/*
 * Writes a red 8 by 8 PNG under external storage and opens the picture preview on its path through
 * ActivityNavigator. It waits until the ImageView shows a bitmap whose centre pixel is red; a tap
 * on the image then finishes the page.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicPreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePictureAtThePathAndATapClosesIt() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/red.png");
        // Creates DCIM/Camera under the storage root so the output stream can create the file.
        picture.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless and ignores the quality value, so the decoded pixels stay exactly
            // Color.RED.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // a picture's thumbnail in the date sections opens it so
        ActivityNavigator.openPicPreviewPage(picture.getAbsolutePath());
        PicPreviewActivity activity =
                Robolectric.buildActivity(PicPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView image = activity.findViewById(R.id.ivImage);
        // The picture loads asynchronously. Each of up to 500 rounds of 10 ms idles the main
        // looper so the loaded drawable gets set.
        for (int i = 0; i < 500 && !showsRed(image.getDrawable()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsRed(image.getDrawable()));

        image.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns false for a null or non-bitmap drawable; otherwise it tests the centre pixel, (4, 4)
     * for an unscaled 8 by 8 image.
     */
    private static boolean showsRed(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
    }
}

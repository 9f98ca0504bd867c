package ads.wrapper;

import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Loads the images of one kind of Request.
 */
public abstract class RequestHandler {

    public abstract boolean canHandle(Request data);

    public abstract Result fetch(Request data, int networkPolicy) throws IOException;

    /**
     * Options that first read only the bounds when the request wants a target size, else null.
     */
    static BitmapFactory.Options createBitmapOptions(Request data) {
        if (data.targetWidth == 0 && data.targetHeight == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * Sets the largest power-of-two sample size that keeps the image at least the target size, and turns the
     * bounds-only read off.
     */
    static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, Request data) {
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}

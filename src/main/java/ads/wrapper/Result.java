package ads.wrapper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

/**
 * A loaded image and where it came from.
 */
public class Result {
    public final Bitmap bitmap;
    public final DataSource source;

    public Result(Bitmap bitmap, DataSource source) {
        this.bitmap = bitmap;
        this.source = source;
    }
}

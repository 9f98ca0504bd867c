package ads.wrapper;

import android.net.Uri;

/**
 * An image to load: a resource id or a uri, and the size it is wanted at (0 for its own size).
 */
public class Request {
    public int resourceId;
    public Uri uri;
    public int targetWidth;
    public int targetHeight;
}

/*
 * Loads bitmaps from Android app resources for requests that carry a resource id or an
 * android.resource URI. canHandle accepts the request. fetch resolves the Resources and the id
 * through ResourceUtils, decodes the image and marks the result as locally sourced.
 */
package ads.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DataSource;

import java.io.IOException;

class AndroidResourceFetcher extends RequestHandler {
    private final Context context;

    AndroidResourceFetcher(Context context) {
        this.context = context;
    }


    @Override
    public boolean canHandle(Request data) {
        // A nonzero id is enough, whatever scheme the URI has.
        if (data.resourceId != 0) return true;
        return "android.resource".equals(data.uri.getScheme());
    }

    @Override
    public Result fetch(Request data, int networkPolicy) throws IOException {
        Resources res = ResourceUtils.getResources(context, data);
        int resourceId =ResourceUtils.getResourceId(res, data);

        Bitmap bitmap = decodeBitmap(res, resourceId, data);
        return new Result(bitmap, DataSource.LOCAL);
    }

    /**
     * 解码资源图片,需要时先计算采样率
     *
     * @param res 资源
     * @param id  id
     * @param d   数据
     * @return 图片
     */
    private static Bitmap decodeBitmap(Resources res, int id, Request d) {
        BitmapFactory.Options options = createBitmapOptions(d);
        if (requiresInSampleSize(options)) {
            // The bitmap from this pass is discarded. The pass only fills options, so
            // calculateInSampleSize can set the sample size from the target size before the real
            // decode below.
            BitmapFactory.decodeResource(res, id, options);
            calculateInSampleSize(d.targetWidth, d.targetHeight, options, d);
        }

        return BitmapFactory.decodeResource(res, id, options);
    }
}

/*
 * Maps an integer ad style to a new Vf loader: 1 gives express draw, 2 native express and 3 list.
 * Each loader starts loading as soon as it is constructed.
 */
package ads.wrapper;

import com.bytedance.sdk.dp.IDPAdListener;

public class VfLoaderFactory implements AdLoaderFactory {

    // adStyle: 1 express draw, 2 native express, 3 list
    @Override
    public AdSlotLoader createLoader(int adStyle, AdSlotParams params, IDPAdListener adListener) {
        if (adStyle == 1) {
            return new VfExpressDrawLoader(params);
        }
        if (adStyle == 2) {
            return new VfNativeExpressLoader(params);
        }
        if (adStyle == 3) {
            return new VfListLoader(params);
        }
        // Styles other than 1, 2 or 3 yield null, and no loader is created.
        return null;
    }
}

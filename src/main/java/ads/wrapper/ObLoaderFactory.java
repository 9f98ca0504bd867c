/*
 * Maps an integer ad style to a new Ob loader: 1 gives the express draw loader, 2 the native
 * express loader and 3 the list loader. Because those loaders start loading in their constructors,
 * creating one already begins a request.
 */
package ads.wrapper;

import com.bytedance.sdk.dp.IDPAdListener;

public class ObLoaderFactory implements AdLoaderFactory {

    // adStyle: 1 express draw, 2 native express, 3 list
    @Override
    public AdSlotLoader createLoader(int adStyle, AdSlotParams params, IDPAdListener adListener) {
        if (adStyle == 1) {
            return new ObExpressDrawLoader(params);
        }
        if (adStyle == 2) {
            return new NativeObLoader(params);
        }
        if (adStyle == 3) {
            return new ObListLoader(params);
        }
        // Any other style, including 0 or a negative value, returns null, so callers must check
        // the result.
        return null;
    }
}

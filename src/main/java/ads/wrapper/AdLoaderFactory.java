package ads.wrapper;

import com.bytedance.sdk.dp.IDPAdListener;

/**
 * Makes the ad loader of an ad style (1 express draw, 2 native express, 3 list) for one ad SDK.
 */
public interface AdLoaderFactory {
    AdSlotLoader createLoader(int adStyle, AdSlotParams params, IDPAdListener adListener);
}

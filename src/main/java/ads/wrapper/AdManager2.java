package ads.wrapper;

import com.bytedance.sdk.dp.IDPAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The content widgets' ads, kept per AdRequest. Loading goes through the vf ad SDK's loaders.
 */
public final class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private final AdLoaderFactory factory = new VfLoaderFactory();
    final Map<AdRequest, List<AdView>> ads = new HashMap<>();
    private final Map<AdRequest, Integer> styles = new HashMap<>();
    private final Map<AdRequest, IDPAdListener> listeners = new HashMap<>();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a request for the slot with the given ad style, remembering both for later preloads.
     */
    public void loadAd(int adStyle, AdRequest request, IDPAdListener listener) {
        styles.put(request, adStyle);
        listeners.put(request, listener);
        factory.createLoader(adStyle, new AdSlotParams(request, 1), listener);
    }

    /**
     * Sends another request for a slot loaded before when it holds no more than count ads.
     */
    public void preloadAd(AdRequest request, int count) {
        Integer style = styles.get(request);
        if (style != null && adsOf(request).size() <= count) {
            factory.createLoader(style, new AdSlotParams(request, 1), listeners.get(request));
        }
    }

    /**
     * Whether the slot holds an ad for its index-th place on a page.
     */
    public boolean canShowAd(AdRequest request, int index) {
        return adsOf(request).size() > index;
    }

    /**
     * Takes the slot's next ad, or null when it has none.
     */
    public AdView getAdView(AdRequest request) {
        List<AdView> list = adsOf(request);
        return list.isEmpty() ? null : list.remove(0);
    }

    /**
     * Drops the ads and slots of the widget whose params have this hash.
     */
    public void release(int hash) {
        for (Iterator<AdRequest> it = styles.keySet().iterator(); it.hasNext(); ) {
            AdRequest request = it.next();
            if (request.hash == hash) {
                it.remove();
                listeners.remove(request);
            }
        }
        for (Iterator<AdRequest> it = ads.keySet().iterator(); it.hasNext(); ) {
            if (it.next().hash == hash) {
                it.remove();
            }
        }
    }

    private List<AdView> adsOf(AdRequest request) {
        List<AdView> list = ads.get(request);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(request, list);
        }
        return list;
    }
}

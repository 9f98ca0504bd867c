package ads.wrapper;

/**
 * A loader of ads for one slot; a subclass sends its ad SDK's requests in loadAds().
 */
public abstract class AdSlotLoader {
    protected final AdSlotParams params;

    protected AdSlotLoader(AdSlotParams params) {
        this.params = params;
    }

    public void load() {
        loadAds();
    }

    protected abstract void loadAds();
}

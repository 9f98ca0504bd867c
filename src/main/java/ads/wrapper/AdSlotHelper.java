package ads.wrapper;

/**
 * Ad slot helpers of the video card.
 */
public class AdSlotHelper {

    /**
     * Hears about the video card's ad cells.
     */
    public interface Listener {
    }
}

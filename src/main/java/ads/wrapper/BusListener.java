package ads.wrapper;

/**
 * A listener of the feed's EventBus.
 */
public interface BusListener {
    void onEvent(BusEvent event);
}

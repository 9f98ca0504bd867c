package ads.wrapper;

/**
 * An event of the feed's EventBus.
 */
public class BusEvent {
}

package ads.wrapper;

/**
 * The refresh layout as its refresh and load-more listeners receive it.
 */
public interface RefreshEvent {
}

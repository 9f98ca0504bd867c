package ads.wrapper;

/**
 * The key of an element that a {@link ListStream} sorts or groups by.
 */
public interface KeyExtractor<T, K> {
    K extract(T item);
}

package ads.wrapper;

/**
 * How a pool of arrays of one kind makes, measures and names its arrays.
 */
public interface ArrayPool<T> {

    int getMaxPoolSize();

    Object newInstance(int length);

    int sizeOf(T array);

    String getName();
}

/*
 * Creates new int arrays on request, measures them by element count and reports a maximum pool
 * size of 4 to ArrayPool.
 */
package ads.wrapper;

public final class IntArrayPool implements ArrayPool<int[]> {
    @Override
    public int getMaxPoolSize() {
        return 4;
    }

    @Override
    public Object newInstance(int length) {
        return newArray(length);
    }

    @Override
    public int sizeOf(int[] array) {
        return array.length;
    }

    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getName() {
        return "IntegerArrayPool";
    }
}

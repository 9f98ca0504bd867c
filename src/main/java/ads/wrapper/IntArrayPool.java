package ads.wrapper;

public final class IntArrayPool implements ArrayPool<int[]> {
    @Override
    public int getMaxPoolSize() {
        return 4;
    }

    @Override
    public Object newInstance(int i) {
        return newArray(i);
    }

    @Override
    public int sizeOf(int[] iArr) {
        return iArr.length;
    }

    public int[] newArray(int i) {
        return new int[i];
    }

    @Override
    public String getName() {
        return "IntegerArrayPool";
    }
}

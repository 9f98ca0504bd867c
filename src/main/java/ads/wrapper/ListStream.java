package ads.wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting and gathering of a list's elements, for the sort menus of the file screens.
 */
public class ListStream<T> {
    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    public static <T> ListStream<T> of(List<T> list) {
        return new ListStream<>(new ArrayList<>(list));
    }

    // Ascending by the key; equal keys keep their order.
    public <K extends Comparable<? super K>> ListStream<T> sortBy(final KeyExtractor<T, K> key) {
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return key.extract(a).compareTo(key.extract(b));
            }
        });
        return this;
    }

    public <R> R collect(ListCollector<T, R> collector) {
        return collector.collect(items);
    }
}

/*
 * Collectors that turn the elements of a ListStream into a result, either a copied list or an
 * ordered map of groups.
 */
package ads.wrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a {@link ListStream} is gathered into.
 */
public abstract class ListCollector<T, R> {

    /**
     * Package-private, so only collectors created in this package can be passed to
     * ListStream.collect.
     */
    abstract R collect(List<T> items);

    public static <T> ListCollector<T, List<T>> toList() {
        return new ListCollector<T, List<T>>() {
            @Override
            List<T> collect(List<T> items) {
                // The result is a new list, so changes to it don't reach the stream's own list.
                return new ArrayList<>(items);
            }
        };
    }

    // Groups in the order in which their first element comes.
    public static <T, K> ListCollector<T, Map<K, List<T>>> groupBy(final KeyExtractor<T, K> key) {
        return new ListCollector<T, Map<K, List<T>>>() {
            @Override
            Map<K, List<T>> collect(List<T> items) {
                Map<K, List<T>> groups = new LinkedHashMap<>();
                for (T item : items) {
                    K k = key.extract(item);
                    // A key seen for the first time gets a new group, and later items with an
                    // equal key (by equals and hashCode) are appended in their input order.
                    List<T> group = groups.get(k);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(k, group);
                    }
                    group.add(item);
                }
                return groups;
            }
        };
    }
}

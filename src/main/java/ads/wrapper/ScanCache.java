/*
 * Keeps scan results in memory as a ScanItem list plus lists keyed by an int type; getInstance
 * lazily makes one shared instance.
 */
package ads.wrapper;

import com.valvara.cleanmaster.module.wqscan.ScanItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanCache {
    private static ScanCache instance;
    private Map<String,List<Object>> cache;
    public List<ScanItem> items;

    public ScanCache() {
        cache = new HashMap<>();
        items = new CopyOnWriteArrayList<>();
    }

    public static ScanCache getInstance() {
        if (instance == null) {
            instance = new ScanCache();
        }
        return instance;
    }

    public List<ScanItem> getItems() {
        return items;
    }

    public void addItem(ScanItem scanItem) {
        items.add(scanItem);
    }
    public  void clearItems() {
        // Swaps in a new list rather than emptying the old one, so a list fetched earlier from
        // getItems keeps its items.
        items = new CopyOnWriteArrayList<>();
    }

    // Entries are keyed by the type number as a string
    public void putEntry(int type, List<?> mList) {
        // The list is stored as given: putEntry(3, a) then getEntry(3) returns a, a repeated put
        // for 3 replaces it, and an unused type yields null.
        cache.put("" + type, (List<Object>) mList);
    }

    public List<Object> getEntry(int type) {
        return cache.get("" + type);
    }


}

package ads.wrapper.core;

import java.util.List;

/** Holds the last scan's result and items; dropped once files are deleted, so that no screen shows them again. */
public class ScanDataStore {
    private static ScanDataStore instance;

    private Object result;
    private List<?> items;

    public static synchronized ScanDataStore getInstance() {
        if (instance == null) {
            instance = new ScanDataStore();
        }
        return instance;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void reset() {
        result = null;
        items = null;
    }

    public void release() {
        instance = null;
    }
}

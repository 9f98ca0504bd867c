package ads.wrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feed's own event bus: the listeners that take its events (each registered once).
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<BusListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(BusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(BusListener listener) {
        listeners.remove(listener);
    }
}

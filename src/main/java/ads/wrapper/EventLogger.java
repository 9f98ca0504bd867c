package ads.wrapper;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics event of the feed: its category, name and fields. With no analytics service here, report() writes it
 * to the debug log.
 */
public final class EventLogger {
    private final String category;
    private final String name;
    private final JSONObject params = new JSONObject();

    private EventLogger(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public static EventLogger event(String category, String name) {
        return new EventLogger(category, name);
    }

    public EventLogger put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void report() {
        Log.d("EventLogger", category + " " + name + " " + params);
    }
}

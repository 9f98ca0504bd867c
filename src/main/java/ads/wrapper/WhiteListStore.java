/*
 * Saves the white-listed apps as one Gson JSON string in private SharedPreferences, and reads them
 * back.
 */
package ads.wrapper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvara.clean.core.model.BlockedAppModel;

import java.util.List;

/**
 * 白名单的保存与读取
 */
public class WhiteListStore {
    private static final String FILE = "white_list";
    private static final String KEY = "apps";

    public static void save(Context context, List<BlockedAppModel> apps) {
        // Replaces any earlier list. apply writes to disk in the background.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(apps)).apply();
    }

    /** 没有保存过时为null */
    public static List<BlockedAppModel> load(Context context) {
        // Null only when nothing was ever saved; a saved empty list comes back empty.
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<BlockedAppModel>>() {
        }.getType());
    }
}

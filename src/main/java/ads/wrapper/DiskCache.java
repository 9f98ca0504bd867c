package ads.wrapper;

import android.content.Context;

import java.io.File;

/** Strings kept in files under the app's cache folder, each for a given number of seconds. */
public class DiskCache {
    private static DiskCache instance;
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /** The cache, or null without a context. */
    public static synchronized DiskCache get(Context context) {
        if (instance == null && context != null) {
            File dir = new File(context.getCacheDir(), "DiskCache");
            dir.mkdirs();
            instance = new DiskCache(dir);
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(String.valueOf(key).hashCode()));
    }

    public void put(String key, String value, int seconds) {
        FileUtils.writeFile(file(key), (System.currentTimeMillis() + seconds * 1000L) + "\n" + value);
    }

    /** The value, or null when it is missing or has expired (an expired one is removed). */
    public String getAsString(String key) {
        String text = FileUtils.readFile(file(key));
        int newline = text == null ? -1 : text.indexOf('\n');
        if (newline < 0) {
            return null;
        }
        try {
            if (System.currentTimeMillis() > Long.parseLong(text.substring(0, newline))) {
                remove(key);
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return text.substring(newline + 1);
    }

    public void remove(String key) {
        file(key).delete();
    }
}

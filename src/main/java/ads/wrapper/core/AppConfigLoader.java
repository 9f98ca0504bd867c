package ads.wrapper.core;

import android.content.Context;

import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;

import ads.wrapper.SharedPrefs;

/** Fetches the app config (AdConfig2) from the server in the background and keeps its text; AdConfigLoader reads it. */
public class AppConfigLoader {
    public static final String CACHE_KEY = StringDecryptor.decrypt("");

    public static void load(final Context context, final int type) {
        final Context app = context.getApplicationContext();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String text = ApiClient.post(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(type));
                if (text != null) {
                    SharedPrefs.getInstance(app).putString(CACHE_KEY, text);
                }
            }
        });
    }
}

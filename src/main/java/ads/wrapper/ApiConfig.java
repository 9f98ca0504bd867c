package ads.wrapper;

import com.valvara.cleanmaster.StringDecryptor;

/**
 * The address of the maker's news server (hidden).
 */
public class ApiConfig {
    public static final String BASE_URL = StringDecryptor.decrypt("");
}

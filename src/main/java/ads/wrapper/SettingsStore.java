package ads.wrapper;

/**
 * Declares reads of device, region, locale, user and token values, token writes, clearing and
 * SettingKey lookups.
 */
public interface SettingsStore {
    String getDeviceId();

    String getRegion();

    String getLocale();

    String getUserId();

    void setToken(String token);

    String getToken();

    void clear();

    boolean contains(SettingKey key);

    long getLong(SettingKey key);
}

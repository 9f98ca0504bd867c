package ads.wrapper;

/** A key of the SettingsStore. */
public interface SettingKey {
}

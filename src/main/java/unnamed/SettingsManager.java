package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the library's settings, one instance per process.
 */
public final class SettingsManager {
  private static final SettingsManager instance = new SettingsManager();
  final Map<SettingKeys, Boolean> settings = new ConcurrentHashMap<>();

  public static SettingsManager getInstance() {
    return instance;
  }

  /** Returns the key's default when the setting is unset. */
  public Boolean getSetting(SettingKeys key) {
    return settings.getOrDefault(key, key.defaultValue);
  }
}

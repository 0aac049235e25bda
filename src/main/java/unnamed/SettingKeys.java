package unnamed;

/**
 * Keys of SettingsManager, each with the value it gives when unset.
 */
public enum SettingKeys {
  AD_SETTING(Boolean.FALSE);

  final Boolean defaultValue;

  SettingKeys(Boolean defaultValue) {
    this.defaultValue = defaultValue;
  }
}

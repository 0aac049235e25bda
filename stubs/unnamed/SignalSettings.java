// Stand-in for the ads service's signal settings: only the setting entry is used.
package unnamed;

public final class SignalSettings {
  /** One recorded setting. */
  public static final class Entry {
    final String key;
    final boolean value;

    public Entry(String key, boolean value) {
      this.key = key;
      this.value = value;
    }
  }
}

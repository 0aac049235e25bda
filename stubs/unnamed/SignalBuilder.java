// Stand-in for the ads service's click-signal builder: a signal from the recorded settings.
package unnamed;

import android.content.Context;

public final class SignalBuilder {
  private final StringBuilder entries = new StringBuilder();

  public static SignalBuilder create(Context context) {
    return new SignalBuilder();
  }

  public void add(SignalSettings.Entry entry) {
    entries.append(entry.key).append('=').append(entry.value).append(';');
  }

  /** Returns the digest signal of the recorded settings and input. */
  public String build(Context context, byte[] input) {
    return ConfigFactory.create(entries.toString(), context, false).getSignal(context, input);
  }

  /** Joins two signals; '.' is not a URL-safe Base64 character. */
  public static String combine(String first, String second) {
    return first + "." + second;
  }
}

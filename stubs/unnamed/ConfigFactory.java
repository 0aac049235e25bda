// Stand-in for the ads service's signal source: a signal is a digest of the app id and the input.
package unnamed;

import android.content.Context;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ConfigFactory {
  private final String appId;

  private ConfigFactory(String appId) {
    this.appId = appId;
  }

  public static ConfigFactory create(String appId, Context context, boolean flag) {
    return new ConfigFactory(appId);
  }

  public String getSignal(Context context, String input) {
    return getSignal(context, input == null ? null : input.getBytes(StandardCharsets.UTF_8));
  }

  /** Returns the URL-safe Base64 SHA-256 of the app id followed by input (none for null). */
  public String getSignal(Context context, byte[] input) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(String.valueOf(appId).getBytes(StandardCharsets.UTF_8));
      if (input != null) {
        digest.update(input);
      }
      return Base64.encodeToString(digest.digest(),
          Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}

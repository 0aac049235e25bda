// Stand-in for the ads service's click-uri helper: it adds a signal to a uri as a query parameter.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import java.util.Map;
import java.util.TreeMap;

public final class AdShieldHelper {
  private static final String SIGNAL_PARAMETER = "sig";

  private final ConfigFactory config;
  private final Map<String, String> keyValues = new TreeMap<>();
  private String appId;
  private String touch;

  public AdShieldHelper(ConfigFactory config) {
    this.config = config;
  }

  public Uri resolve(Uri uri, Context context) throws RemoteFailureException {
    return resolve(uri, context, null);
  }

  /**
   * Returns uri with the signal of the app id, the key values and the last reported touch added.
   * The touch is used once. view is the clicked view, or null; it is not used here.
   */
  public Uri resolve(Uri uri, Context context, View view) throws RemoteFailureException {
    if (!isValid(uri)) {
      throw new RemoteFailureException();
    }
    String signal = config.getSignal(context, appId + keyValues + touch);
    touch = null;
    return uri.buildUpon().appendQueryParameter(SIGNAL_PARAMETER, signal).build();
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setKeyValue(String key, String value) {
    keyValues.put(key, value);
  }

  /** Whether uri carries a signal. */
  public boolean check(Uri uri) {
    return uri.getQueryParameter(SIGNAL_PARAMETER) != null;
  }

  /** Whether uri is an http or https uri. */
  public boolean isValid(Uri uri) {
    return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
  }

  /** Keeps the touch (action, place and time) for the next signal. */
  public void reportMotionEvent(MotionEvent event) {
    touch = event.getActionMasked() + "@" + event.getX() + "," + event.getY() + "/"
        + event.getEventTime();
  }
}

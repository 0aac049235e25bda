// Stand-in for Google Play services' availability check: it only asks whether the package is installed.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AvailabilityChecker {
  private static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

  public static AvailabilityChecker getInstance() {
    return INSTANCE;
  }

  /** Returns 0 when com.google.android.gms is installed, else 1 (missing). */
  public int getAvailabilityCode(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return 0;
    } catch (PackageManager.NameNotFoundException e) {
      return 1;
    }
  }
}

/*
 * Hands a view, the display metrics of the client's Context and a boolean setting to the loaded
 * static method. The returned string is then parsed into a new ViewInfo, which is assigned to
 * adConfig.viewInfo.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ViewMetricsTask extends ReflectiveTask {
  private final View view;

  public ViewMetricsTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused,
      View view) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 57);
    this.view = view;
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    // A null view leaves adConfig.viewInfo untouched.
    if (view != null) {
      DisplayMetrics displayMetrics =
          context.getContext().getResources().getDisplayMetrics();
      // The setting is read from SettingsManager on every run and passed as the third argument.
      boolean adSetting =
          SettingsManager.getInstance().getSetting(SettingKeys.AD_SETTING).booleanValue();
      ViewInfoParser parser =
          new ViewInfoParser((String) method.invoke(null, view, displayMetrics, adSetting));
      ViewInfo viewInfo = new ViewInfo();
      viewInfo.firstValue = parser.firstValue;
      viewInfo.secondValue = parser.secondValue;
      viewInfo.thirdValue = parser.thirdValue;
      adConfig.viewInfo = viewInfo;
    }
  }
}

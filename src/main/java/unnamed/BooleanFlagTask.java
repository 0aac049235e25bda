/*
 * Invokes the loaded static method with the client's call argument and stores its Boolean result
 * in adConfig.consentState, as 1 for true or 0 for false.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class BooleanFlagTask extends ReflectiveTask {
  public BooleanFlagTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 48);
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    // State 2 stays in place if invoke throws, because ReflectiveTask catches that exception.
    adConfig.consentState = 2;
    boolean consent =
        ((Boolean) method.invoke(null, context.getCallArg())).booleanValue();
    synchronized (adConfig) {
      adConfig.consentState = consent ? 1 : 0;
    }
  }
}

/*
 * Passes a captured stack trace to the loaded static method, parses the returned string with
 * StackInfoParser, and stores the parsed value and an optional flag in adConfig.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class StackTraceParseTask extends ReflectiveTask {
  private final StackTraceElement[] stackTrace;

  public StackTraceParseTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused,
      StackTraceElement[] stackTrace) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 45);
    this.stackTrace = stackTrace;
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    if (stackTrace != null) {
      // The array is wrapped in an Object[] so that invoke treats it as the single argument
      // instead of spreading its elements as varargs.
      String parsedStack = (String) method.invoke(null, new Object[] {stackTrace});
      StackInfoParser info = new StackInfoParser(parsedStack);
      synchronized (adConfig) {
        adConfig.parsedStack = info.parsedValue;
        if (info.hasFlag) {
          adConfig.stackFlag = !info.flagValue ? 1 : 0;
        }
      }
    }
  }
}

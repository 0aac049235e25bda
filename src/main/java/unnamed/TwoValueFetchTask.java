/*
 * Invokes the loaded no-argument static method, splits its string result with PairParser, and
 * stores both parts in adConfig.firstValue and secondValue.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TwoValueFetchTask extends ReflectiveTask {
  public TwoValueFetchTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 51);
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    // The invoke happens inside the lock, so other tasks that lock adConfig wait for the
    // reflective call to finish.
    synchronized (adConfig) {
      PairParser pairParser = new PairParser((String) method.invoke(null));
      adConfig.firstValue = pairParser.first;
      adConfig.secondValue = pairParser.second;
    }
  }
}

/*
 * Calls the loaded static method with the client's Context and copies a two-element List<Long>
 * into adConfig.pairFirst and pairSecond.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class LongPairFetchTask extends ReflectiveTask {
  private List<Long> cachedPair = null;

  public LongPairFetchTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 31);
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    // Both fields are reset to -1 first, so they stay -1 when the call throws, returns null or
    // returns a list whose size is not 2.
    adConfig.pairFirst = -1L;
    adConfig.pairSecond = -1L;
    if (cachedPair == null) {
      cachedPair = (List<Long>) method.invoke(null, context.getContext());
    }
    if (cachedPair != null && cachedPair.size() == 2) {
      synchronized (adConfig) {
        adConfig.pairFirst = cachedPair.get(0).longValue();
        adConfig.pairSecond = cachedPair.get(1).longValue();
      }
    }
  }
}

/*
 * Copies a Long produced by the loaded static method into adConfig.sharedValue. The first non-null
 * result is cached in a volatile static field that all instances share, with double-checked
 * locking on cacheLock.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class LongFetchTask extends ReflectiveTask {
  private static volatile Long cachedValue;
  private static final Object cacheLock = new Object();

  public LongFetchTask(
      ClientContext clientContext,
      String obfuscatedClass,
      String obfuscatedMethod,
      AdConfig adConfig,
      int metricEvent,
      int unused) {
    super(clientContext, obfuscatedClass, obfuscatedMethod, adConfig, metricEvent, 33);
  }

  @Override
  protected final void runTask() throws IllegalAccessException, InvocationTargetException {
    // The value is shared by all instances and fetched only once.
    if (cachedValue == null) {
      synchronized (cacheLock) {
        if (cachedValue == null) {
          // A null result leaves the cache empty, so the next run invokes the method again.
          cachedValue = (Long) method.invoke(null);
        }
      }
    }
    synchronized (adConfig) {
      adConfig.sharedValue = cachedValue;
    }
  }
}

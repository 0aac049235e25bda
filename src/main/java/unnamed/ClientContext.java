package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * What the reflective tasks share: where their methods live, how their names are decrypted, and
 * where timings go.
 */
public final class ClientContext {
  private final Context context;
  private final ExecutorService executor;
  private final ClassLoader classLoader;
  private final byte[] keyBytes;
  private final Crypto crypto;
  private final Object callArg;
  private final MetricsRecorder metricsRecorder;
  private final Map<List<String>, ReflectiveMethodLoader> loaders = new ConcurrentHashMap<>();

  /** metricsRecorder may be null, in which case no timings are recorded. */
  public ClientContext(
      Context context,
      ExecutorService executor,
      ClassLoader classLoader,
      byte[] keyBytes,
      Crypto crypto,
      Object callArg,
      MetricsRecorder metricsRecorder) {
    this.context = context;
    this.executor = executor;
    this.classLoader = classLoader;
    this.keyBytes = keyBytes;
    this.crypto = crypto;
    this.callArg = callArg;
    this.metricsRecorder = metricsRecorder;
  }

  /** Starts resolving the method of that encrypted class/method pair. */
  public void addMethod(String className, String methodName, Class<?>... parameterTypes) {
    loaders.put(
        Arrays.asList(className, methodName),
        new ReflectiveMethodLoader(this, className, methodName, parameterTypes));
  }

  /** Returns null when the pair was never added or its lookup failed. */
  public Method getMethod(String className, String methodName) {
    ReflectiveMethodLoader loader = loaders.get(Arrays.asList(className, methodName));
    return loader == null ? null : loader.getMethod();
  }

  public Context getContext() {
    return context;
  }

  public ExecutorService getExecutor() {
    return executor;
  }

  public ClassLoader getClassLoader() {
    return classLoader;
  }

  public byte[] getKeyBytes() {
    return keyBytes;
  }

  public Crypto getCrypto() {
    return crypto;
  }

  public Object getCallArg() {
    return callArg;
  }

  public MetricsRecorder getMetricsRecorder() {
    return metricsRecorder;
  }
}

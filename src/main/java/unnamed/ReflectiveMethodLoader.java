/*
 * Looks up a Method by reflection on a background executor. The constructor submits a
 * MethodLoadRunnable, loadMethod decrypts the stored names with the client's key and resolves them
 * through its class loader, and getMethod hands out the result. A CountDownLatch with a count of
 * one lets readers wait for that single attempt.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReflectiveMethodLoader {
  private final ClientContext context;
  private final String className;
  private final String methodName;
  private final Class<?>[] parameterTypes;
  private final int retryCount = 2;
  private volatile Method method = null;
  private CountDownLatch loadedLatch = new CountDownLatch(1);

  public ReflectiveMethodLoader(
      ClientContext context, String className, String methodName, Class<?>... parameterTypes) {
    this.context = context;
    this.className = className;
    this.methodName = methodName;
    this.parameterTypes = parameterTypes;
    context.getExecutor().submit(new MethodLoadRunnable(this));
  }

  private static String tag = "ckt";

  private final String decodeString(byte[] key, String encrypted)
      throws CryptoException, UnsupportedEncodingException {
    byte[] bytes = context.getCrypto().decrypt(key, encrypted);
    return new String(bytes, "UTF-8");
  }

  // Class and method names are stored encrypted and decoded before lookup.
  final void loadMethod() {
    try {
      Class<?> clazz =
          context.getClassLoader().loadClass(decodeString(context.getKeyBytes(), className));
      if (clazz != null) {
        method = clazz.getMethod(decodeString(context.getKeyBytes(), methodName), parameterTypes);
      }
    } catch (CryptoException
        | UnsupportedEncodingException
        | ClassNotFoundException
        | NoSuchMethodException
        | NullPointerException e) {
    } finally {
      // Counted down in finally so that waiters in getMethod are released even when decryption or
      // lookup fails and method stays null.
      loadedLatch.countDown();
    }
  }

  public final Method getMethod() {
    if (method != null) {
      return method;
    }
    try {
      // Waits at most two seconds for the load. On timeout or interrupt the caller gets null,
      // though a later call may still find the method once loading has finished.
      if (!loadedLatch.await(2L, TimeUnit.SECONDS)) {
        return null;
      }
    } catch (InterruptedException interruptedException) {
      return null;
    }
    return method;
  }
}

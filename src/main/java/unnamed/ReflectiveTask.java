/*
 * Base for Callable tasks. Each task fetches a reflected static method from the ClientContext,
 * lets the subclass's runTask invoke it and write the results into the shared AdConfig, and then
 * records the elapsed time. If no method is found, the task returns without running runTask or
 * recording anything.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectiveTask implements Callable {
  protected final ClientContext context;
  private String className;
  private String methodName;
  protected final AdConfig adConfig;
  protected Method method;
  private int metricEvent;
  private int metricType;
  private String simpleName = getClass().getSimpleName();

  protected abstract void runTask() throws IllegalAccessException, InvocationTargetException;

  public ReflectiveTask(
      ClientContext context,
      String className,
      String methodName,
      AdConfig adConfig,
      int metricEvent,
      int metricType) {
    this.context = context;
    this.className = className;
    this.methodName = methodName;
    this.adConfig = adConfig;
    this.metricEvent = metricEvent;
    this.metricType = metricType;
  }

  /**
   * Always returns null. Reflection failures inside runTask end the task quietly and skip the
   * metric, while other exceptions propagate to whoever calls call.
   */
  public Void runInternal() throws Exception {
    try {
      long startTime = System.nanoTime();
      method = context.getMethod(className, methodName);
      if (method == null) {
        return null;
      }
      runTask();
      MetricsRecorder metricsRecorder = context.getMetricsRecorder();
      // Timing is skipped when there is no recorder or when metricEvent is Integer.MIN_VALUE.
      if (metricsRecorder != null && metricEvent != Integer.MIN_VALUE) {
        // Elapsed time is recorded in microseconds.
        metricsRecorder.record(metricType, metricEvent, (System.nanoTime() - startTime) / 1000L);
      }
    } catch (IllegalAccessException | InvocationTargetException e) {
    }
    return null;
  }

  @Override
  public Object call() throws Exception {
    return runInternal();
  }
}

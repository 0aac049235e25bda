/*
 * Tests the reflective tasks: ClientContext registers static methods of this class by class name,
 * method name and parameter types. Each task looks up its method, calls it, stores the result in
 * an AdConfig field and adds a record to MetricsRecorder. The test crypto passes names through as
 * UTF-8 but throws on "fail", so a lookup can be made to fail. The static fields longCalls and
 * pair are shared across tests, and pair is set before each pair task. The executor is shut down
 * after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflectiveTasksTest {
  private static final String CLS = ReflectiveTasksTest.class.getName();
  /**
   * Counts fetchLong calls; the first test expects 1 after two LongFetchTasks.
   */
  private static int longCalls;
  private static List<Long> pair;

  public static Long fetchLong() {
    longCalls++;
    return 7L;
  }

  public static List<Long> fetchPair(Context context) {
    return pair;
  }

  public static boolean consent(String arg) {
    return arg.equals("yes");
  }

  public static boolean consentFails(String arg) {
    // Always throws, so the flag task's failure path can be tested.
    throw new IllegalStateException();
  }

  public static String two() {
    return "a,b";
  }

  public static String stack(StackTraceElement[] trace) {
    // Returns the trace length and "true"; the task stores the length as parsedStack and the
    // "true" as stackFlag 0.
    return trace.length + ",true";
  }

  public static String view(View view, DisplayMetrics metrics, boolean setting) {
    // The third value echoes the flag the view task passes, which the test expects to be "false".
    return "v,m," + setting;
  }

  /**
   * Two threads for the context; shut down after each test.
   */
  private final ExecutorService executor = Executors.newFixedThreadPool(2);
  private final MetricsRecorder recorder = new MetricsRecorder();
  // Test crypto: names are passed through as UTF-8; "fail" cannot be decrypted.
  private final ClientContext context =
      new ClientContext(
          RuntimeEnvironment.getApplication(),
          executor,
          getClass().getClassLoader(),
          new byte[] {1},
          (key, data) -> {
            if (data.equals("fail")) {
              throw new CryptoException();
            }
            return data.getBytes(StandardCharsets.UTF_8);
          },
          "yes",
          recorder);

  @After
  public void tearDown() {
    executor.shutdownNow();
  }

  @Test
  public void tasksStoreResultsAndRecordTimings() throws Exception {
    context.addMethod(CLS, "fetchLong");
    context.addMethod(CLS, "fetchPair", Context.class);
    context.addMethod(CLS, "consent", String.class);
    context.addMethod(CLS, "two");
    context.addMethod(CLS, "stack", StackTraceElement[].class);
    context.addMethod(CLS, "view", View.class, DisplayMetrics.class, boolean.class);
    AdConfig config = new AdConfig();
    pair = Arrays.asList(4L, 5L);
    // The fourth argument becomes the second value of that task's record, so records hold 1 to 6
    // in order.
    new LongFetchTask(context, CLS, "fetchLong", config, 1, 0).call();
    new LongPairFetchTask(context, CLS, "fetchPair", config, 2, 0).call();
    new BooleanFlagTask(context, CLS, "consent", config, 3, 0).call();
    new TwoValueFetchTask(context, CLS, "two", config, 4, 0).call();
    StackTraceElement[] trace = new Throwable().getStackTrace();
    new StackTraceParseTask(context, CLS, "stack", config, 5, 0, trace).call();
    View view = new View(RuntimeEnvironment.getApplication());
    new ViewMetricsTask(context, CLS, "view", config, 6, 0, view).call();

    assertEquals(Long.valueOf(7L), config.sharedValue);
    assertEquals(4L, config.pairFirst);
    assertEquals(5L, config.pairSecond);
    assertEquals(Integer.valueOf(1), config.consentState);
    assertEquals("a", config.firstValue);
    assertEquals("b", config.secondValue);
    assertEquals(String.valueOf(trace.length), config.parsedStack);
    assertEquals(Integer.valueOf(0), config.stackFlag);
    assertEquals("v", config.viewInfo.firstValue);
    assertEquals("m", config.viewInfo.secondValue);
    assertEquals("false", config.viewInfo.thirdValue);
    assertEquals(6, recorder.records.size());
    // Record types of the six tasks in call order: long, pair, flag, two-value, stack and view.
    long[] types = {33, 31, 48, 51, 45, 57};
    for (int i = 0; i < 6; i++) {
      assertEquals(types[i], recorder.records.get(i)[0]);
      assertEquals(i + 1, recorder.records.get(i)[1]);
    }

    // A second instance uses the shared value without calling the method again.
    AdConfig other = new AdConfig();
    // The new config receives 7 but longCalls stays 1, so the value is shared across AdConfig
    // instances.
    new LongFetchTask(context, CLS, "fetchLong", other, 1, 0).call();
    assertEquals(Long.valueOf(7L), other.sharedValue);
    assertEquals(1, longCalls);
  }

  @Test
  public void pairOfOtherSizeAndFailedConsentLeaveUnknown() throws Exception {
    context.addMethod(CLS, "fetchPair", Context.class);
    context.addMethod(CLS, "consentFails", String.class);
    AdConfig config = new AdConfig();
    // Set to 9 first so that the -1 below is shown to come from the three-element list.
    config.pairFirst = 9L;
    pair = Arrays.asList(1L, 2L, 3L);
    new LongPairFetchTask(context, CLS, "fetchPair", config, 2, 0).call();
    assertEquals(-1L, config.pairFirst);
    assertEquals(-1L, config.pairSecond);

    // The thrown exception leaves consentState at 2 and adds no record.
    new BooleanFlagTask(context, CLS, "consentFails", config, 3, 0).call();
    assertEquals(Integer.valueOf(2), config.consentState);
    // Only the pair task finished, so only its timing is recorded.
    assertEquals(1, recorder.records.size());
  }

  @Test
  public void loaderGivesNullWhenCryptoFailsOrClassIsMissing() {
    // The crypto throws on "fail" whether it appears as the class or the method name, and a class
    // that does not exist also fails; getMethod gives null in all three cases.
    context.addMethod("fail", "two");
    context.addMethod(CLS, "fail");
    context.addMethod("unnamed.NoSuchClass", "two");
    assertNull(context.getMethod("fail", "two"));
    assertNull(context.getMethod(CLS, "fail"));
    assertNull(context.getMethod("unnamed.NoSuchClass", "two"));
  }

  @Test
  public void queuePutRunnablePutsItemOnQueue() {
    QueueHolder holder = new QueueHolder();
    QueueItem item = new QueueItem();
    // Running it puts the same item object on the holder's blocking queue, which poll then
    // returns.
    new QueuePutRunnable(holder, item).run();
    assertSame(item, holder.blockingQueue.poll());
  }
}

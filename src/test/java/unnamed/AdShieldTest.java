/*
 * Tests the AdShield client types: the wrapper, the in-process client, its binder proxy, the
 * creator's fallback and the advertising-id stub and proxy. Most checks compare one path's result
 * with a second client built from the same app id and context, so they pin down agreement between
 * paths rather than fixed outputs. Values cross the client calls wrapped in ObjectWrapper and are
 * unwrapped on return. Reported touches, recorded settings, app ids and key values change only the
 * next signal, so the order of calls within each test matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ObjectWrapperUtil.unwrap;
import static unnamed.ObjectWrapperUtil.wrap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdShieldTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * An http click URI that carries ad=7, and a mailto URI that every resolve path rejects.
   */
  private final Uri click = Uri.parse("http://ads.example.com/click?ad=7");
  private final Uri mail = Uri.parse("mailto:ads@example.com");

  /**
   * Wraps the URI and context for the client call and casts the unwrapped result back to a Uri.
   */
  private static Uri resolve(AdShieldClient client, Uri uri, Context context) throws Exception {
    return (Uri) unwrap(client.resolveWithContext(wrap(uri), wrap(context)));
  }

  @Test
  public void wrapperResolvesClickUrisAndReportsTouches() throws Exception {
    AdShieldWrapper wrapper = new AdShieldWrapper("app-1", context, false);
    AdShieldClientImpl client = new AdShieldClientImpl("app-1", context, false);
    Uri resolved = wrapper.resolveUri(click, context);
    // The wrapper and a fresh client built with the same arguments resolve the click to the same
    // URI, and the ad parameter survives.
    assertEquals(resolve(client, click, context), resolved);
    assertEquals("7", resolved.getQueryParameter("ad"));
    // checkUri accepts the resolved URI but not the raw click.
    assertTrue(client.checkUri(wrap(resolved)));
    assertFalse(client.checkUri(wrap(click)));
    assertEquals(resolved, wrapper.resolveClickUri(click, context));
    // A reported touch goes into the next signal only.
    wrapper.reportMotionEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
    // The touch changes only the resolve that follows it; the one after that matches the untouched
    // result again.
    assertNotEquals(resolved, wrapper.resolveUri(click, context));
    assertEquals(resolved, wrapper.resolveUri(click, context));
    // For mailto, both wrapper methods throw AdShieldException, while the client calls through the
    // proxy below return null.
    try {
      wrapper.resolveUri(mail, context);
      fail();
    } catch (AdShieldException expected) {
    }
    try {
      wrapper.resolveClickUri(mail, context);
      fail();
    } catch (AdShieldException expected) {
    }
  }

  @Test
  public void proxyCallsReachTheClientThroughItsBinder() throws Exception {
    AdShieldClientImpl impl = new AdShieldClientImpl("app-1", context, false);
    AdShieldClientImpl twin = new AdShieldClientImpl("app-1", context, false);
    // Every call on this proxy goes through the client's binder, and each result is compared with
    // the direct call on the twin.
    AdShieldClient proxy = new AdShieldClientProxy(impl);
    ObjectWrapper ctx = wrap(context);
    byte[] bytes = {1, 2, 3};

    assertEquals("ms", proxy.getVersion());
    assertEquals(twin.getSignalForString(ctx, "in"), proxy.getSignalForString(ctx, "in"));
    assertEquals(twin.getSignalWithoutData(ctx), proxy.getSignalWithoutData(ctx));
    String plain = twin.getSignalForBytes(ctx, bytes);
    assertEquals(plain, proxy.getSignalForBytes(ctx, bytes));
    // A recorded setting adds the builder's signal to the next call only.
    assertTrue(proxy.recordSetting("clicked", true));
    SignalBuilder builder = SignalBuilder.create(context);
    builder.add(new SignalSettings.Entry("clicked", true));
    assertEquals(SignalBuilder.combine(plain, builder.build(context, bytes)),
        proxy.getSignalForBytes(ctx, bytes));
    assertEquals(plain, proxy.getSignalForBytes(ctx, bytes));
    // Without a signal builder nothing is recorded.
    AdShieldClient unbuilt = new AdShieldClientProxy(new AdShieldClientImpl("app-1", context, true));
    assertFalse(unbuilt.recordSetting("clicked", true));
    assertEquals(plain, unbuilt.getSignalForBytes(ctx, bytes));

    Uri resolved = resolve(proxy, click, context);
    assertEquals(resolve(twin, click, context), resolved);
    assertEquals(resolved, unwrap(proxy.resolveWithContextNoTimeout(wrap(click), ctx)));
    assertNull(proxy.resolveWithContext(wrap(mail), ctx));
    assertNull(proxy.resolveWithContextNoTimeout(wrap(mail), ctx));
    assertTrue(proxy.checkUri(wrap(resolved)));
    assertFalse(proxy.checkUri(wrap(click)));
    // isValidUri accepts the http click and rejects mailto.
    assertTrue(proxy.isValidUri(wrap(click)));
    assertFalse(proxy.isValidUri(wrap(mail)));

    // The void calls change the next signal as the same calls made directly do.
    MotionEvent touch = MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
    // The same three void calls go to the proxy and to the twin, so both resolve the click to the
    // same changed URI.
    proxy.setAppId("app-2");
    proxy.setKeyValue("slot", "top");
    proxy.reportTouch(wrap(touch));
    twin.setAppId("app-2");
    twin.setKeyValue("slot", "top");
    twin.reportTouch(wrap(touch));
    Uri changed = resolve(proxy, click, context);
    assertNotEquals(resolved, changed);
    assertEquals(resolve(twin, click, context), changed);
  }

  @Test
  public void createAdShieldFallsBackToTheInProcessClient() {
    // Without that package installed, the creator returns the in-process client.
    assertTrue(AdShieldCreator.createAdShield("app-1", context, false) instanceof AdShieldClientImpl);
    // Play services without the AdShield module: the remote load fails and the fallback holds.
    PackageInfo gms = new PackageInfo();
    // A package with only this name installed makes the availability check return 0, yet the
    // creator still gives the in-process client.
    gms.packageName = "com.google.android.gms";
    shadowOf(context.getPackageManager()).installPackage(gms);
    assertEquals(0, AvailabilityChecker.getInstance().getAvailabilityCode(context));
    assertTrue(AdShieldCreator.createAdShield("app-1", context, false) instanceof AdShieldClientImpl);
  }

  @Test
  public void advertisingIdServiceAnswersLocallyAndThroughItsProxy() throws Exception {
    IdService service = new IdService();
    // asInterface returns the stub itself when given it, and a proxy for a plain Binder.
    assertSame(service, AdvertisingIdServiceStub.asInterface(service));
    assertTrue(AdvertisingIdServiceStub.asInterface(new Binder()) instanceof AdvertisingIdServiceProxy);
    AdvertisingIdService proxy = new AdvertisingIdServiceProxy(service);
    assertEquals("id-1", proxy.getAdvertisingId());
    // The answer is the negation of the argument, as IdService defines it.
    assertTrue(proxy.isLimitAdTrackingEnabled(false));
    assertFalse(proxy.isLimitAdTrackingEnabled(true));
    assertEquals("id-for-app.pkg", proxy.getAdIdForPackage("app.pkg"));
    proxy.setOptOut("app.pkg", true);
    assertEquals("app.pkg=true", service.optOut);
  }

  /**
   * Fixed answers for each call; setOptOut stores its arguments as "package=flag" so the test can
   * see that the proxy passed them on.
   */
  private static final class IdService extends AdvertisingIdServiceStub {
    String optOut;

    @Override
    public String getAdvertisingId() {
      return "id-1";
    }

    @Override
    public String getAdIdForPackage(String packageName) {
      return "id-for-" + packageName;
    }

    @Override
    public void setOptOut(String packageName, boolean enabled) {
      optOut = packageName + "=" + enabled;
    }

    @Override
    public boolean isLimitAdTrackingEnabled(boolean flag) {
      return !flag;
    }
  }
}

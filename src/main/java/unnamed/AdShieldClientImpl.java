/*
 * Serves the ad-shield client calls in-process. It unwraps ObjectWrapper arguments, forwards URI,
 * key-value and touch calls to an AdShieldHelper, and sends signal requests to the ConfigFactory
 * product. When built with flag false it also keeps a SignalBuilder: recordSetting feeds that
 * builder and sets a pending flag, and the next byte-based signal call appends the builder's
 * output and clears the flag. Both methods are synchronized on the instance, so the flag and the
 * builder change together.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

@AdsComponent
public final class AdShieldClientImpl extends AdShieldClientStub {
  private final ConfigFactory adShield;
  private final AdShieldHelper helper;
  private final SignalBuilder signalBuilder;
  /**
   * Set by recordSetting and cleared by getSignalForBytes, and read and written only while holding
   * the instance lock.
   */
  private boolean clickPending = false;

  public AdShieldClientImpl(String appId, Context context, boolean flag) {
    adShield = ConfigFactory.create(appId, context, flag);
    helper = new AdShieldHelper(adShield);
    // With flag true no builder exists, so recordSetting returns false and signals are never
    // extended.
    signalBuilder = flag ? null : SignalBuilder.create(context);
  }

  private final ObjectWrapper resolveInternal(ObjectWrapper uriWrapper, ObjectWrapper contextWrapper,
      boolean local) {
    try {
      Uri uri = (Uri) ObjectWrapperUtil.unwrap(uriWrapper);
      Context context = (Context) ObjectWrapperUtil.unwrap(contextWrapper);
      // With local true the two-argument helper resolve is called; with false a third null
      // argument is passed. resolveWithContext and resolveWithContextNoTimeout choose between the
      // two.
      Uri resolved = local ? helper.resolve(uri, context) : helper.resolve(uri, context, null);
      return ObjectWrapperUtil.wrap(resolved);
    } catch (RemoteFailureException e) {
      // A failed resolve comes back as a null wrapper, which AdShieldWrapper turns into
      // AdShieldException.
      return null;
    }
  }

  @Override
  public final ObjectWrapper resolveWithContext(ObjectWrapper uriWrapper, ObjectWrapper contextWrapper) {
    return resolveInternal(uriWrapper, contextWrapper, true);
  }

  @Override
  public final String getVersion() {
    return "ms";
  }

  @Override
  public final String getSignalForString(ObjectWrapper contextWrapper, String input) {
    Context context = (Context) ObjectWrapperUtil.unwrap(contextWrapper);
    return adShield.getSignal(context, input);
  }

  @Override
  public final synchronized String getSignalForBytes(ObjectWrapper contextWrapper, byte[] input) {
    Context context = (Context) ObjectWrapperUtil.unwrap(contextWrapper);
    String signal = adShield.getSignal(context, input);
    // The builder's signal is appended to at most one call after each recordSetting, because the
    // pending flag is cleared here. Both methods hold the lock, as binder threads call them at once.
    if (signalBuilder != null && clickPending) {
      signal = SignalBuilder.combine(signal, signalBuilder.build(context, input));
      clickPending = false;
    }
    return signal;
  }

  @Override
  public final void setAppId(String appId) {
    helper.setAppId(appId);
  }

  @Override
  public final void setKeyValue(String key, String value) {
    helper.setKeyValue(key, value);
  }

  @Override
  public final boolean checkUri(ObjectWrapper uriWrapper) {
    Uri uri = (Uri) ObjectWrapperUtil.unwrap(uriWrapper);
    return helper.check(uri);
  }

  @Override
  public final synchronized boolean recordSetting(String key, boolean value) {
    if (signalBuilder == null) {
      return false;
    }
    SignalSettings.Entry setting = new SignalSettings.Entry(key, value);
    signalBuilder.add(setting);
    clickPending = true;
    return true;
  }

  @Override
  public final ObjectWrapper resolveWithContextNoTimeout(
      ObjectWrapper uriWrapper, ObjectWrapper contextWrapper) {
    return resolveInternal(uriWrapper, contextWrapper, false);
  }

  @Override
  public final boolean isValidUri(ObjectWrapper uriWrapper) {
    Uri uri = (Uri) ObjectWrapperUtil.unwrap(uriWrapper);
    return helper.isValid(uri);
  }

  @Override
  public final String getSignalWithoutData(ObjectWrapper contextWrapper) {
    // Goes through getSignalForBytes with null data, so it takes the same lock and also consumes a
    // pending setting.
    return getSignalForBytes(contextWrapper, null);
  }

  @Override
  public final void reportTouch(ObjectWrapper eventWrapper) {
    MotionEvent event = (MotionEvent) ObjectWrapperUtil.unwrap(eventWrapper);
    helper.reportMotionEvent(event);
  }
}

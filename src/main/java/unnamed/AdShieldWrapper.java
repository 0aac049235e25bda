/*
 * Gives a Uri- and MotionEvent-typed front to an AdShieldClient obtained from AdShieldCreator,
 * wrapping arguments into ObjectWrapper and unwrapping results. A null resolve result, which
 * AdShieldClientImpl returns when resolving fails, is turned into AdShieldException, so callers
 * get an exception instead of a null wrapper.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.view.MotionEvent;

@AdsComponent
public final class AdShieldWrapper {
  private final AdShieldClient adShield;

  public AdShieldWrapper(String appId, Context context, boolean flag) {
    adShield =
        AdShieldCreator.createAdShield(appId, context, false);
  }

  public final Uri resolveUri(Uri uri, Context context)
      throws AdShieldException, RemoteException {
    ObjectWrapper wrappedUri = ObjectWrapperUtil.wrap(uri);
    ObjectWrapper wrappedContext = ObjectWrapperUtil.wrap(context);
    ObjectWrapper resolved = adShield.resolveWithContext(wrappedUri, wrappedContext);
    if (resolved == null) {
      throw new AdShieldException();
    }
    return (Uri) ObjectWrapperUtil.unwrap(resolved);
  }

  public final void reportMotionEvent(MotionEvent event) throws RemoteException {
    adShield.reportTouch(ObjectWrapperUtil.wrap(event));
  }

  public final Uri resolveClickUri(Uri uri, Context context)
      throws AdShieldException, RemoteException {
    ObjectWrapper wrappedUri = ObjectWrapperUtil.wrap(uri);
    ObjectWrapper wrappedContext = ObjectWrapperUtil.wrap(context);
    // Same as resolveUri, but goes through resolveWithContextNoTimeout, which the local client
    // serves with the three-argument helper resolve.
    ObjectWrapper resolved = adShield.resolveWithContextNoTimeout(wrappedUri, wrappedContext);
    if (resolved == null) {
      throw new AdShieldException();
    }
    return (Uri) ObjectWrapperUtil.unwrap(resolved);
  }
}

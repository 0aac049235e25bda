/*
 * Builds an AdShieldClient. It first asks a creator obtained through RemoteCreator for a client
 * binder, and otherwise constructs AdShieldClientImpl in-process. A single private instance holds
 * the RemoteCreator state for the named creator class.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

@AdsComponent
public final class AdShieldCreator extends RemoteCreator {
  private static final AdShieldCreator INSTANCE = new AdShieldCreator();

  private AdShieldCreator() {
    super("com.google.android.gms.ads.adshield.AdShieldCreatorImpl");
  }

  // Prefers the remote implementation and falls back to the local one.
  public static AdShieldClient createAdShield(
      String appId, Context context, boolean forceRemote) {
    AdShieldClient remote;
    // The remote path is tried only when the availability check returns 0. Any other code, or a
    // null result from loadRemoteAdShield, leads to the local implementation.
    if (AvailabilityChecker.getInstance().getAvailabilityCode(context) == 0) {
      remote = INSTANCE.loadRemoteAdShield(appId, context, false);
      if (remote != null) {
        return remote;
      }
    }
    return new AdShieldClientImpl(appId, context, false);
  }

  private final AdShieldClient loadRemoteAdShield(
      String appId, Context context, boolean forceRemote) {
    ObjectWrapper wrappedContext = ObjectWrapperUtil.wrap(context);
    try {
      IBinder binder;
      if (forceRemote) {
        binder = ((AdShieldCreatorInterface) getRemoteInstance(context))
            .createAdShieldClient(appId, wrappedContext);
      } else {
        binder = ((AdShieldCreatorInterface) getRemoteInstance(context))
            .createAdShieldClientLocal(appId, wrappedContext);
      }
      // A null binder, a RemoteException or a ModuleUnavailableException all map to null, which
      // makes createAdShield fall back to the local client.
      if (binder == null) {
        return null;
      }
      // When the binder lives in this process, queryLocalInterface returns the stub object itself
      // and no proxy is needed.
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
      if (iface instanceof AdShieldClient) {
        return (AdShieldClient) iface;
      }
      return new AdShieldClientProxy(binder);
    } catch (RemoteException | ModuleUnavailableException e) {
      return null;
    }
  }

  @Override
  protected final Object createFromBinder(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
    if (iface instanceof AdShieldCreatorInterface) {
      return iface;
    }
    return new AdShieldCreatorProxy(binder);
  }
}

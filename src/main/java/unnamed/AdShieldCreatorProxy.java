/*
 * Client-side proxy for the creator interface. Both calls write the app id and then the wrapped
 * context, and read a strong binder back. They differ only in transaction code: 1 for
 * createAdShieldClient and 2 for createAdShieldClientLocal.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdShieldCreatorProxy extends RemoteProxyBase implements AdShieldCreatorInterface {
  AdShieldCreatorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
  }

  @Override
  public final IBinder createAdShieldClient(String appId, ObjectWrapper context) throws RemoteException {
    Parcel requestData = newRequestParcel();
    requestData.writeString(appId);
    ParcelUtil.writeWrapper(requestData, context);
    Parcel reply = transactForReply(1, requestData);
    // The returned binder may be null, and AdShieldCreator.loadRemoteAdShield checks for that
    // before wrapping it.
    IBinder binder = reply.readStrongBinder();
    reply.recycle();
    return binder;
  }

  @Override
  public final IBinder createAdShieldClientLocal(String appId, ObjectWrapper context) throws RemoteException {
    Parcel requestData = newRequestParcel();
    requestData.writeString(appId);
    ParcelUtil.writeWrapper(requestData, context);
    Parcel reply = transactForReply(2, requestData);
    IBinder binder = reply.readStrongBinder();
    reply.recycle();
    return binder;
  }
}

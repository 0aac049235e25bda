package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Forwards each AdvertisingIdService call to a binder in another process, with the codes of
 * AdvertisingIdServiceStub. Every call is two-way.
 */
public final class AdvertisingIdServiceProxy extends RemoteProxyBase implements AdvertisingIdService {
  AdvertisingIdServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public final String getAdvertisingId() throws RemoteException {
    Parcel data = newRequestParcel();
    Parcel reply = transactForReply(1, data);
    String advertisingId = reply.readString();
    reply.recycle();
    return advertisingId;
  }

  @Override
  public final boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeBoolean(data, flag);
    Parcel reply = transactForReply(2, data);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final String getAdIdForPackage(String packageName) throws RemoteException {
    Parcel data = newRequestParcel();
    data.writeString(packageName);
    Parcel reply = transactForReply(3, data);
    String adId = reply.readString();
    reply.recycle();
    return adId;
  }

  @Override
  public final void setOptOut(String packageName, boolean enabled) throws RemoteException {
    Parcel data = newRequestParcel();
    // The package name is written before the boolean, matching the stub's read order.
    data.writeString(packageName);
    ParcelUtil.writeBoolean(data, enabled);
    transactVoid(4, data);
  }
}

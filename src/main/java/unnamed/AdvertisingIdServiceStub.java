/*
 * Receiving side of the advertising-id binder interface, plus the asInterface helper that turns a
 * raw binder into a typed handle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdvertisingIdServiceStub extends RemoteStubBase implements AdvertisingIdService
{
	public AdvertisingIdServiceStub()
	{
		attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}

	/**
	 * Returns null for a null binder and the object itself when it lives in this process.
	 * Otherwise it returns an AdvertisingIdServiceProxy that forwards calls over the binder.
	 */
	public static AdvertisingIdService asInterface(IBinder binder)
	{
		if(binder == null) 
		{
			return null;
		} 
		else 
		{
			IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			return iface instanceof AdvertisingIdService ? (AdvertisingIdService)iface : new AdvertisingIdServiceProxy(binder);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// System codes and the interface-token check come first, as in AdShieldClientStub.
		if(this.handleInternalTransact(code, data, reply, flags))
		{
			return true;
		} 
		else 
		{
			switch(code) 
			{
				case 1:
					String advertisingId = this.getAdvertisingId();
					reply.writeNoException();
					reply.writeString(advertisingId);
					return true;
				case 2:
					boolean limitAdTracking = this.isLimitAdTrackingEnabled(ParcelUtil.readBoolean(data));
					reply.writeNoException();
					ParcelUtil.writeBoolean(reply, limitAdTracking);
					return true;
				case 3:
					String adId = this.getAdIdForPackage(data.readString());
					reply.writeNoException();
					reply.writeString(adId);
					return true;
				case 4:
					// Arguments are read in declaration order, package name then boolean, so the
					// sender must write them in that order.
					this.setOptOut(data.readString(), ParcelUtil.readBoolean(data));
					reply.writeNoException();
					return true;
				default:
					return false;
			}
		}
	}
}

/*
 * Shared plumbing for binder proxies. newRequestParcel starts a request with the interface token,
 * and the transact helpers send that request and take ownership of it, recycling it in every case.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteProxyBase(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  /**
   * Returns the reply still open, so the caller must read it and then recycle it. It is recycled
   * here only if the transaction or readException throws a RuntimeException.
   */
  protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final void transactVoid(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, data, reply, 0);
      // readException rethrows any exception the remote side wrote before the reply is discarded.
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  protected final void transactOneway(int code, Parcel data) throws RemoteException {
    try {
      // FLAG_ONEWAY: no reply parcel is used, and the call does not wait for the remote side.
      binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  protected final Parcel newRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }
}

/*
 * Client-side binder proxy for the ad-shield client. Each method writes the interface token and
 * its arguments into a fresh parcel, sends it under a fixed transaction code and reads the result
 * back from the reply. The codes and the argument order must match the switch in
 * AdShieldClientStub.onTransact exactly, because the receiving side reads fields in the order they
 * were written. RemoteProxyBase recycles the request parcel, and each method that reads a reply
 * recycles it once the value has been read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdShieldClientProxy extends RemoteProxyBase implements AdShieldClient {
  AdShieldClientProxy(IBinder binder) {
    // The descriptor becomes the interface token of every request. It must equal the one
    // AdShieldClientStub attaches, or enforceInterface on the receiving side rejects the call.
    super(binder, "com.google.android.gms.ads.adshield.internal.IAdShieldClient");
  }

  @Override
  public final ObjectWrapper resolveWithContext(ObjectWrapper uri, ObjectWrapper context)
      throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeWrapper(data, uri);
    ParcelUtil.writeWrapper(data, context);
    Parcel reply = transactForReply(6, data);
    // The reply carries the resolved wrapper as a strong binder, written by
    // ParcelUtil.writeWrapper on the stub side and turned back into an ObjectWrapper by
    // asInterface.
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return wrapper;
  }

  @Override
  public final String getVersion() throws RemoteException {
    Parcel data = newRequestParcel();
    Parcel reply = transactForReply(1, data);
    String version = reply.readString();
    reply.recycle();
    return version;
  }

  @Override
  public final String getSignalForString(ObjectWrapper context, String data) throws RemoteException {
    Parcel requestData = newRequestParcel();
    ParcelUtil.writeWrapper(requestData, context);
    requestData.writeString(data);
    Parcel reply = transactForReply(8, requestData);
    String signal = reply.readString();
    reply.recycle();
    return signal;
  }

  @Override
  public final String getSignalForBytes(ObjectWrapper context, byte[] data) throws RemoteException {
    Parcel requestData = newRequestParcel();
    ParcelUtil.writeWrapper(requestData, context);
    // Parcel.writeByteArray accepts null, and createByteArray on the stub side reads that back as
    // null, so a null array survives the trip.
    requestData.writeByteArray(data);
    Parcel reply = transactForReply(12, requestData);
    String signal = reply.readString();
    reply.recycle();
    return signal;
  }

  @Override
  public final void setAppId(String appId) throws RemoteException {
    Parcel requestData = newRequestParcel();
    requestData.writeString(appId);
    // setAppId has no return value, so transactVoid only checks the exception header and then
    // recycles both parcels.
    transactVoid(5, requestData);
  }

  @Override
  public final void setKeyValue(String key, String value) throws RemoteException {
    Parcel requestData = newRequestParcel();
    requestData.writeString(key);
    requestData.writeString(value);
    transactVoid(2, requestData);
  }

  @Override
  public final boolean checkUri(ObjectWrapper uri) throws RemoteException {
    Parcel requestData = newRequestParcel();
    ParcelUtil.writeWrapper(requestData, uri);
    Parcel reply = transactForReply(3, requestData);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final boolean recordSetting(String key, boolean value) throws RemoteException {
    Parcel requestData = newRequestParcel();
    requestData.writeString(key);
    // The boolean goes through ParcelUtil so that ParcelUtil.readBoolean in the stub reads it in
    // the same encoding.
    ParcelUtil.writeBoolean(requestData, value);
    Parcel reply = transactForReply(11, requestData);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final ObjectWrapper resolveWithContextNoTimeout(ObjectWrapper uri, ObjectWrapper context)
      throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeWrapper(data, uri);
    ParcelUtil.writeWrapper(data, context);
    Parcel reply = transactForReply(10, data);
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return wrapper;
  }

  @Override
  public final boolean isValidUri(ObjectWrapper uri) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeWrapper(data, uri);
    Parcel reply = transactForReply(4, data);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final String getSignalWithoutData(ObjectWrapper context) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeWrapper(data, context);
    Parcel reply = transactForReply(7, data);
    String signal = reply.readString();
    reply.recycle();
    return signal;
  }

  @Override
  public final void reportTouch(ObjectWrapper event) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeWrapper(data, event);
    transactVoid(9, data);
  }
}

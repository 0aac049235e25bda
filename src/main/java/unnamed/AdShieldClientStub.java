/*
 * Receiving side of the ad-shield binder interface. onTransact decodes each transaction code's
 * arguments in the order AdShieldClientProxy wrote them, calls the matching abstract method that
 * AdShieldClientImpl supplies, and writes a no-exception header followed by any result. Unknown
 * codes return false, so Binder reports the transaction as not handled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdShieldClientStub extends RemoteStubBase implements AdShieldClient {
  public AdShieldClientStub() {
    // Registering the descriptor lets queryLocalInterface in AdShieldCreator return this object
    // directly when the caller and the implementation share a process.
    attachInterface(this, "com.google.android.gms.ads.adshield.internal.IAdShieldClient");
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Handles the system codes above the user range and checks the interface token. Only when it
    // returns false is the code treated as one of the client calls.
    if (handleInternalTransact(code, data, reply, flags)) {
      return true;
    }
    String version;
    boolean result;
    switch (code) {
      case 1:
        version = getVersion();
        reply.writeNoException();
        reply.writeString(version);
        return true;
      case 2:
        setKeyValue(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 3:
        result = checkUri(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        ParcelUtil.writeBoolean(reply, result);
        return true;
      case 4:
        result = isValidUri(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        ParcelUtil.writeBoolean(reply, result);
        return true;
      case 5:
        setAppId(data.readString());
        reply.writeNoException();
        return true;
      case 6:
        // The two readStrongBinder calls run left to right, so the first binder becomes the uri
        // and the second the context, matching the proxy's write order.
        ObjectWrapper resolved =
            resolveWithContext(ObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        ParcelUtil.writeWrapper(reply, resolved);
        return true;
      case 7:
        String signalWithoutData =
            getSignalWithoutData(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeString(signalWithoutData);
        return true;
      case 8:
        String signalForString =
            getSignalForString(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeString(signalForString);
        return true;
      case 9:
        reportTouch(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 10:
        ObjectWrapper resolvedNoTimeout =
            resolveWithContextNoTimeout(ObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        ParcelUtil.writeWrapper(reply, resolvedNoTimeout);
        return true;
      case 11:
        result = recordSetting(data.readString(), ParcelUtil.readBoolean(data));
        reply.writeNoException();
        ParcelUtil.writeBoolean(reply, result);
        return true;
      case 12:
        // createByteArray yields null when the proxy sent a null array, and that null reaches
        // getSignalForBytes unchanged.
        String signalForBytes =
            getSignalForBytes(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.createByteArray());
        reply.writeNoException();
        reply.writeString(signalForBytes);
        return true;
      default:
        return false;
    }
  }
}

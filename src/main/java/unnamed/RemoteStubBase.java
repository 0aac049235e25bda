/*
 * Base for binder stubs. The object is its own binder, and handleInternalTransact is the first
 * step of every subclass's onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStubBase extends Binder implements IInterface {
  @Override
  public IBinder asBinder() {
    return this;
  }

  // Codes above the user range are handled by Binder itself.
  protected final boolean handleInternalTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    // Rejects a parcel whose interface token differs from the attached descriptor before any
    // argument is read.
    data.enforceInterface(getInterfaceDescriptor());
    return false;
  }
}

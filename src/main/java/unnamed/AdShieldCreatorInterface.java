/*
 * Binder interface with two factory calls, each returning the binder of a new ad-shield client for
 * an app id and a wrapped context.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdShieldCreatorInterface extends IInterface {
  IBinder createAdShieldClient(String appId, ObjectWrapper context) throws RemoteException;

  IBinder createAdShieldClientLocal(String appId, ObjectWrapper context) throws RemoteException;
}

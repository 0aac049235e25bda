/*
 * Binder interface for advertising-id calls. AdvertisingIdServiceStub maps transaction codes 1 to
 * 4 onto its four methods.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface{
    String getAdvertisingId() throws RemoteException;

    String getAdIdForPackage(String packageName) throws RemoteException;

    void setOptOut(String packageName, boolean enabled) throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;

}

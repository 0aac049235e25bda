/*
 * Declares the binder interface for the ad-shield client. The local AdShieldClientImpl, the
 * AdShieldClientStub that dispatches incoming transactions and the AdShieldClientProxy that sends
 * them all implement it. Context, URI and motion-event arguments cross it wrapped in
 * ObjectWrapper, while strings, byte arrays and booleans pass directly, and every method may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdShieldClient extends IInterface {
  ObjectWrapper resolveWithContext(ObjectWrapper uri, ObjectWrapper context) throws RemoteException;

  String getVersion() throws RemoteException;

  String getSignalForString(ObjectWrapper context, String data) throws RemoteException;

  String getSignalForBytes(ObjectWrapper context, byte[] data) throws RemoteException;

  void setAppId(String appId) throws RemoteException;

  void setKeyValue(String key, String value) throws RemoteException;

  boolean checkUri(ObjectWrapper uri) throws RemoteException;

  boolean recordSetting(String key, boolean enabled) throws RemoteException;

  ObjectWrapper resolveWithContextNoTimeout(ObjectWrapper uri, ObjectWrapper context) throws RemoteException;

  boolean isValidUri(ObjectWrapper uri) throws RemoteException;

  String getSignalWithoutData(ObjectWrapper context) throws RemoteException;

  void reportTouch(ObjectWrapper event) throws RemoteException;
}

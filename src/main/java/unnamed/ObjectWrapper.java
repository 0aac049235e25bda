package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder interface around one object, so that the object can be passed through AdShieldClient
 * calls. ObjectWrapperUtil makes and opens wrappers.
 */
public interface ObjectWrapper extends IInterface {
  /** Binder side of a wrapper. Registers itself so that queryLocalInterface finds it. */
  abstract class Stub extends RemoteStubBase implements ObjectWrapper {
    private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the wrapper itself for a binder of this process, and a proxy
     * otherwise.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
      if (iface instanceof ObjectWrapper) {
        return (ObjectWrapper) iface;
      }
      return new Proxy(binder);
    }

    /** A wrapper that lives in another process. It only carries its binder. */
    private static final class Proxy extends RemoteProxyBase implements ObjectWrapper {
      Proxy(IBinder binder) {
        super(binder, DESCRIPTOR);
      }
    }
  }
}

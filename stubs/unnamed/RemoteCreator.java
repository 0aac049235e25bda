// Stand-in for Google Play services' remote creator, which loads a module class from the Play services package.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

public abstract class RemoteCreator {
  private final String className;

  protected RemoteCreator(String className) {
    this.className = className;
  }

  /** Turns the loaded binder into the interface the subclass works with. */
  protected abstract Object createFromBinder(IBinder binder);

  /**
   * Loads the named class from Google Play services' package, makes an instance of it and hands it,
   * as a binder, to createFromBinder.
   */
  protected final Object getRemoteInstance(Context context) throws ModuleUnavailableException {
    try {
      Context remoteContext = context.createPackageContext("com.google.android.gms",
          Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
      Object instance = remoteContext.getClassLoader().loadClass(className)
          .getDeclaredConstructor().newInstance();
      return createFromBinder((IBinder) instance);
    } catch (PackageManager.NameNotFoundException | ReflectiveOperationException
        | ClassCastException e) {
      throw new ModuleUnavailableException();
    }
  }
}

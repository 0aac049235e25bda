package unnamed;

import android.os.Parcel;

/**
 * Writes and reads the values that the binder proxies and stubs exchange.
 */
public final class ParcelUtil {
  private ParcelUtil() {}

  /** Writes the wrapper's binder, or a null binder for a null wrapper. */
  public static void writeWrapper(Parcel parcel, ObjectWrapper wrapper) {
    parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
  }

  /** Writes value as the int 1 or 0. */
  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  /** Reads an int written by writeBoolean; any value but 0 is true. */
  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }
}

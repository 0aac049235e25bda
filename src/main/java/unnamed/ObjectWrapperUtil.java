package unnamed;

/**
 * Puts objects into ObjectWrapper binders and takes them out again.
 */
public final class ObjectWrapperUtil {
  private ObjectWrapperUtil() {}

  /** Returns a wrapper (a binder of this process) holding value. */
  public static ObjectWrapper wrap(Object value) {
    return new Holder(value);
  }

  /**
   * Returns the object held by wrapper, or null for a null wrapper. The wrapper's binder must be
   * one made by wrap in this process.
   */
  public static Object unwrap(ObjectWrapper wrapper) {
    if (wrapper == null) {
      return null;
    }
    return ((Holder) wrapper.asBinder()).value;
  }

  private static final class Holder extends ObjectWrapper.Stub {
    private final Object value;

    Holder(Object value) {
      this.value = value;
    }
  }
}

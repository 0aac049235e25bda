package unnamed;

/**
 * Base of request data. Holds the ad context it was made with, or null.
 */
public class ProtoBase {
  private final ContextHolder adContext;

  public ProtoBase() {
    this(null);
  }

  public ProtoBase(ContextHolder adContext) {
    this.adContext = adContext;
  }
}

/*
 * ProtoBase subclass with no fields of its own, built either empty or from a ContextHolder.
 */
package unnamed;

public final class AdShieldRequestData extends ProtoBase {
  public AdShieldRequestData() {}

  public AdShieldRequestData(ContextHolder adContext) {
    super(adContext);
  }
}

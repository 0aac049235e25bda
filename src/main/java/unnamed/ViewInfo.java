package unnamed;

/**
 * The three values ViewMetricsTask reads for a view.
 */
public final class ViewInfo {
  public String firstValue;
  public String secondValue;
  public String thirdValue;
}

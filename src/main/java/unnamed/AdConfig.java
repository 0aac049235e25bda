package unnamed;

/**
 * Values the reflective tasks fetch. Fields stay null (or -1) until a task fills them.
 */
public final class AdConfig {
  public String parsedStack;
  public Integer stackFlag;
  public Long sharedValue;
  /** 2 when the call gave no answer, 1 for true, 0 for false. */
  public Integer consentState;
  public String firstValue;
  public String secondValue;
  public long pairFirst = -1L;
  public long pairSecond = -1L;
  public ViewInfo viewInfo;
}

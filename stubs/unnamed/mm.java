// Stand-in for the ads library's ad listener base (an ad service, not rebuilt here): each event is
// an overridable method that does nothing.
package unnamed;

public class mm {
  /** The ad was closed. */
  public void a() {}

  /** The ad failed to load, with an error code. */
  public void a(int errorCode) {}

  /** The ad loaded. */
  public void b() {}

  /** The user left the app from the ad. */
  public void c() {}

  /** The ad opened. */
  public void d() {}
}

// Stand-in for the ads library's ad request (an ad service, not rebuilt here): it carries nothing.
package unnamed;

public class mo {
  /** The request's builder. */
  public static class a {
    /** Builds the request. */
    public mo a() {
      return new mo();
    }
  }
}

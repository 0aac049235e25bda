// Stand-in for the ads library's ad request (an ad service, not rebuilt here): it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
  /** The request's builder. */
  public static class Builder {
    /** Builds the request. */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}

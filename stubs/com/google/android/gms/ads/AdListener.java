// Stand-in for the ads library's ad listener base (an ad service, not rebuilt here): each event is
// an overridable method that does nothing.
package com.google.android.gms.ads;

public class AdListener {
  /** The ad was closed. */
  public void onAdClosed() {}

  /** The ad failed to load, with an error code. */
  public void onAdFailedToLoad(int errorCode) {}

  /** The ad loaded. */
  public void onAdLoaded() {}

  /** The user left the app from the ad. */
  public void onAdLeftApplication() {}

  /** The ad opened. */
  public void onAdOpened() {}
}

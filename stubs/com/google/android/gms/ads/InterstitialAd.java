// Stand-in for the ads library's interstitial ad (an ad service, not rebuilt here): loading always
// succeeds on the main thread after the current call, and showing puts up a toast labelled as an
// ad, telling the listener that the ad opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
  private final Context context;
  private String adUnitId;
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  /** Sets the ad unit id. */
  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /** Loads an ad for the request; the listener set by then hears onAdLoaded() when it has loaded. */
  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        loaded = true;
        if (listener != null) {
          listener.onAdLoaded();
        }
      }
    });
  }

  /** Sets the listener. */
  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /** Shows the loaded ad. */
  public void show() {
    if (!loaded) {
      return;
    }
    Toast.makeText(context, "Ad " + adUnitId, Toast.LENGTH_SHORT).show();
    if (listener != null) {
      listener.onAdOpened();
      listener.onAdClosed();
    }
  }
}

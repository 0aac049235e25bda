// Stand-in for the ads library's banner view (an ad service, not rebuilt here): it loads no ad and
// shows a plain box labelled as an ad once a banner is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Loads a banner for the request: here, shows the labelled box. */
  public void loadAd(AdRequest request) {
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.BLACK);
    setBackgroundColor(Color.LTGRAY);
    setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
  }
}

// Stand-in for the small loading-HUD library that the app carries (no registry serves it): a dialog
// with a spinner and a label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
  /** The HUD's styles. */
  public enum Style {
    SPIN_INDETERMINATE
  }

  private final Context context;
  private Style style = Style.SPIN_INDETERMINATE;
  private String label;
  private boolean cancellable = true;
  private Dialog dialog;

  private KProgressHUD(Context context) {
    this.context = context;
  }

  /** Makes a HUD for the screen. */
  public static KProgressHUD create(Context context) {
    return new KProgressHUD(context);
  }

  /** Sets the style. */
  public KProgressHUD setStyle(Style style) {
    this.style = style;
    return this;
  }

  /** Sets the label. */
  public KProgressHUD setLabel(String label) {
    this.label = label;
    return this;
  }

  /** Sets whether the user can cancel the HUD. */
  public KProgressHUD setCancellable(boolean cancellable) {
    this.cancellable = cancellable;
    return this;
  }

  /** Shows the HUD. */
  public KProgressHUD show() {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(40, 40, 40, 40);
    layout.setBackgroundColor(Color.DKGRAY);
    ProgressBar spinner = new ProgressBar(context);
    spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
    layout.addView(spinner);
    TextView text = new TextView(context);
    text.setText(label);
    text.setTextColor(Color.WHITE);
    layout.addView(text);
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(cancellable);
    dialog.setContentView(layout);
    dialog.show();
    return this;
  }

  /** Closes the HUD. */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}

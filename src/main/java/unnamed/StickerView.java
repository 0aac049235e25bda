/*
 * Builds a sticker as a framed 96 dp image inside a 10 dp margin, with a 20 dp delete control
 * pinned to the layout's top-end corner, and moves it by changing its translation. A gesture
 * begins at ACTION_DOWN, which records the finger's raw position and the current translation. Each
 * later move sets the translation from those saved values, and the up event turns a gesture
 * without a drag into a click. setControlItemsHidden shows or hides the border and the delete
 * control together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A sticker on the editor's canvas: its image with control items, a border and a delete control
 * that removes the sticker. A drag moves it; a touch tells the listener, which hides the other
 * stickers' controls, and shows this one's; a tap without a drag reaches its click listener. It is
 * a layout, not an ImageView, because the editor hides every ImageView among its stickers.
 */
public class StickerView extends FrameLayout {
  private final StickerCallbacks.Listener listener;
  private final ImageView image;
  private final GradientDrawable border;
  private final TextView deleteControl;
  private final int touchSlop;
  /**
   * Screen coordinates, not view coordinates: the view itself moves during the drag, so positions
   * relative to it would shift under the finger.
   */
  private float downX;
  private float downY;
  private float startTranslationX;
  private float startTranslationY;
  private boolean dragged;

  public StickerView(Context context, StickerCallbacks.Listener listener) {
    super(context);
    this.listener = listener;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // The delete control is 20 dp wide at the layout's top-end corner, so with this 10 dp margin
    // it covers half margin and half the image's corner.
    int margin = dp(10);
    border = new GradientDrawable();
    border.setStroke(dp(2), Color.WHITE);
    image = new ImageView(context);
    image.setPadding(dp(4), dp(4), dp(4), dp(4));
    image.setBackground(border);
    LayoutParams imageParams = new LayoutParams(dp(96), dp(96));
    imageParams.setMargins(margin, margin, margin, margin);
    addView(image, imageParams);
    deleteControl = new TextView(context);
    deleteControl.setText("X");
    deleteControl.setTextColor(Color.WHITE);
    deleteControl.setBackgroundColor(Color.RED);
    deleteControl.setGravity(Gravity.CENTER);
    deleteControl.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        ((ViewGroup) getParent()).removeView(StickerView.this);
      }
    });
    addView(deleteControl, new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
    setLayoutParams(
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  public void setImageResource(int resId) {
    image.setImageResource(resId);
  }

  public void setControlItemsHidden(boolean hidden) {
    image.setBackground(hidden ? null : border);
    deleteControl.setVisibility(hidden ? View.GONE : View.VISIBLE);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragged = false;
        // The listener runs before this sticker's controls are shown, so if it hides the controls
        // of every sticker, this one still ends up showing them.
        listener.onSelected();
        setControlItemsHidden(false);
        return true;
      case MotionEvent.ACTION_MOVE:
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        // Example with a slop of 16 px: a 10 px move leaves the sticker still, while at 20 px it
        // jumps the whole 20 px. After that even small moves follow, since dragged stays set until
        // the next down.
        if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
          dragged = true;
          setTranslationX(startTranslationX + dx);
          setTranslationY(startTranslationY + dy);
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (!dragged) {
          performClick();
        }
        return true;
      default:
        return true;
    }
  }

  private int dp(int value) {
    return (int) (value * getResources().getDisplayMetrics().density);
  }
}

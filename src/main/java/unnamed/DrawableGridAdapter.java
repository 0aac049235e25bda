/*
 * Adapts a list of drawable resource ids to a grid in which each cell is a fixed-size square
 * ImageView showing the drawable of one id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one drawable a cell; the sticker grid uses it for each sticker set.
 */
public class DrawableGridAdapter extends BaseAdapter {
  private final Context context;
  /**
   * The constructor stores the caller's list itself, so changes the caller makes show once
   * notifyDataSetChanged is called.
   */
  private final ArrayList<Integer> drawableIds;

  public DrawableGridAdapter(Context context, ArrayList<Integer> drawableIds) {
    this.context = context;
    this.drawableIds = drawableIds;
  }

  @Override
  public int getCount() {
    return drawableIds.size();
  }

  @Override
  public Object getItem(int position) {
    return drawableIds.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view that is not an ImageView is dropped and a fresh cell is made in its place.
    ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : cell(context);
    imageView.setImageResource(drawableIds.get(position));
    return imageView;
  }

  /** A square cell for a grid of images. */
  static ImageView cell(Context context) {
    ImageView imageView = new ImageView(context);
    // The 64 is in dp: at density 2.0 the cell is 128 pixels square.
    int size = (int) (64 * context.getResources().getDisplayMetrics().density);
    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    return imageView;
  }
}

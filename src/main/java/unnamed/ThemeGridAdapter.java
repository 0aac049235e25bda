/*
 * Feeds a grid from a list of ThemeItem choices, showing each one's thumbnail. The list is kept by
 * reference, not copied, and the position doubles as the item id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each frame or filter choice.
 */
public class ThemeGridAdapter extends BaseAdapter {
  private final Context context;
  private final ArrayList<ThemeItem> items;

  public ThemeGridAdapter(Context context, ArrayList<ThemeItem> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled ImageView is reused; any other view, or none, gets a fresh cell from
    // DrawableGridAdapter.
    ImageView imageView =
        convertView instanceof ImageView ? (ImageView) convertView : DrawableGridAdapter.cell(context);
    imageView.setImageResource(items.get(position).getThumbnail());
    return imageView;
  }
}

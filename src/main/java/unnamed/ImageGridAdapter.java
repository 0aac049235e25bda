/*
 * Shows a list of image uris in a grid, each cropped to fill a cell as wide as its column and as
 * tall as the screen width divided by the column count.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the editor's photo order grid. It keeps its own copy of the photos, which the
 * DynamicGridView reorders through getItems; each cell is a square a column wide.
 */
public class ImageGridAdapter extends BaseAdapter {
  private final Context context;
  private final List<Uri> items;
  private final int columnCount;

  public ImageGridAdapter(Context context, List<Uri> items, int columnCount) {
    this.context = context;
    // Because of the copy, reordering through getItems leaves the caller's list unchanged, and
    // later changes to the caller's list do not reach the grid.
    this.items = new ArrayList<>(items);
    this.columnCount = columnCount;
  }

  public List<Uri> getItems() {
    return items;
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
    ImageView imageView = (ImageView) convertView;
    if (imageView == null) {
      // With a 1080-pixel-wide screen and 3 columns the cells are 360 pixels tall; the size is
      // worked out only when a new view is made.
      int size = context.getResources().getDisplayMetrics().widthPixels / columnCount;
      imageView = new ImageView(context);
      imageView.setLayoutParams(
          new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    // The photo is loaded again from its uri each time a cell is bound.
    imageView.setImageURI(items.get(position));
    return imageView;
  }
}

package app.vd.xs.musicmvmaker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store for the tests and the runner: Robolectric has no media provider. Each
 * row is a file path under a collection uri (images or audio); a collection query lists its rows,
 * an item uri gives its own row. Every asked-for column other than _id, _data and
 * title/_display_name is null.
 */
public class DeviceMediaStore extends ContentProvider {
  private static final List<Uri> itemUris = new ArrayList<>();
  private static final List<String> paths = new ArrayList<>();

  /** Registers the store for the media authority, empty. */
  public static void install() {
    itemUris.clear();
    paths.clear();
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
  }

  /** Adds a file under a collection such as MediaStore.Images.Media.EXTERNAL_CONTENT_URI. */
  public static Uri add(Uri collection, String path) {
    Uri item = ContentUris.withAppendedId(collection, itemUris.size() + 1);
    itemUris.add(item);
    paths.add(path);
    return item;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    String[] columns = projection != null ? projection : new String[] {"_id", "_data"};
    MatrixCursor cursor = new MatrixCursor(columns);
    for (int i = 0; i < itemUris.size(); i++) {
      Uri item = itemUris.get(i);
      if (!item.equals(uri) && !item.toString().startsWith(uri + "/")) {
        continue;
      }
      Object[] row = new Object[columns.length];
      for (int c = 0; c < columns.length; c++) {
        String name = paths.get(i).substring(paths.get(i).lastIndexOf('/') + 1);
        switch (columns[c]) {
          case "_id": row[c] = ContentUris.parseId(item); break;
          case "_data": row[c] = paths.get(i); break;
          case "title": case "_display_name": row[c] = name; break;
          default: row[c] = null;
        }
      }
      cursor.addRow(row);
    }
    return cursor;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}

package unnamed;

/**
 * One choice in the frame or filter grid: the thumbnail it shows and the overlay it lays over the
 * photo.
 */
public class ThemeItem {
  private final int thumbnail;
  private final int resId;

  public ThemeItem(int thumbnail, int resId) {
    this.thumbnail = thumbnail;
    this.resId = resId;
  }

  public int getThumbnail() {
    return thumbnail;
  }

  public int getResId() {
    return resId;
  }
}

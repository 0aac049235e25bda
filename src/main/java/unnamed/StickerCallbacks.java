package unnamed;

/**
 * Callbacks from a StickerView to the screen that holds it.
 */
public class StickerCallbacks {
  public interface Listener {
    /** The sticker was touched; the screen hides the other stickers' controls. */
    void onSelected();
  }
}

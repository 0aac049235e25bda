/*
 * Tests choosing photos in the picker and reordering them in the editor, telling the photos apart
 * by width. addPhotos clears the shared choice, installs an empty media store and grants read
 * access. It then writes three blue 30-pixel-high JPEGs, 30, 40 and 50 pixels wide, into a
 * temporary folder, registering each in the store and in photos in that order. shows maps a
 * displayed bitmap's width back to an index in photos. The second test drags the first grid cell
 * onto the third and checks that the static choice, the grid's adapter and the slideshow all
 * follow the new order.
 */
package app.vd.xs.musicmvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.vd.xs.musicmvmaker.customdrag.DynamicGridView;
import app.vd.xs.musicmvmaker.multiselect.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class PickerAndOrderTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Index i holds the photo 30 + 10 × i pixels wide.
   */
  private final List<Uri> photos = new ArrayList<>();

  /** Three photos, 30, 40 and 50 pixels wide, in the device's media store, readable by the app. */
  @Before
  public void addPhotos() throws Exception {
    ImagePickerActivity.selectedImages.clear();
    GllobalItem.slideIndex = 0;
    DeviceMediaStore.install();
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    for (int width = 30; width <= 50; width += 10) {
      Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.BLUE);
      // Named from the list size before the add, so the files are photo0.jpg to photo2.jpg.
      File file = folder.newFile("photo" + photos.size() + ".jpg");
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      DeviceMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getPath());
      photos.add(Uri.parse(file.getPath()));
    }
  }

  @After
  public void clearChoice() {
    ImagePickerActivity.selectedImages.clear();
  }

  /**
   * Whether the image view shows that photo. The photos differ in width, because a photo set by
   * file path decodes here to the right size but blank pixels.
   */
  private boolean shows(ImageView view, Uri photo) {
    Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
    // For the third photo the expected width is 30 + 10 × 2 = 50. A Uri missing from photos gives
    // index -1 and width 20, which no photo has, so the answer is false.
    return shown.getWidth() == 30 + 10 * photos.indexOf(photo);
  }

  @Test
  public void pickerListsPhotosAndOpensEditorWithChosenOnes() {
    ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
    GridView grid = picker.findViewById(R.id.gvImages);
    assertEquals(3, grid.getAdapter().getCount());

    picker.findViewById(R.id.btnDone).performClick();
    // With nothing chosen, Done only shows a toast and starts no activity.
    assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(picker).getNextStartedActivity());

    // Third, first, second, then first again (unselected): the choice is the third and second.
    for (int position : new int[] {2, 0, 1, 0}) {
      // Tapping a chosen photo again removes it, and the choice keeps tap order.
      grid.performItemClick(null, position, position);
    }
    picker.findViewById(R.id.btnDone).performClick();
    Intent intent = shadowOf(picker).getNextStartedActivity();
    assertEquals(VideoMakerActivity_rainbow.class.getName(), intent.getComponent().getClassName());
    VideoMakerActivity_rainbow editor =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class, intent).setup().get();
    assertEquals(
        Arrays.asList(photos.get(2), photos.get(1)), VideoMakerActivity_rainbow.selectedImageUris);
    // The preview starts on the first chosen photo.
    assertTrue(shows(editor.findViewById(R.id.imgPreview), photos.get(2)));

    // back opens the picker again, showing the current choice marked; addimage returns to it.
    editor.findViewById(R.id.back).performClick();
    Intent again = shadowOf(editor).getNextStartedActivity();
    GridView secondGrid = Robolectric.buildActivity(ImagePickerActivity.class, again).setup().get()
        .findViewById(R.id.gvImages);
    // Cell 1 (the second photo, still chosen) is dimmed to 0.7, while unchosen cell 0 stays fully
    // opaque.
    assertEquals(0.7f, secondGrid.getChildAt(1).getAlpha(), 0f);
    assertEquals(1f, secondGrid.getChildAt(0).getAlpha(), 0f);
    editor.findViewById(R.id.addimage).performClick();
    assertTrue(editor.isFinishing());
  }

  @Test
  public void longPressAndDragSwapPhotosForSlideshowAndGrid() throws Exception {
    ImagePickerActivity.selectedImages.addAll(photos);
    VideoMakerActivity_rainbow editor =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup().get();
    editor.findViewById(R.id.imgEdit).performClick();
    // Lets the position grid lay out its cells so their bounds are known.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    DynamicGridView grid = editor.findViewById(R.id.DGVPosition);
    assertEquals(3, grid.getChildCount());

    // The grid has two columns: the third cell is right below the first.
    View from = grid.getChildAt(0);
    View to = grid.getChildAt(2);
    assertTrue(from.isShown());
    long down = SystemClock.uptimeMillis();
    // Presses the centre of the first cell; holding past the long-press timeout during the
    // following second of looper time puts the grid into edit mode.
    grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
        from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f, 0));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertTrue(grid.isEditMode());
    float x = to.getLeft() + to.getWidth() / 2f;
    float y = to.getTop() + to.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    // One move to the centre of the third cell and a release complete the drag. This swaps the
    // first and third photos to give 2, 1, 0, while the second stays put.
    grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y, 0));
    grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y, 0));
    List<Uri> swapped = Arrays.asList(photos.get(2), photos.get(1), photos.get(0));
    // The swap reaches both the picker's static choice and the grid's adapter, and the grid then
    // leaves edit mode.
    assertEquals(swapped, ImagePickerActivity.selectedImages);
    assertEquals(swapped, ((ImageGridAdapter) grid.getAdapter()).getItems());
    assertFalse(grid.isEditMode());

    // At 1 s a slide, play shows the photos in the swapped order.
    editor.findViewById(R.id.imgTime).performClick();
    // The time panel must be open for button1, which sets one second a slide, to be shown and
    // clickable.
    assertTrue(editor.findViewById(R.id.button1).isShown());
    editor.findViewById(R.id.button1).performClick();
    editor.findViewById(R.id.imgPlay).performClick();
    ImageView preview = editor.findViewById(R.id.imgPreview);
    for (Uri expected : swapped) {
      // Each photo gets up to 3 s, polled every 20 ms with the main looper idled so posted preview
      // changes apply.
      long deadline = System.currentTimeMillis() + 3000;
      do {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper();
      } while (!shows(preview, expected) && System.currentTimeMillis() < deadline);
      assertTrue(shows(preview, expected));
    }
    // The slideshow ends by itself after the last photo; a later test's photos must not meet it.
    ((Thread) ReflectionHelpers.getField(editor, "slideshowThread")).join();
  }
}

/*
 * Drives the slideshow editor under Robolectric. Before each test, MusicTest.choosePhotos puts
 * three solid-colour photos into the picker's static choice, and open sets the ad flag, builds the
 * editor and runs its queued main-thread work. Panel picks are checked by the resource id each
 * image view was loaded from. The preview's photo is found by looking up the Uri that ImageView
 * keeps in its private mUri field within that choice. The playback tests run in real time,
 * sleeping and idling the main looper so the slideshow thread's posted updates take effect, and
 * every test ends by joining that thread.
 */
package app.vd.xs.musicmvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.vd.xs.musicmvmaker.multiselect.ImagePickerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.StickerView;

/** The editor, started as the picker starts it, with three photos: red, green and blue. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
  private VideoMakerActivity_rainbow editor;

  @Before
  public void choosePhotos() throws Exception {
    MusicTest.choosePhotos(Color.RED, Color.GREEN, Color.BLUE);
  }

  /** A slideshow still running would show its photos in a later test. */
  @After
  public void waitForTheSlideshow() throws InterruptedException {
    // Read by reflection because the field is private; joining blocks until the slideshow thread
    // has finished.
    Thread slideshow = ReflectionHelpers.getField(editor, "slideshowThread");
    if (slideshow != null) {
      slideshow.join();
    }
  }

  private void open(boolean showAds) {
    // Set before the activity is built, because the ad flag already shapes what the editor does as
    // it starts.
    ConstActivity.showAds = showAds;
    editor = Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private <T extends View> T view(int id) {
    return editor.findViewById(id);
  }

  private int drawableRes(int id) {
    return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
  }

  /** The index of the photo that the preview shows. */
  private int previewPhoto() {
    Uri shown = ReflectionHelpers.getField(view(R.id.imgPreview), "mUri");
    // Gives -1 when the preview shows no Uri from the choice.
    return ImagePickerActivity.selectedImages.indexOf(shown);
  }

  private void pick(int panelButton, int grid, int position) {
    view(panelButton).performClick();
    GridView gridView = view(grid);
    gridView.performItemClick(null, position, position);
  }

  @Test
  public void frameAndFilterPicksLieOverThePreview() {
    open(false);
    assertEquals(0, previewPhoto());
    pick(R.id.imgTheme, R.id.GVFrame, 3);
    // Frame position 3 lays frame_3 over the preview, and the frame panel closes after a pick.
    assertEquals(R.drawable.frame_3, drawableRes(R.id.imgAllFrame));
    assertEquals(View.GONE, view(R.id.llAllFrame).getVisibility());
    pick(R.id.imgFilter, R.id.GVFilter, 5);
    assertEquals(R.drawable.e5, drawableRes(R.id.imgAllFrameColor));
    assertEquals(View.GONE, view(R.id.llAllFilter).getVisibility());
    pick(R.id.imgTheme, R.id.GVFrame, 0);
    assertEquals(R.drawable.trans, drawableRes(R.id.imgAllFrame));
  }

  @Test
  public void stickersFromTwoSetsLandOnTheCanvasWithOnlyTheNewestControlsShown() {
    open(false);
    pick(R.id.imgSticker, R.id.GVSticker_1, 0);
    // Switches the sticker grid to another set; in that set, position 2 gives candy_03.
    view(R.id.iv_sticker3).performClick();
    pick(R.id.imgSticker, R.id.GVSticker_1, 2);
    FrameLayout canvas = view(R.id.fram_layout);
    List<StickerView> stickers = new ArrayList<>();
    for (int i = 0; i < canvas.getChildCount(); i++) {
      if (canvas.getChildAt(i) instanceof StickerView) {
        stickers.add((StickerView) canvas.getChildAt(i));
      }
    }
    assertEquals(2, stickers.size());
    // Child 0 of a sticker is its image and child 1 its delete control, in the order the
    // StickerView constructor adds them.
    assertEquals(R.drawable.s1, shadowOf(((ImageView) stickers.get(0).getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertEquals(R.drawable.candy_03, shadowOf(((ImageView) stickers.get(1).getChildAt(0)).getDrawable()).getCreatedFromResId());
    // Adding the second sticker hid the first one's delete control.
    assertEquals(View.GONE, stickers.get(0).getChildAt(1).getVisibility());
    assertEquals(View.VISIBLE, stickers.get(1).getChildAt(1).getVisibility());
    assertEquals(View.GONE, view(R.id.llAllSticker).getVisibility());
    // Tapping the newest sticker's delete control removes that sticker from the canvas.
    stickers.get(1).getChildAt(1).performClick();
    assertEquals(1, canvas.getChildCount() - 4);
  }

  /** Taps play and samples the preview every 100 ms until the play icon is back. */
  private List<Integer> play(long limitMillis) throws InterruptedException {
    view(R.id.imgPlay).performClick();
    assertEquals(R.drawable.ic_movie_pause, drawableRes(R.id.imgPlay));
    List<Integer> shown = new ArrayList<>();
    long start = System.currentTimeMillis();
    while (System.currentTimeMillis() - start < limitMillis) {
      shadowOf(Looper.getMainLooper()).idle();
      // Records a photo only when it differs from the last one seen, so a run at one photo per
      // second yields each index once, e.g. [0, 1, 2].
      if (shown.isEmpty() || shown.get(shown.size() - 1) != previewPhoto()) {
        shown.add(previewPhoto());
      }
      // The play icon coming back means the slideshow has ended, so sampling stops early instead
      // of waiting out the limit.
      if (drawableRes(R.id.imgPlay) == R.drawable.ic_movie_play) {
        break;
      }
      Thread.sleep(100);
    }
    return shown;
  }

  @Test
  public void playStepsThroughThePhotosAndThePlayIconComesBackAtTheLast() throws Exception {
    open(false);
    ((RadioGroup) view(R.id.radioGroup)).check(R.id.button1);
    // button1 sets one second a slide, so the three photos show in order well within the 5 s
    // limit.
    assertEquals(List.of(0, 1, 2), play(5000));
    assertEquals(R.drawable.ic_movie_play, drawableRes(R.id.imgPlay));
  }

  @Test
  public void pauseAndPlayAgainWithinASlideStillStepsOnePhotoASlide() throws Exception {
    open(false);
    ((RadioGroup) view(R.id.radioGroup)).check(R.id.button1);
    view(R.id.imgPlay).performClick();
    // The second tap, right after the first, pauses inside the first slide; the next play must
    // still step one photo at a time.
    view(R.id.imgPlay).performClick();
    assertEquals(R.drawable.ic_movie_play, drawableRes(R.id.imgPlay));
    assertEquals(List.of(0, 1, 2), play(5000));
  }

  @Test
  public void threeSecondsPerSlideSlowsThePreview() throws Exception {
    open(false);
    view(R.id.imgTime).performClick();
    assertEquals(View.VISIBLE, view(R.id.llSlideImage).getVisibility());
    ((RadioGroup) view(R.id.radioGroup)).check(R.id.button3);
    view(R.id.imgPlay).performClick();
    // At three seconds a slide, the first photo still shows 2.4 s in and the second shows at 3.6
    // s, leaving 0.6 s of leeway on each side of the 3 s step.
    Thread.sleep(2400);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, previewPhoto());
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, previewPhoto());
    view(R.id.imgPlay).performClick();
    assertEquals(R.drawable.ic_movie_play, drawableRes(R.id.imgPlay));
  }

  @Test
  public void withAdsTheInterstitialShowsAfterTheHudAndTheBannerLoadsEitherWay() {
    open(false);
    assertEquals("Ad", ((TextView) view(R.id.adView)).getText().toString());
    assertEquals(null, ShadowDialog.getLatestDialog());
    open(true);
    assertEquals("Ad", ((TextView) view(R.id.adView)).getText().toString());
    Dialog hud = ShadowDialog.getLatestDialog();
    assertTrue(hud.isShowing());
    assertEquals("Showing Ad", label(hud));
    assertEquals(null, ShadowToast.getLatestToast());
    // After a second of looper time the HUD is gone and the interstitial's toast has appeared.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(hud.isShowing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ad"));
  }

  private static String label(Dialog hud) {
    // The HUD's layout is the first child of the dialog's content frame, and its label is that
    // layout's second child.
    ViewGroup layout = (ViewGroup) ((ViewGroup) hud.findViewById(android.R.id.content)).getChildAt(0);
    return ((TextView) layout.getChildAt(1)).getText().toString();
  }
}

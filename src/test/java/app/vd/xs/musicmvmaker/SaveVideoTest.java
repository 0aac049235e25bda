/*
 * Runs the save path from start to finish under Robolectric and checks the MP4 it writes. setUp
 * picks three solid-colour photos, and each test then sets up the editor with a frame and filter,
 * a cut song, or an unsaved pick. The editor's forward button saves, and the gallery activity is
 * built from the intent the editor started. MusicTest's ffmpeg and probe helpers read back the
 * file's duration, its first-frame pixels and its sound level. The canvas shadow blends drawn
 * bitmaps, so frames carry real pixels rather than only a record of draws.
 */
package app.vd.xs.musicmvmaker;

import static app.vd.xs.musicmvmaker.MusicTest.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.vd.xs.musicmvmaker.RingtoneCutter.RingEditActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import unnamed.VideoEncoder;

/** The save job: three photos become an MP4 in the videos folder, listed by the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveVideoTest.OverlayingCanvas.class)
public class SaveVideoTest {
  /**
   * Robolectric's legacy canvas only records a draw with a matrix. This one also lays the bitmap
   * over the canvas's bitmap as the device does for overlayBitmaps' identity matrix (source over).
   */
  @Implements(Canvas.class)
  public static class OverlayingCanvas extends ShadowLegacyCanvas {
    /**
     * Bitmap this canvas was built on; drawBitmap reads its pixels and writes the blended result
     * back into it.
     */
    private Bitmap target;

    @Override
    @Implementation
    protected void __constructor__(Bitmap bitmap) {
      super.__constructor__(bitmap);
      // Keeps the backing bitmap, because the superclass shadow only records draws and does not
      // expose pixels to blend into.
      target = bitmap;
    }

    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
      // The superclass call keeps Robolectric's draw history, and the blending below adds real
      // pixels on top of it.
      super.drawBitmap(bitmap, matrix, paint);
      // The matrix is not applied, so only the overlapping top-left region is blended, placed as
      // an identity matrix would place it; a 100x50 bitmap on an 80x80 canvas blends 80x50 pixels.
      int w = Math.min(bitmap.getWidth(), target.getWidth());
      int h = Math.min(bitmap.getHeight(), target.getHeight());
      int[] top = new int[w * h];
      int[] under = new int[w * h];
      bitmap.getPixels(top, 0, w, 0, 0, w, h);
      target.getPixels(under, 0, w, 0, 0, w, h);
      for (int i = 0; i < top.length; i++) {
        int a = Color.alpha(top[i]);
        // Source-over in integer maths, channel = (top*a + under*(255-a))/255. A red top with
        // alpha 128 over opaque green gives alpha 128+127=255, red 128 and green 127.
        under[i] = Color.argb(a + Color.alpha(under[i]) * (255 - a) / 255,
            (Color.red(top[i]) * a + Color.red(under[i]) * (255 - a)) / 255,
            (Color.green(top[i]) * a + Color.green(under[i]) * (255 - a)) / 255,
            (Color.blue(top[i]) * a + Color.blue(under[i]) * (255 - a)) / 255);
      }
      // Only the blended w by h region is written back; the rest of the target keeps its pixels.
      target.setPixels(under, 0, w, 0, 0, w, h);
    }
  }

  /**
   * Where the cut song is saved under the name savetest; the After method deletes it after every
   * test.
   */
  private final File song = new File(MusicTest.RINGTONES, "savetest.mp3");

  @Before
  public void setUp() throws Exception {
    // Red is the first photo, which the centre-pixel check in the first test relies on.
    MusicTest.choosePhotos(Color.RED, Color.GREEN, Color.BLUE);
    // The save task's background work runs at once; its result still waits for the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @After
  public void cleanUp() {
    song.delete();
  }

  /**
   * Built from VideoEncoder's static path parts; the frames folder checked in the first test sits
   * beside it under the same app folder.
   */
  private static File videosFolder() {
    return new File(VideoEncoder.storageRoot, VideoEncoder.appFolder + "/" + VideoEncoder.videosFolder);
  }

  /** Taps save and gives the one video it made; the editor has opened the gallery. */
  private static Intent save(VideoMakerActivity_rainbow editor) {
    editor.findViewById(R.id.mforward).performClick();
    // The background work has already run, but the result waits for the main looper, and finishing
    // the editor and starting the gallery depend on that result.
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one file, so callers can take listFiles()[0] as the video just made.
    assertEquals(1, videosFolder().listFiles().length);
    assertTrue(editor.isFinishing());
    Intent gallery = shadowOf(editor).getNextStartedActivity();
    assertEquals(VideoGalleryActivity_rainbow.class.getName(), gallery.getComponent().getClassName());
    return gallery;
  }

  /** The mean volume, in dB, of the first two seconds of the file's sound. */
  private static double meanVolume(File file) throws Exception {
    // -t 2 reads only the first two seconds, volumedetect prints the level, and the null muxer
    // writes no output file.
    String out = MusicTest.run("ffmpeg", "-t", "2", "-i", file.getPath(), "-af", "volumedetect",
        "-f", "null", "-");
    // Takes the number from a line such as "mean_volume: -12.3 dB", giving -12.3; the output is
    // the assertion message, so a missing line shows what ffmpeg printed.
    Matcher level = Pattern.compile("mean_volume: (\\S+) dB").matcher(out);
    assertTrue(out, level.find());
    return Double.parseDouble(level.group(1));
  }

  private static boolean near(int expected, int actual) {
    // Alpha is ignored and each colour channel may differ by up to 19, which absorbs the colour
    // error of video encoding.
    return Math.abs(Color.red(expected) - Color.red(actual)) < 20
        && Math.abs(Color.green(expected) - Color.green(actual)) < 20
        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20;
  }

  @Test
  public void framedFilteredPhotosBecomeAnEightSecondVideoInTheGallery() throws Exception {
    VideoMakerActivity_rainbow editor =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup().get();
    // Opens the frame grid and picks position 1, then does the same in the filter grid before
    // saving.
    editor.findViewById(R.id.imgTheme).performClick();
    ((GridView) editor.findViewById(R.id.GVFrame)).performItemClick(null, 1, 1);
    editor.findViewById(R.id.imgFilter).performClick();
    ((GridView) editor.findViewById(R.id.GVFilter)).performItemClick(null, 1, 1);
    Intent galleryIntent = save(editor);

    File video = videosFolder().listFiles()[0];
    assertTrue(video.getName().endsWith(".mp4"));
    // The duration probe must read 8 seconds within 0.05.
    assertEquals(8.0, Double.parseDouble(probe(video, "-show_entries", "format=duration")), 0.05);
    File first = new File(editor.getCacheDir(), "first.png");
    // Writes the video's first frame to a PNG in the cache folder so its pixels can be decoded.
    MusicTest.run("ffmpeg", "-v", "error", "-y", "-i", video.getPath(), "-frames:v", "1",
        first.getPath());
    // The frame drawable must be opaque at this point so the frame fully hides the photo there;
    // the video's edge pixel (20, 320) is compared with it.
    int border = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_1).getPixel(3, 50);
    assertEquals(255, Color.alpha(border));
    Bitmap shown = BitmapFactory.decodeFile(first.getPath());
    assertTrue(near(border, shown.getPixel(20, 320)));
    // The middle shows the red photo under the filter's tint.
    int tint = BitmapFactory.decodeResource(editor.getResources(), R.drawable.e1).getPixel(50, 50);
    int a = Color.alpha(tint);
    // Blends the tint over red with the tint's alpha a. Red gets (255*(255-a) + tintRed*a)/255,
    // and green and blue come from the tint alone because the photo has none; with a = 0 the
    // result is pure red.
    assertTrue(near(Color.rgb((255 * (255 - a) + Color.red(tint) * a) / 255,
        Color.green(tint) * a / 255, Color.blue(tint) * a / 255), shown.getPixel(320, 320)));
    // Saving removes the temporary frames folder, and the videos folder path is handed to the
    // media scanner.
    assertFalse(new File(VideoEncoder.storageRoot, VideoEncoder.appFolder + "/" + VideoEncoder.framesFolder).exists());
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(videosFolder().getPath()));

    VideoGalleryActivity_rainbow gallery =
        Robolectric.buildActivity(VideoGalleryActivity_rainbow.class, galleryIntent).setup().get();
    ListView list = gallery.findViewById(R.id.videoList);
    // The gallery lists the video by file name and hides the empty-list text.
    assertEquals(1, list.getAdapter().getCount());
    assertEquals(video.getName(), list.getAdapter().getItem(0));
    assertEquals(View.GONE, gallery.findViewById(R.id.noVideoText).getVisibility());
  }

  @Test
  public void cutOfSongIsInTheVideoAndTheGalleryOpensTheTappedOneOfTwoNewestFirst() throws Exception {
    // The picked song is silent for 3 s, then a tone for 3 s; the cutter keeps the tone.
    File whole = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whole.mp3");
    // The lavfi expression gives 0 for t below 3 and a 440 Hz sine after that, for a 6-second
    // file.
    MusicTest.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
        "aevalsrc=if(lt(t\\,3)\\,0\\,sin(2*PI*440*t)):d=6", "-c:a", "libmp3lame", whole.getPath());
    // The whole song is set as the editor's static current audio path before the cutter is built,
    // and the cut from 3 to 6 s is saved as savetest.
    VideoMakerActivity_rainbow.currentAudioPath = whole.getPath();
    MusicTest.cut(Robolectric.buildActivity(RingEditActivity.class).setup().get(), "savetest", "3", "6");
    // The shadow media player needs media info registered for a data source before it can play it;
    // this registers a 3000 ms duration with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.getPath())),
        new ShadowMediaPlayer.MediaInfo(3000, 0));
    VideoMakerActivity_rainbow editor =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup().get();
    // The add-audio button reads "Remove", so the editor opened with the cut song already
    // attached.
    assertEquals("Remove", ((TextView) editor.findViewById(R.id.btnAddAudio)).getText());
    Intent galleryIntent = save(editor);

    File video = videosFolder().listFiles()[0];
    assertEquals("audio", probe(video, "-select_streams", "a", "-show_entries", "stream=codec_type"));
    // Both levels cover the first two seconds; only the tone was kept, so a video carrying the
    // silent start would read far below the cut song's level.
    assertEquals(meanVolume(song), meanVolume(video), 3);
    assertEquals(8.0, Double.parseDouble(probe(video, "-show_entries", "format=duration")), 0.05);
    // An older video whose name sorts first: the gallery orders by time, not by name.
    File older = new File(videosFolder(), "Video_00_00_00_2000_01_01.mp4");
    Files.copy(video.toPath(), older.toPath());
    // One minute older than the new video even though its name sorts first, so a name-ordered list
    // would fail the checks below.
    older.setLastModified(video.lastModified() - 60_000);

    VideoGalleryActivity_rainbow gallery =
        Robolectric.buildActivity(VideoGalleryActivity_rainbow.class, galleryIntent).setup().get();
    ListView list = gallery.findViewById(R.id.videoList);
    assertEquals(2, list.getAdapter().getCount());
    // Newest first, so the tap on position 1 must open the older copy as an mp4 view intent on its
    // file URI.
    assertEquals(video.getName(), list.getAdapter().getItem(0));
    assertEquals(older.getName(), list.getAdapter().getItem(1));
    list.performItemClick(null, 1, 1);
    Intent view = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.fromFile(older), view.getData());
    assertEquals("video/mp4", view.getType());
  }

  @Test
  public void songPickedWithItsCutLeftUnsavedGoesIntoTheVideo() throws Exception {
    File whole = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whole.mp3");
    MusicTest.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=5",
        "-c:a", "libmp3lame", whole.getPath());
    ActivityController<VideoMakerActivity_rainbow> controller =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup();
    VideoMakerActivity_rainbow editor = controller.get();
    // pickSong opens the cutter on the whole song, and backing out leaves the cut unsaved.
    RingEditActivity cutter = MusicTest.pickSong(editor, whole);
    cutter.onBackPressed();
    assertTrue(cutter.isFinishing());
    // The pause and resume take the editor through its resume step after the cutter closes, before
    // save is tapped.
    controller.pause().resume();
    save(editor);

    File video = videosFolder().listFiles()[0];
    // The saved video still carries an audio stream.
    assertEquals("audio", probe(video, "-select_streams", "a", "-show_entries", "stream=codec_type"));
  }
}

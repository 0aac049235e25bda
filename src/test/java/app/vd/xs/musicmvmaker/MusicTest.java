/*
 * Tests the song path from pick to playback under Robolectric, calling the host's ffmpeg and
 * ffprobe to make and measure real audio files. setUp resets the static song and slide state with
 * one grey photo and writes a five-second 440 Hz sine tone as MP3 into the app's cache. pickSong
 * then sends that file through a fresh media store and the editor's Music panel, answers the pick
 * intent, and builds the cutter activity the editor starts next. choosePhotos also serves
 * EditorTest, and cleanUp deletes the files the cutter saves.
 */
package app.vd.xs.musicmvmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.vd.xs.musicmvmaker.RingtoneCutter.RingEditActivity;
import app.vd.xs.musicmvmaker.multiselect.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.RingtoneHolder;

/** The music job: a picked song goes through the cutter and plays with the slideshow. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
  /**
   * The folder the cutter saves into; the tests look for cut.mp3 and never.mp3 here and delete
   * them afterwards.
   */
  static final File RINGTONES = new File("/sdcard/media/audio/ringtones");
  private File song;

  /** Runs a program of Debian's ffmpeg package, checks that it succeeded and gives its output. */
  static String run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Closing the child's input makes it see end of input instead of waiting for keystrokes.
    process.getOutputStream().close();
    // All output is read before waitFor, so a child with much output cannot stall on a full pipe.
    // Because stderr is merged in, the assertion message shows the error text.
    String out = new String(process.getInputStream().readAllBytes()).trim();
    assertEquals(out, 0, process.waitFor());
    return out;
  }

  /** ffprobe's answer for the file to the given options, as plain values. */
  static String probe(File file, String... options) throws Exception {
    // With only errors logged and csv=p=0, ffprobe prints bare values, so a duration query gives
    // just a number that Double.parseDouble can read.
    List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
    command.addAll(Arrays.asList(options));
    command.add(file.getPath());
    return run(command.toArray(new String[0]));
  }

  /** Clears the song state and puts solid JPEG photos into the picker's choice, as the picker does. */
  static void choosePhotos(int... colors) throws Exception {
    ImagePickerActivity.selectedImages.clear();
    GllobalItem.slideIndex = 0;
    // These are static and read by the editor and cutter, so each test starts with no song, no
    // saved cut and the first slide.
    VideoMakerActivity_rainbow.currentAudioPath = null;
    RingtoneHolder.savedName = null;
    for (int color : colors) {
      // Named by the colour's int value, so 0xff808080 becomes -8355712.jpg and each colour gets
      // its own file.
      File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".jpg");
      Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(color);
      try (FileOutputStream out = new FileOutputStream(photo)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      }
      ImagePickerActivity.selectedImages.add(Uri.parse(photo.getPath()));
    }
  }

  @Before
  public void setUp() throws Exception {
    choosePhotos(0xff808080);
    song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
    run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=5",
        "-c:a", "libmp3lame", song.getPath());
  }

  @After
  public void cleanUp() {
    new File(RINGTONES, "cut.mp3").delete();
    new File(RINGTONES, "never.mp3").delete();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static void cut(RingEditActivity cutter, String name, String start, String end) {
    ((TextView) cutter.findViewById(R.id.saveName)).setText(name);
    ((TextView) cutter.findViewById(R.id.startSeconds)).setText(start);
    ((TextView) cutter.findViewById(R.id.endSeconds)).setText(end);
    cutter.findViewById(R.id.btnSave).performClick();
  }

  /** Picks the song through Music and Add Audio, as the user does, and gives the cutter it opens. */
  static RingEditActivity pickSong(VideoMakerActivity_rainbow editor, File song) {
    // Reinstalling empties the store, so the song becomes item 1 of the audio collection.
    DeviceMediaStore.install();
    Uri item = DeviceMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getPath());
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    editor.findViewById(R.id.imgMusic).performClick();
    // With no song yet the music panel still offers Add Audio.
    assertTrue(editor.findViewById(R.id.btnAddAudio).isShown());
    editor.findViewById(R.id.btnAddAudio).performClick();
    Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // Answers the pick as the system picker would, with the store item's Uri; the editor turns it
    // into the file path checked next.
    shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
    assertEquals(song.getPath(), VideoMakerActivity_rainbow.currentAudioPath);
    // Picking a song makes the editor start the cutter, which is built here from that started
    // intent.
    return Robolectric.buildActivity(RingEditActivity.class,
        shadowOf(editor).getNextStartedActivity()).setup().get();
  }

  private static int icon(ImageView view) {
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void pickedSongIsCutLoadedPlayedAndRemoved() throws Exception {
    ActivityController<VideoMakerActivity_rainbow> controller =
        Robolectric.buildActivity(VideoMakerActivity_rainbow.class).setup();
    VideoMakerActivity_rainbow editor = controller.get();
    RingEditActivity cutter = pickSong(editor, song);
    assertEquals("song.mp3", text(cutter, R.id.songName));
    // Cutting from 1 s to 3 s of the five-second tone should leave a 2 s clip, checked below to
    // within 0.1 s.
    cut(cutter, "cut", "1", "3");
    assertTrue(cutter.isFinishing());
    assertEquals("cut", RingtoneHolder.savedName);
    File cut = new File(RINGTONES, "cut.mp3");
    assertEquals(2.0, Double.parseDouble(probe(cut, "-show_entries", "format=duration")), 0.1);

    // Robolectric's player only prepares sources it has media info for; this registers the cut as
    // 2000 ms long with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, Uri.parse(cut.getPath())),
        new ShadowMediaPlayer.MediaInfo(2000, 0));
    // Pausing and resuming makes the editor load the saved cut, as the title and the Remove label
    // then show.
    controller.pause().resume();
    assertEquals("cut.mp3", text(editor, R.id.audiopathtitle));
    assertEquals("Remove", text(editor, R.id.btnAddAudio));
    assertEquals(View.VISIBLE, editor.findViewById(R.id.music_seek_bar).getVisibility());
    assertEquals(View.INVISIBLE, editor.findViewById(R.id.imgPlay).getVisibility());

    // Play: the pause icon shows and the time runs; pause: the play icon and the bar at the time.
    ImageView play = editor.findViewById(R.id.imgPlayAudio);
    play.performClick();
    assertEquals(R.drawable.ic_movie_pause, icon(play));
    // One second of looper time advances the player's position to 1000 ms, shown as 00:01.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("00:01", text(editor, R.id.txtDuration));
    play.performClick();
    assertEquals(R.drawable.ic_movie_play, icon(play));
    int progress = ((SeekBar) editor.findViewById(R.id.seekAudio)).getProgress();
    // The seek bar counts milliseconds, so pausing after one second leaves it in [1000, 1100).
    assertTrue(progress >= 1000 && progress < 1100);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals("00:01", text(editor, R.id.txtDuration));

    // The button now reads Remove; tapping it drops the song and clears the static path.
    editor.findViewById(R.id.btnAddAudio).performClick();
    assertEquals("Add Audio", text(editor, R.id.btnAddAudio));
    assertEquals("", text(editor, R.id.audiopathtitle));
    assertNull(VideoMakerActivity_rainbow.currentAudioPath);
  }

  @Test
  public void endBeforeStartSavesNothing() throws Exception {
    VideoMakerActivity_rainbow.currentAudioPath = song.getPath();
    RingEditActivity cutter = Robolectric.buildActivity(RingEditActivity.class).setup().get();
    // An end of 3 s before a start of 1 s must be refused with a toast, leaving the cutter open
    // and no file saved.
    cut(cutter, "never", "3", "1");
    assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
    assertFalse(cutter.isFinishing());
    assertFalse(new File(RINGTONES, "never.mp3").exists());
    assertNull(RingtoneHolder.savedName);
  }
}

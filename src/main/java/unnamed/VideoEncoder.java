package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the slideshow's frames and turns them into an MP4 with the bundled ffmpeg. Frames go to
 * storageRoot/appFolder/framesFolder, videos to storageRoot/appFolder/videosFolder.
 */
public class VideoEncoder {
  public static File storageRoot = Environment.getExternalStorageDirectory();
  public static String appFolder = "MusicMVMaker";
  public static String framesFolder = "frames";
  public static String videosFolder = "videos";

  /**
   * Saves one frame as image_<index>.jpg. A save starts with its first frame, so the external
   * storage is looked up again here and the paths built after it name the storage mounted now.
   */
  public static boolean saveFrame(Bitmap bitmap, int index) {
    storageRoot = Environment.getExternalStorageDirectory();
    File folder = new File(storageRoot, appFolder + "/" + framesFolder);
    folder.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(folder, "image_" + index + ".jpg"))) {
      return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    } catch (IOException e) {
      Log.e("VideoEncoder", "frame " + index + " not saved", e);
      return false;
    }
  }

  /**
   * Encodes the frames that framePattern numbers from 0 (it holds %d) into an H.264 MP4 in which
   * each frame shows for secondsPerFrame seconds. Returns whether ffmpeg succeeded.
   */
  public static boolean makeVideo(String framePattern, int secondsPerFrame, String videoPath) {
    new File(videoPath).getParentFile().mkdirs();
    return Ffmpeg.run("-y", "-framerate", "1/" + secondsPerFrame, "-i", framePattern,
        "-c:v", "libx264", "-r", "25", "-pix_fmt", "yuv420p", videoPath);
  }

  /**
   * As makeVideo, with the song from audioStartSeconds on as AAC. The song is padded with silence
   * and cut where the frames end, so the video keeps the slideshow's length.
   */
  public static boolean makeVideoWithAudio(String framePattern, int secondsPerFrame, int audioStartSeconds, String audioPath, String videoPath) {
    new File(videoPath).getParentFile().mkdirs();
    return Ffmpeg.run("-y", "-framerate", "1/" + secondsPerFrame, "-i", framePattern,
        "-ss", String.valueOf(audioStartSeconds), "-i", audioPath, "-map", "0:v", "-map", "1:a",
        "-c:v", "libx264", "-r", "25", "-pix_fmt", "yuv420p", "-c:a", "aac", "-af", "apad",
        "-shortest", videoPath);
  }

  public static void deleteFolder(File folder) {
    File[] files = folder.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          deleteFolder(file);
        } else {
          file.delete();
        }
      }
    }
    folder.delete();
  }

  /**
   * Has the media store scan storageRoot/path. The caller hands no Context, so the scan runs
   * under the application's own, which ActivityThread.currentApplication gives (not in the SDK's
   * stubs, hence reflection).
   */
  public static void refreshFolder(String path) {
    try {
      Context context = (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
      MediaScannerConnection.scanFile(context, new String[] {storageRoot + "/" + path}, null, null);
    } catch (ReflectiveOperationException e) {
      Log.e("VideoEncoder", "folder not scanned", e);
    }
  }
}

package app.vd.xs.musicmvmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app from its launcher activity on Robolectric, the app's host here. It does
 * the host's part only: it puts the photos of the folder named on the command line into the
 * emulated device's storage and media store, grants the storage permission as the user would,
 * starts the launcher activity and prints what its first screen lists. Not one of the tests:
 * `mvn -q test-compile exec:exec@start -Dphotos=DIR` runs it.
 */
public class DeviceRunner {
  public static void main(String[] args) {
    System.setProperty("photos.dir", args[0]);
    Result result = new JUnitCore().run(Device.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The device: Robolectric runs this once. */
  @RunWith(RobolectricTestRunner.class)
  public static class Device {
    @Test
    public void start() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      DeviceMediaStore.install();
      File pictures = new File(Environment.getExternalStorageDirectory(), "DCIM");
      pictures.mkdirs();
      File[] photos = new File(System.getProperty("photos.dir")).listFiles();
      if (photos == null) {
        throw new IllegalArgumentException("no folder " + System.getProperty("photos.dir"));
      }
      java.util.Arrays.sort(photos);
      for (File photo : photos) {
        String name = photo.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
          File copy = new File(pictures, photo.getName());
          Files.copy(photo.toPath(), copy.toPath());
          DeviceMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, copy.getPath());
        }
      }
      shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Class<? extends Activity> launcher =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
      AdapterView<?> list = findList(activity.getWindow().getDecorView());
      System.out.println("Started " + launcher.getSimpleName() + " (launcher); it lists "
          + list.getAdapter().getCount() + " photos:");
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
        System.out.println("  " + list.getAdapter().getItem(i));
      }
    }

    private static AdapterView<?> findList(View view) {
      if (view instanceof AdapterView) {
        return (AdapterView<?>) view;
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
          if (found != null) {
            return found;
          }
        }
      }
      return null;
    }
  }
}

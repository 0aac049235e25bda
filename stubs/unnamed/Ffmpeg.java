// Stand-in for the ffmpeg binary that the app bundles: each command is handed on to Debian's ffmpeg.
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ffmpeg {
  /**
   * Runs ffmpeg with the command's arguments and waits for it. Returns true only when ffmpeg
   * exits with 0; a failed start or a non-zero exit gives false.
   */
  public static boolean run(String... args) {
    List<String> command = new ArrayList<>();
    command.add("/usr/bin/ffmpeg");
    command.add("-nostdin");
    command.add("-v");
    command.add("error");
    command.addAll(Arrays.asList(args));
    try {
      // Only ffmpeg's errors reach the log.
      Process process = new ProcessBuilder(command).inheritIO().start();
      return process.waitFor() == 0;
    } catch (IOException e) {
      return false;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}

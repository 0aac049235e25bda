package unnamed;

/**
 * The name that the song cutter last saved under. The editor reads it once on resume and clears it.
 */
public class RingtoneHolder {
  public static String savedName;
}

package app.vd.xs.musicmvmaker;

/**
 * The app's constants.
 */
public class ConstActivity {
    /** Whether the app shows its ads; the editor sets up the interstitial only when it is true. */
    public static boolean showAds = true;
}

package app.vd.xs.musicmvmaker;

/**
 * State shared across the editor's slideshow runs.
 */
public class GllobalItem {
    /** The index of the photo the slideshow last showed; playback resumes from it. */
    public static int slideIndex;
}

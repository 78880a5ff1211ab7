/*
 * Holds style ids for the seek bar variants. Each base variant has a _Dark counterpart, and only
 * the vertical one also has _Light.
 */
package app.resources;

public final class SeekBarStyles {
    public static final int COUIIntentSeekBar = 2131952097;

    public static final int COUIIntentSeekBar_Dark = 2131952098;

    public static final int COUISectionSeekBar = 2131952286;

    public static final int COUISectionSeekBar_Dark = 2131952287;

    public static final int COUISeekBar = 2131952288;

    public static final int COUISeekBar_Dark = 2131952289;

    public static final int COUIVerticalSeekBar = 2131952309;

    public static final int COUIVerticalSeekBar_Dark = 2131952310;

    public static final int COUIVerticalSeekBar_Light = 2131952311;

    /**
     * Stands apart from the paired variants, with no _Dark entry.
     */
    public static final int Widget_COUI_SeekBar = 2131953257;
}

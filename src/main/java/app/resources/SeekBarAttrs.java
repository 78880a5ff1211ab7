/*
 * Maps attribute ids to fixed positions for four seek bar variants. Each int array lists ids in
 * ascending order, and each index constant carrying that array's name prefix gives the position of
 * one id within it. A caller picks an array and reads one slot by its constant, so an array and
 * its constants must change together whenever ids are added or removed. Some arrays skip ids
 * between neighbours, and the intent array holds two of the ids that the plain seek bar array
 * skips. The section array is empty and has no index constants.
 */
package app.resources;

public final class SeekBarAttrs {
    /**
     * Two ids, read by the two index constants below. Because entries are kept in ascending order,
     * the smaller id sits at slot 0.
     */
    public static final int[] COUIIntentSeekBar = {
            2130969531, 2130969544 };

    /**
     * Selects the first entry of COUIIntentSeekBar, and the constant below selects the second, so
     * the array's length of two bounds both.
     */
    public static final int COUIIntentSeekBar_couiSeekBarIsFollowThumb = 0;

    public static final int COUIIntentSeekBar_couiSeekBarSecondaryProgressColor = 1;

    /**
     * Holds no ids, so any index into it throws ArrayIndexOutOfBoundsException, and no index
     * constants are declared for it.
     */
    public static final int[] COUISectionSeekBar = {
    };

    /**
     * Thirty-five ascending ids, read by indices 0 through 34. Ids are skipped at four places, so
     * a slot cannot be found by subtracting the first id: slot 10 holds 2130969532, not
     * 2130969531.
     */
    public static final int[] COUISeekBar = {
            2130969521, 2130969522, 2130969523, 2130969524,
            2130969525, 2130969526, 2130969527, 2130969528,
            2130969529, 2130969530, 2130969532, 2130969533,
            2130969534, 2130969535, 2130969537, 2130969538,
            2130969539, 2130969540, 2130969541, 2130969542,
            2130969543, 2130969545, 2130969546, 2130969547,
            2130969548, 2130969549, 2130969550, 2130969551,
            2130969553, 2130969554, 2130969555, 2130969556,
            2130969557, 2130969558, 2130969559 };

    /**
     * Constants run upward from 0 in the case-sensitive order of their name suffixes, which is why
     * BackGround precedes Background. Inserting an attribute mid-list shifts every later index.
     */
    public static final int COUISeekBar_couiSeekBarAdaptiveVibrator = 0;

    public static final int COUISeekBar_couiSeekBarBackGroundEnlargeScale = 1;

    public static final int COUISeekBar_couiSeekBarBackgroundColor = 2;

    public static final int COUISeekBar_couiSeekBarBackgroundHeight = 3;

    public static final int COUISeekBar_couiSeekBarBackgroundHighlightColor = 4;

    public static final int COUISeekBar_couiSeekBarBackgroundRadius = 5;

    public static final int COUISeekBar_couiSeekBarBackgroundRoundCornerWeight = 6;

    public static final int COUISeekBar_couiSeekBarDeformation = 7;

    public static final int COUISeekBar_couiSeekBarEnableVibrator = 8;

    public static final int COUISeekBar_couiSeekBarInnerShadowSize = 9;

    public static final int COUISeekBar_couiSeekBarMaxWidth = 10;

    public static final int COUISeekBar_couiSeekBarMinHeight = 11;

    public static final int COUISeekBar_couiSeekBarPhysicsEnable = 12;

    public static final int COUISeekBar_couiSeekBarProgressColor = 13;

    public static final int COUISeekBar_couiSeekBarProgressEnlargeScale = 14;

    public static final int COUISeekBar_couiSeekBarProgressFull = 15;

    public static final int COUISeekBar_couiSeekBarProgressHeight = 16;

    public static final int COUISeekBar_couiSeekBarProgressPaddingHorizontal = 17;

    public static final int COUISeekBar_couiSeekBarProgressRadius = 18;

    public static final int COUISeekBar_couiSeekBarProgressRoundCornerWeight = 19;

    public static final int COUISeekBar_couiSeekBarProgressScaleRadius = 20;

    public static final int COUISeekBar_couiSeekBarShadowColor = 21;

    public static final int COUISeekBar_couiSeekBarShadowSize = 22;

    public static final int COUISeekBar_couiSeekBarShowGlitterEffect = 23;

    public static final int COUISeekBar_couiSeekBarShowProgress = 24;

    public static final int COUISeekBar_couiSeekBarShowText = 25;

    public static final int COUISeekBar_couiSeekBarShowThumb = 26;

    public static final int COUISeekBar_couiSeekBarStartMiddle = 27;

    public static final int COUISeekBar_couiSeekBarText = 28;

    public static final int COUISeekBar_couiSeekBarTextColor = 29;

    public static final int COUISeekBar_couiSeekBarTextMarginTop = 30;

    /**
     * Slot 31 holds 2130969556, the last entry of the eighth row of four.
     */
    public static final int COUISeekBar_couiSeekBarThumbColor = 31;

    public static final int COUISeekBar_couiSeekBarThumbOutRadius = 32;

    public static final int COUISeekBar_couiSeekBarThumbShadowColor = 33;

    /**
     * Last valid slot here, since 34 plus one equals the array length of 35.
     */
    public static final int COUISeekBar_couiSeekBarThumbShadowSize = 34;

    /**
     * Thirty ascending ids with a single skip after slot 24. Slots 0 to 24 hold consecutive ids
     * ending at 2130969757, so slot 25 holds 2130969759.
     */
    public static final int[] COUIVerticalSeekBar = {
            2130969733, 2130969734, 2130969735, 2130969736,
            2130969737, 2130969738, 2130969739, 2130969740,
            2130969741, 2130969742, 2130969743, 2130969744,
            2130969745, 2130969746, 2130969747, 2130969748,
            2130969749, 2130969750, 2130969751, 2130969752,
            2130969753, 2130969754, 2130969755, 2130969756,
            2130969757, 2130969759, 2130969760, 2130969761,
            2130969762, 2130969763 };

    /**
     * These indices restart at 0 and refer only to COUIVerticalSeekBar. Used against COUISeekBar,
     * one would read an unrelated slot.
     */
    public static final int COUIVerticalSeekBar_couiVerticalSeekBarAdaptiveVibrator = 0;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackGroundEnlargeScale = 1;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackGroundRadiusEnlargeScale = 2;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundColor = 3;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundHighlightColor = 4;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundRadius = 5;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundRoundCornerWeight = 6;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundWidth = 7;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarDeformation = 8;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarEnableVibrator = 9;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarMaxHeight = 10;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarMinWidth = 11;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarPhysicsEnable = 12;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressColor = 13;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressEnlargeScale = 14;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressFull = 15;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressPaddingVertical = 16;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressRadius = 17;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressRadiusEnlargeScale = 18;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressRoundCornerWeight = 19;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressScaleRadius = 20;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarProgressWidth = 21;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarShowProgress = 22;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarShowText = 23;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarShowThumb = 24;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarText = 25;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarTextColor = 26;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarTextMarginTop = 27;

    public static final int COUIVerticalSeekBar_couiVerticalSeekBarThumbColor = 28;

    /**
     * Final slot 29 matches the array length of 30. Appending an id needs a new constant with
     * value 30.
     */
    public static final int COUIVerticalSeekBar_couiVerticalSeekBarThumbOutRadius = 29;
}

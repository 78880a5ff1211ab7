/*
 * Collects fixed int constants for text sizes, spacings and margins used by calendar views. Fields
 * are named by size and unit, but their values do not follow size order: the value of dp_10 is
 * below that of dp_2. A size must therefore be taken through its named field, never reached by
 * adding an offset to another constant. As static final ints with constant initialisers, they are
 * inlined into callers at compile time.
 */
package app.calendar.resource;

/**
 * dimen dp sp 资源管理类
 */
public final class DimenResources {

    // Sp units.
    public static final int sp_8  = 2131168322;
    /**
     * sp_8 above through sp_18 are the text-size constants; the set has gaps, so a size not listed
     * has no field.
     */
    public static final int sp_9  = 2131168323;
    public static final int sp_12 = 2131168299;
    public static final int sp_14 = 2131168301;
      public static final int sp_16 = 2131168302;
      public static final int sp_18 = 2131168304;

    // Dp units.
    public static final int dp_1    = 2131167042;
    public static final int dp_2    = 2131167103;
    public static final int dp_3    = 2131167130;
    public static final int dp_4    = 2131167148;
    public static final int dp_5    = 2131167163;
    public static final int dp_6    = 2131167174;
    public static final int dp_7    = 2131167186;
    public static final int dp_8    = 2131167195;
    public static final int dp_9    = 2131167203;
    public static final int dp_10   = 2131167043;
    public static final int dp_12   = 2131167057;
    public static final int dp_14   = 2131167070;
    public static final int dp_15   = 2131167074;
    public static final int dp_16   = 2131167083;
    public static final int dp_18   = 2131167092;
    public static final int dp_22   = 2131167110;
    public static final int dp_40   = 2131167149;
    public static final int dp_60   = 2131167176;
    public static final int dp_66   = 2131167182;


    /**
     * Further dp constants with underscore-separated names; dp_13 and dp_20 also sit here, apart
     * from the plain sizes above.
     */
    public static final int dp_1_5  = 2131167101;
    public static final int dp_2_5  = 2131167128;
    public static final int dp_9_5  = 2131167208;
    public static final int dp_11_2 = 2131167055;
    public static final int dp_12_5 = 2131167062;
    public static final int dp_13   = 2131167063;
    public static final int dp_13_5 = 2131167069;
    public static final int dp_15_7 = 2131167082;
    public static final int dp_16_5 = 2131167087;
    public static final int dp_19_5 = 2131167096;
    public static final int dp_20   = 2131167104;
    public static final int dp_61   = 2131167178;
    public static final int dp_70   = 2131167189;
    public static final int dp_72   = 2131167190;

    public static final int dp_240  = 2131167116;
    public static final int dp_point_33 = 2131167303;
    public static final int dp_0_4  = 2131167038;
    public static final int dp_11 = 2131167050;
    public static final int dp_11_5 = 2131167056;

    /**
     * Hour-column spacing comes in min, small, medium and large variants for the left margin, and
     * small, medium and large for the right; code choosing a variant must pick matching fields
     * itself.
     */
    public static final int min_hours_width = 2131167902;
    public static final int hours_left_margin_small = 2131167378;
    public static final int hours_left_margin_medium = 2131167376;
    public static final int hours_left_margin_large = 2131167375;
    public static final int hours_left_margin_min = 2131167377;
    public static final int hours_right_margin_small = 2131167381;
    public static final int hours_right_margin_medium = 2131167380;
    public static final int hours_right_margin_large = 2131167379;

    public static final int ampm_text_size_large = 2131165413;
    public static final int ampm_text_size_small = 2131165414;

    public static final int fold_date_text_size = 2131167348;
    public static final int date_text_size = 2131166889;
    public static final int event_text_size = 2131167336;
    public static final int lunar_text_size = 2131167433;


    /**
     * Two lunar offset variants; which one applies is decided by the caller, not by these
     * constants.
     */
    public static final int lunar_off_set = 2131167431;
    public static final int lunar_off_set_not_chinese = 2131167432;

    public static final int week_bar_height= 2131168591;
    public static final int day_sign_size= 2131166894;

}

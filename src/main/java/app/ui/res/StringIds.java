/*
 * Holds integer string ids as compile-time constants, all in the 0x7f12xxxx range, listed in
 * case-sensitive name order, which here is also strictly increasing value order.
 */
package app.ui.res;

/**
 * String resource ids.
 */
public final class StringIds {
    /**
     * Each field is static final with a constant initializer, so Java copies its number into every
     * class that reads it; a changed value takes effect elsewhere only after those classes are
     * recompiled.
     */
    public static final int abc = 0x7f120005;
    /**
     * byteShort is one below byteSpeed (0x7f1200da, 0x7f1200db), but for kilo, mega, giga, tera
     * and peta the ByteSpeed id comes first, e.g. kiloByteSpeed 0x7f120525 before kilobyteShort
     * 0x7f120526, because capital B sorts before lowercase b; Short plus one is not always Speed.
     */
    public static final int byteShort = 0x7f1200da;
    public static final int byteSpeed = 0x7f1200db;
    /**
     * The ten coui_accessibility ids fill 0x7f1201e6 to 0x7f1201ef with no gap, one value per name
     * in name order.
     */
    public static final int coui_accessibility_checked = 0x7f1201e6;
    public static final int coui_accessibility_chosen = 0x7f1201e7;
    public static final int coui_accessibility_partchecked = 0x7f1201e8;
    public static final int coui_accessibility_select = 0x7f1201e9;
    public static final int coui_accessibility_select_all = 0x7f1201ea;
    public static final int coui_accessibility_selected = 0x7f1201eb;
    public static final int coui_accessibility_switch = 0x7f1201ec;
    public static final int coui_accessibility_unchecked = 0x7f1201ed;
    public static final int coui_accessibility_unchosen = 0x7f1201ee;
    public static final int coui_accessibility_unselected = 0x7f1201ef;
    /**
     * The three coui_loading_rotating_json ids are consecutive, 0x7f1201f9 to 0x7f1201fb.
     */
    public static final int coui_loading_rotating_json = 0x7f1201f9;
    public static final int coui_loading_rotating_json_dark = 0x7f1201fa;
    public static final int coui_loading_rotating_json_light = 0x7f1201fb;
    public static final int coui_slide_delete = 0x7f120219;
    public static final int coui_toolbar_navigation_back = 0x7f120220;
    public static final int coui_view_inflater_class = 0x7f12023d;
    public static final int def = 0x7f120283;
    public static final int ghi = 0x7f120482;
    public static final int gigaByteSpeed = 0x7f120483;
    public static final int gigabyteShort = 0x7f120484;
    public static final int jkl = 0x7f12050f;
    public static final int kiloByteSpeed = 0x7f120525;
    public static final int kilobyteShort = 0x7f120526;
    public static final int megaByteSpeed = 0x7f12058e;
    public static final int megabyteShort = 0x7f12058f;
    public static final int mno = 0x7f12059a;
    public static final int more_time_download = 0x7f1205db;
    public static final int most_time_download = 0x7f1205e0;
    public static final int petaByteSpeed = 0x7f1206fb;
    public static final int petabyteShort = 0x7f1206fc;
    public static final int pqrs = 0x7f120709;
    /**
     * switch_loading, switch_off and switch_on take consecutive values 0x7f120924 to 0x7f120926.
     */
    public static final int switch_loading = 0x7f120924;
    public static final int switch_off = 0x7f120925;
    public static final int switch_on = 0x7f120926;
    public static final int teraByteSpeed = 0x7f12093f;
    public static final int terabyteShort = 0x7f120940;
    public static final int tuv = 0x7f120aa5;
    public static final int wxyz = 0x7f120b0b;
    /**
     * The three ymdw ids are consecutive, 0x7f120b18 to 0x7f120b1a, and ymdwshm holds the highest
     * value in the file.
     */
    public static final int ymdw = 0x7f120b18;
    public static final int ymdwhm = 0x7f120b19;
    public static final int ymdwshm = 0x7f120b1a;
}

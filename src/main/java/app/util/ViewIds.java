/*
 * Holds named int constants for use by name. Four of them (bothLine, bottomLine, noneLine,
 * topLine) are set inline as compile-time constants, and the other eighteen are blank finals
 * assigned in the static block.
 */
package app.util;

public final class ViewIds {
    public static final int ad_max_advertiser;
    public static final int ad_max_button;
    public static final int ad_max_desc;
    public static final int ad_max_flag;
    public static final int ad_max_icon;
    public static final int ad_max_media_container;
    public static final int ad_max_title;
    public static final int ad_options_view;
    /**
     * Set inline, so classes compiled against it keep their own copy, and it can be used as a
     * switch case label.
     */
    public static final int bothLine = 2131362093;
    public static final int bottomLine = 2131362096;
    public static final int btn_confirm;
    public static final int iv_container;
    public static final int noneLine = 2131363251;
    public static final int scroll_button;
    public static final int scroll_text;
    public static final int star_rating_view;
    public static final int title_scroll_view;
    public static final int topLine = 2131363884;
    public static final int txt_exit;
    public static final int txt_statement;
    public static final int txt_sub_statement;
    public static final int txt_title;

    static {
        // Assigns each of the eighteen blank finals exactly once, as Java requires; the values
        // rise in the same name order as the declarations.
        ad_max_advertiser = 2131361903;
        ad_max_button = 2131361904;
        ad_max_desc = 2131361905;
        ad_max_flag = 2131361906;
        ad_max_icon = 2131361907;
        ad_max_media_container = 2131361908;
        ad_max_title = 2131361909;
        ad_options_view = 2131361912;
        btn_confirm = 2131362134;
        iv_container = 2131362842;
        scroll_button = 2131363520;
        scroll_text = 2131363526;
        star_rating_view = 2131363656;
        title_scroll_view = 2131363831;
        txt_exit = 2131364181;
        txt_statement = 2131364184;
        txt_sub_statement = 2131364186;
        txt_title = 2131364187;
    }
}

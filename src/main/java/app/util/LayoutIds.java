/*
 * Holds three named int constants, all assigned in the static block, so no caller inlines them.
 */
package app.util;

public final class LayoutIds {
    public static final int ad_max_layout;
    public static final int ad_max_placeholder;
    public static final int custom_full_page_statement;

    static {
        ad_max_layout = 2131558491;
        ad_max_placeholder = 2131558492;
        custom_full_page_statement = 2131558727;
    }
}

/*
 * Mirrors twelve view ids from R.id under unchanged names, kept in alphabetical order. Each value
 * is an id to look a view up by, so it only finds a view in a layout that declares that same id.
 */
package res;

/** The todo scene card's id ids, as its views and texts name them. */
public final class ResourceIds {
    public static final int container = R.id.container;
    public static final int eav_input_title_wave = R.id.eav_input_title_wave;
    public static final int fl_create_icon_list = R.id.fl_create_icon_list;
    public static final int fl_input_content = R.id.fl_input_content;
    public static final int iv_cancel_icon = R.id.iv_cancel_icon;
    public static final int iv_create_icon_list = R.id.iv_create_icon_list;
    public static final int iv_create_icon_mask = R.id.iv_create_icon_mask;
    public static final int ll_alert_time = R.id.ll_alert_time;
    public static final int sv_input_content = R.id.sv_input_content;
    public static final int title_bar = R.id.title_bar;
    public static final int tv_alert_time = R.id.tv_alert_time;
    public static final int tv_input_content = R.id.tv_input_content;
}

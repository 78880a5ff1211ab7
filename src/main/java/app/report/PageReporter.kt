/*
 * Reports page analytics through EventReporter under one shared first id, with a separate second
 * id per kind of event. These methods do no null check and pass the context straight on. They use
 * the recordEvent call without the trailing flag.
 */
package app.report

import android.content.Context
import app.statistics.EventReporter

object PageReporter {

    /**
     * 点击事件
     */
    fun reportClickEvent(context: Context?, value: String) {
        val map = LinkedHashMap<String, String>().apply {
            put("click_type", value)
        }
        EventReporter.recordEvent(context, "2001444", "200144401", map)
    }

    /**
     * 上报页面参数
     */
    fun reportEventMap(context: Context?, map: Map<String, String>?) {
        // The caller's map, which may be null, is forwarded as given, with no keys added.
        EventReporter.recordEvent(
            context,
            "2001444",
            "200144403",
            map
        )
    }

    fun reportPageView(context: Context?, page: String) {
        val map = LinkedHashMap<String, String>().apply {
            put("page_name", page)
        }
        EventReporter.recordEvent(context, "2001444", "200144402", map)
    }
}

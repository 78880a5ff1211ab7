/*
 * Packs the vendor id, brand and model from the extra map plus the OS version into a JSON object
 * and dispatches it as a HeaderDataEvent to the ELog2SP target. A JSONException is logged rather
 * than thrown.
 */
package app.io

import android.content.Context
import com.customer.feedback.sdk.util.HeaderInfoHelper
import com.customer.feedback.sdk.util.LogUtil
import dispatch.DispatchTarget
import dispatch.EventDispatcher
import feedbackevent.HeaderDataEvent
import org.json.JSONException
import org.json.JSONObject

class HeaderRecorder(context: Context) {

    @JvmField
    var context: Context = context.applicationContext

    fun recordHeaderData(extra: Map<String, String?>) {
        try {
            val data = JSONObject()
            // Missing keys give null, and JSONObject.put with a null value removes the key, so
            // absent headers are left out.
            data.put("openId", extra["FB-VAID"])
            data.put("brand", extra["FB-BRAND"])
            data.put("model", extra["FB-MODEL"])
            data.put("os", HeaderInfoHelper.getVersion())
            EventDispatcher.dispatch(DispatchTarget.ELog2SP, HeaderDataEvent(data))
        } catch (e: JSONException) {
            LogUtil.e("feedbackf.feedbackc", "recordHeaderData: ${e.message}")
        }
    }

}

/*
 * Posts a short toast to the main looper, so a caller on any thread can show one. Each call first
 * looks up the application and drops the message silently when there is none. The showToast and
 * showShort names lead to show.
 */
package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.coloros.calendar.app.app.CustomBaseApplication

/** Shows a short toast from any thread, with the application's context. */
object ToastHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(resId: Int) {
        val context = CustomBaseApplication.getApplication() ?: return
        show(context.getString(resId))
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        val context = CustomBaseApplication.getApplication() ?: return
        // Posting hands the toast to the main thread, which has the looper a toast needs, even
        // when the caller already runs there.
        mainHandler.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(resId: Int) = show(resId)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text)
}

package viewstyle

import android.view.View
import android.widget.TextView

/** Small style setters for list rows: a colour line, a text colour, a dimmed (disabled) look. */
object ViewStyleUtils {
    @JvmStatic
    fun setLineColor(view: View, color: Int) {
        view.setBackgroundColor(color)
    }

    @JvmStatic
    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }

    /** A dimmed row is shown disabled; its colours are set apart from this. */
    @JvmStatic
    fun setDisabledStyle(view: View, dimmed: Boolean) {
        view.isEnabled = !dimmed
    }
}

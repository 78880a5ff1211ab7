package app.brivavik

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import brivavik.BrivaVikInfo
import com.oplus.calendar.R
import log.Logger2

/**
 * The force reminder over other apps when the phone is unlocked: the reminder's title, time and
 * place at the top of the screen, with snooze and close buttons and, when the reminder links an app,
 * its button. A tap on the reminder opens it.
 */
object BrivaVikWindow {
    private const val TAG = "BrivaVikWindow"
    private var shown: View? = null

    @JvmStatic
    fun show(context: Context, info: BrivaVikInfo, listener: BrivaVikListener) {
        dismiss()
        // Each answer silences the ringtone and closes the window before the listener runs.
        fun close(answer: () -> Unit) = View.OnClickListener {
            BrivaVikRingtoneManager.stopRingtone(context)
            dismiss()
            answer()
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.coui_color_background))
            setOnClickListener(close { listener.onClick() })
        }
        listOf(info.title, info.alertTimeText, info.location).filter { !it.isNullOrEmpty() }
            .forEach { content.addView(TextView(context).apply { text = it }) }
        val buttons = LinearLayout(context)
        buttons.addView(Button(context).apply {
            setText(R.string.snooze_alert)
            setOnClickListener(close { listener.onStop() })
        })
        buttons.addView(Button(context).apply {
            setText(R.string.cancel)
            setOnClickListener(close { listener.onCancel() })
        })
        if (!info.goAppButtonText.isNullOrEmpty()) {
            buttons.addView(Button(context).apply {
                text = info.goAppButtonText
                setOnClickListener(close { listener.onStart() })
            })
        }
        content.addView(buttons)
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP }
        try {
            context.getSystemService(WindowManager::class.java).addView(content, params)
            shown = content
        } catch (e: RuntimeException) {
            Logger2.error(TAG, "show failed: ${e.message}")
        }
    }

    @JvmStatic
    fun dismiss() {
        val view = shown ?: return
        shown = null
        runCatching { view.context.getSystemService(WindowManager::class.java).removeView(view) }
            .onFailure { Logger2.error(TAG, "dismiss failed: ${it.message}") }
    }
}

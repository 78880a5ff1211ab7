/*
 * Preference row for the About screen that uses a custom layout and renders a date bitmap once,
 * when the row is constructed. Each time the row is bound, it puts that same bitmap into the icon
 * view and fills the version text with the app version.
 */
package com.android.calendar.oppo.preferences

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.util.DateIconRenderer
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.calendar.R

class AboutPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    private var logoBitmap:Bitmap? = null

    init {
        layoutResource = R.layout.about_preference
        if (context != null) {
            logoBitmap =  DateIconRenderer.getDateBitmap(context)
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Both views are looked up by id and cast with as?. A missing id or a view of another type
        // gives null, and that part of the row is skipped.
        val versionView = holder?.findViewById(R.id.tv_version)?.let { it as? TextView }
        val iconView = holder?.findViewById(R.id.icon)?.let { it as? ImageView }
        iconView?.setImageBitmap(logoBitmap)

        versionView?.text =  context.getString(R.string.version_, OPlusCalendarApplication.getVersion(
            context,
            true,
            true
        ))
    }
}

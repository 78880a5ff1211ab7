/*
 * Tab view for TitleSlidingTabLayout that holds a title and inflates one TextView to show it,
 * styled with the layout's paddings, typefaces and text colours. Selection is read from the
 * layout's selected position, and clicks are passed back to the layout's selectTab. setSelected
 * restyles the text when the state differs and always passes the flag on to the TextView, while
 * reset clears the title and position for reuse.
 */
package calendar.ui.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import app.util.TextSizeUtils
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.oplus.calendar.R

/**
 * A tab in a tab layout. Contains the text of the tab.
 */
class TabView(context: Context, parent: TitleSlidingTabLayout) :
    LinearLayout(context) {

    private var tabLayout: TitleSlidingTabLayout? = parent
    private var text: CharSequence? = null
    var textView: TextView? = null
        private set
    /**
     * -1 means no position, so a reset tab reads as selected only if the layout's
     * selectedTabPosition is also -1.
     */
    var position: Int = -1

    /**
     * Selection comes from the layout rather than the View's own flag, so setSelected's change
     * check compares against the layout's current position.
     */
    override fun isSelected(): Boolean =
        tabLayout != null && tabLayout!!.selectedTabPosition == position

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        isClickable = true
    }

    fun reset() {
        text = null
        position = -1
        isSelected = false
    }

    /**
     * Every click selects this tab through the layout and is reported as handled.
     */
    override fun performClick(): Boolean {
        selectTab()
        return true
    }


    fun selectTab() {
        val tb = tabLayout
        if (tb != null) {
            tb.selectTab(this, true)
        }
    }

    fun setTitle(text: CharSequence?): TabView {
        this.text = text
        updateTextView()
        return this
    }

    fun getText(): CharSequence {
        return text ?: ""
    }

    /**
     * A null or empty title hides the given TextView and clears it; a non-empty one shows it and
     * also makes this tab visible.
     */
    fun applyTextTo(textView: TextView?) {
        val tm = textView ?: return
        if (text.isNullOrEmpty()) {
            tm.visibility = GONE
            tm.text = null
        } else {
            tm.text = text
            tm.visibility = VISIBLE
            visibility = VISIBLE
        }
    }

    fun updateTextView() {
        // Inflated and padded only on the first call; later calls just restyle the existing
        // TextView.
        if (textView == null) {
            val inflater = LayoutInflater.from(context)
            textView =
                inflater.inflate(R.layout.title_tab_layout_text, this, false) as TextView
            addView(textView)

            tabLayout?.let {
                ViewCompat.setPaddingRelative(
                    textView!!,
                    it.tabPaddingStart,
                    it.tabPaddingTop,
                    it.tabPaddingEnd,
                    it.tabPaddingBottom
                )
            }
            COUIChangeTextUtil.adaptBoldAndMediumFont(textView, isSelected)
        }
        // The size in pixels is set from the scaled dp_14 dimension on every call.
        textView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TextSizeUtils.getScaledSize(context, R.dimen.dp_14, null).toFloat()
        )

        if (isSelected) {
            textView?.typeface = tabLayout?.selectedTypeface
            tabLayout?.let {
                textView?.setTextColor(it.selectedTextColor)
            }
        } else {
            textView?.typeface = tabLayout?.normalTypeface
            tabLayout?.let {
                textView?.setTextColor(it.normalTextColor)
            }
        }
        textView?.includeFontPadding = false
        applyTextTo(textView)
    }

    override fun setSelected(selected: Boolean) {
        // Both checks run before super.setSelected: changed uses the layout-derived state, and
        // textViewSelected catches a TextView whose own flag differs, so the typeface and colour
        // are reapplied if either differs from the requested state.
        val changed = isSelected != selected
        val textViewSelected = (textView != null) && (textView!!.isSelected != selected)
        super.setSelected(selected)
        if (changed || textViewSelected) {
            textView?.let {
                if (selected) {
                    it.typeface = tabLayout?.selectedTypeface
                    tabLayout?.let {
                        textView?.setTextColor(it.selectedTextColor)
                    }
                } else {
                    it.typeface = tabLayout?.normalTypeface
                    tabLayout?.let {
                        textView?.setTextColor(it.normalTextColor)
                    }
                }
            }
        }
        // Force dark is allowed only while the title is unselected, so the selected text colour is
        // not altered by dark mode.
        textView?.let {
            COUIDarkModeUtil.setForceDarkAllow(
                it, !selected
            )
        }
        // Always dispatch this to the child views, regardless of whether the value has
        // changed
        textView?.let {
            it.isSelected = selected
        }
    }
}

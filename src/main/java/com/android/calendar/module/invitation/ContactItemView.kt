/*
 * Draws one contact row: the name and email with the search match tinted, and a round badge
 * showing the name's first letter. bindViews must run before bindData or setDividerVisible,
 * because the badge views and the divider are dereferenced with !!, while the name and email views
 * are simply skipped when null. Each bind keeps the bound attendee in mContact.
 */
package com.android.calendar.module.invitation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.utils.ResourceIdHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.calendar.R
import java.util.Locale

class ContactItemView : RelativeLayout {
    var mContactNameTextView: TextView? = null
    var mContactMailTextView: TextView? = null
    var mContactLetterTextView: TextView? = null
    var mContactHeadCardView: FrameLayout? = null
    var mCheckBox: COUICheckBox? = null
    var mContact: Attendee? = null
    var mDivider: View? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    fun bindData(data: Attendee, searchKey: String? = null) {
        mContact = data
        data?.apply {
            // The first character of the name, shown uppercased in the badge.
            val letter = name.take(1)
            mContactMailTextView?.let {
                highlightMatch(it, email, searchKey)
            }
            mContactNameTextView?.let {
                highlightMatch(it, name, searchKey)
            }
            // For an empty name, the badge text and background are cleared.
            if (!TextUtils.isEmpty(name)) {
                mContactLetterTextView!!.text = letter.uppercase()
                val drawable: Drawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    // The badge fill color comes from the email through ResourceIdHelper.
                    setColor(ResourceIdHelper.getResourceIdByName(email))
                }
                mContactHeadCardView!!.background = drawable
            } else {
                mContactLetterTextView!!.text = ""
                mContactHeadCardView!!.background = null
            }
        }

    }


    /**
     * Shows plain text when the text or key is empty or no match is found; otherwise only the
     * first match is tinted with the primary color.
     */
    fun highlightMatch(textView: TextView, text: String?, searchKey: String?) {
        if (text.isNullOrEmpty() || searchKey.isNullOrEmpty()) {
            textView.text = text
            return
        }

        // The contains check uses default-locale lowercasing, while indexOf below ignores case
        // character by character, so the index check still covers the case where the two disagree.
        val lowerText = text.lowercase(Locale.getDefault())
        val lowerQuery = searchKey.lowercase(Locale.getDefault())


        if (!lowerText.contains(lowerQuery)) {
            textView.text = text
            return
        }

        val spannable = SpannableString(text)
        // Positions come from the original text. Example: text "Anna" with key "nn" gives span
        // 1..3.
        val startIndex = text.indexOf(searchKey, ignoreCase = true)
        if (startIndex < 0) {
            textView.text = text
            return
        }
        val endIndex = startIndex + searchKey.length


        val highlightColor = ScrollAnimationHelper.getPrimaryColor(textView.context)
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        textView.text = spannable
    }


    /**
     * Must be called once after inflation and before any bind, because the other methods use the
     * fields it fills.
     */
    fun bindViews() {
        mContactNameTextView = findViewById(R.id.tv_name)
        mContactMailTextView = findViewById(R.id.tv_mail)
        mContactLetterTextView = findViewById(R.id.tv_letter)
        mContactHeadCardView = findViewById(R.id.cv_head)
        mCheckBox = findViewById(R.id.check_box)
        mDivider = findViewById(R.id.contact_item_div)
    }

    fun setDividerVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes up no space.
        mDivider!!.visibility = if (isVisible) VISIBLE else GONE
    }
}

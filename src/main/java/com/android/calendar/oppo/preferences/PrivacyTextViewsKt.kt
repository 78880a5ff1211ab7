/*
 * Builds privacy-style text in code. LinearLayout extensions add styled TextViews, bullet rows and
 * fixed-height spacers, and TextView extensions append formatted string resources as plain, bold
 * or clickable text. The layout builders hand each new TextView to a receiver block, so callers
 * chain the append functions inside it to fill the view before it is attached. Both link builders
 * put a COUIClickableSpan over each link range that passes the matched value or URL to the
 * callback, and both set LinkMovementMethod so taps reach the spans.
 */
package com.android.calendar.oppo.preferences

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.config.listener.ColorResolver
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.oplus.calendar.R
import density.DensityUtils
import android.text.Html

/**
 * The block runs after the defaults set here, so it can override them, and before the view is
 * attached.
 */
fun LinearLayout.addTextView(extraLineSpacing: Boolean, block: TextView.() -> Unit) {
    val textView = TextView(getContext())
    textView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    if (extraLineSpacing) {
        // Line height becomes 1.4 times the font's natural spacing, with no added pixels.
        textView.setLineSpacing(0.0f, 1.4f)
    }
    textView.setGravity(Gravity.START)
    textView.setTextAppearance(R.style.ExportPrivacyNormalText)
    block(textView)
    addView(textView)
}

/**
 * This is a horizontal row holding a 5dp dot and the text. The dot has an 8dp
 * margin on the left, top and right and none below.
 */
fun LinearLayout.addBulletItem(extraLineSpacing: Boolean, block: TextView.() -> Unit) {
    val linearLayout = LinearLayout(getContext())
    linearLayout.setOrientation(LinearLayout.HORIZONTAL)
    linearLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    val imageView = ImageView(linearLayout.getContext())
    val layoutParams =
        LinearLayout.LayoutParams(DensityUtils.dp2px(5.0f), DensityUtils.dp2px(5.0f))
    val margin = DensityUtils.dp2px(8.0f)
    layoutParams.setMargins(margin, margin, margin, 0)
    imageView.setLayoutParams(layoutParams)
    // The circle drawable is tinted, so the dot takes the my_home_selected color.
    imageView.setImageTintList(
        ColorStateList.valueOf(
            ColorResolver.getColor(
                imageView.getContext(),
                R.color.my_home_selected,
            )
        )
    )
    imageView.setImageResource(R.drawable.back_today_circle_bg)
    linearLayout.addView(imageView)
    // The text view goes into the row, not into this layout, so block styles the text beside the
    // dot.
    linearLayout.addTextView(extraLineSpacing, block)
    addView(linearLayout)
}

/**
 * height is taken as pixels with no density conversion, and the view is 1px wide.
 */
fun LinearLayout.addSpacer(height: Int) {
    val spaceView = View(getContext())
    spaceView.setLayoutParams(ViewGroup.LayoutParams(1, height))
    addView(spaceView)
}

/**
 * Formats the resource with values and makes the first occurrence of each value clickable, passing
 * that value to callback. For 'Read %1$s and %2$s' with Terms and Policy, the text is 'Read Terms
 * and Policy' and the spans cover 5 to 10 and 15 to 21. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. A
 * null callback leaves the spans clickable but inert.
 */
fun TextView.appendClickableLinks(
    @StringRes resId: Int,
    values: Array<String>,
    callback: ((String) -> Unit)?,
) {
    val string = getContext().getString(resId, *values)
    val spannableString = SpannableString(string)
    for (value in values) {
        val indexOf: Int = string.indexOf(value, 0, false)
        val clickableSpan = COUIClickableSpan(getContext())
        clickableSpan.setStatusBarClickListener { callback?.invoke(value) }
        spannableString.setSpan(
            clickableSpan,
            indexOf,
            indexOf + value.length,
            33
        )
    }
    append(spannableString)
    setMovementMethod(LinkMovementMethod.getInstance())
}

/**
 * Parses the formatted resource as HTML and swaps each URLSpan for a COUIClickableSpan on the same
 * range that passes the URL to callback. With clickable false the links are only removed, leaving
 * plain text. Because values is a vararg placed before callback, callback can only be given by
 * name or as a trailing lambda.
 */
fun TextView.appendHtmlLinks(
    @StringRes resId: Int,
    clickable: Boolean = true, vararg values: String,
    callback: ((String) -> Unit)? = null
) {
    val spannedFromHtml: Spanned =
        Html.fromHtml(getContext().getString(resId, *values), 0, null, null)
    val spannableStringBuilder =
        spannedFromHtml as SpannableStringBuilder // cast
    val urlSpans: Array<URLSpan> = spannableStringBuilder.getSpans(
        0,
        spannableStringBuilder.length,
        URLSpan::class.java
    ) as Array<URLSpan> // cast
    for (urlSpan in urlSpans) {
        val spanStart: Int = spannableStringBuilder.getSpanStart(urlSpan)
        val spanEnd: Int = spannableStringBuilder.getSpanEnd(urlSpan)
        // The original flags are reused so the replacement span behaves the same at its edges.
        val spanFlags: Int = spannableStringBuilder.getSpanFlags(urlSpan)
        val clickableSpan = COUIClickableSpan(getContext())
        clickableSpan.setStatusBarClickListener { callback?.invoke(urlSpan.getURL()) }
        // URLSpan is itself a ClickableSpan; left in place, a tap would also launch the URL
        // directly.
        spannableStringBuilder.removeSpan(urlSpan)
        if (clickable) {
            spannableStringBuilder.setSpan(
                clickableSpan,
                spanStart, spanEnd, spanFlags
            )
        }
    }
    append(spannableStringBuilder)
    setMovementMethod(LinkMovementMethod.getInstance())
}

/**
 * Appends the formatted string as plain text, with no spans.
 */
fun TextView.appendFormatted(@StringRes resId: Int, vararg formatArgs: String) {
    append(getContext().getString(resId, *formatArgs))
}

/**
 * Styles only the appended string with ExportPrivacyBoldText, spanning its full length and
 * exclusive at both ends, so text already in the view keeps its style.
 */
fun TextView.appendBoldFormatted(
    @StringRes resId: Int,
    vararg formatArgs: String
) {
    val string = getContext().getString(resId, *formatArgs)

    val textAppearanceSpan =
        TextAppearanceSpan(getContext(), R.style.ExportPrivacyBoldText)

    val spannableStringBuilder: SpannableStringBuilder =
        SpannableStringBuilder(string)
    spannableStringBuilder.setSpan(textAppearanceSpan, 0, string.length, 33)
    append(spannableStringBuilder)
}

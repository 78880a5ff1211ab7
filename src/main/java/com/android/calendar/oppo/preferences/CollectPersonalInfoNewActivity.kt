/*
 * Builds a long text page entirely in code. onCreate applies background colors, inflates the
 * layout, wires the toolbar, clears the container and hands it to buildContent. buildContent
 * appends spacer Views and TextViews in display order through extension helpers on
 * LinearLayoutCompat, so the order of its calls is the order on screen. Each TextView takes its
 * text from a string resource that setFormattedText parses as HTML, recoloring bold runs black and
 * replacing URL spans with COUIClickableSpan. Every spacing value is given in dp and turned into
 * pixels by toPixels using the current display metrics.
 */
package com.android.calendar.oppo.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.system.TypefaceUtils
import app.util.ColorUtils
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.support.BaseActivity
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import android.text.Html

class CollectPersonalInfoNewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the navigation area and the activity background take the same ColorUtils background
        // color, and both are set before the layout is inflated.
        setNavigationBackgroundColor(ColorUtils.getBackgroundColor())
        setBaseActivityBackgroundColor(ColorUtils.getBackgroundColor())
        setContentView(R.layout.activity_collect_personal_info_new)

        setupToolbar()

        val container = findViewById<LinearLayoutCompat>(R.id.container)
        // The inflated container is emptied first so that it holds only the views buildContent
        // adds, in the order it adds them.
        container.removeAllViews()
        buildContent(container)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(false)
        }

        // The navigation icon is mirrored only under a right-to-left layout, so the back arrow
        // flips there and stays as drawn in LTR.
        val layoutDirection = resources.configuration.layoutDirection
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        toolbar.navigationIcon?.isAutoMirrored = isRtl
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button is handled as back. The event still goes to super and its result is
        // returned, so the press is not reported as consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sections mostly come in runs whose 0f leading spacing puts each text right under the
     * previous one. The last section of a run passes spacerAfter = true, which adds a gap of 24 or
     * 30 dp (or the given spacerFirst/spacerSecond) chosen by addSpacerByOrientation.
     */
    private fun buildContent(container: LinearLayoutCompat) {
        container.addSpacer(16f)

        // Centering overrides the START gravity that addHeadingView sets, and setLargeTextSize
        // repeats its 16 sp default.
        container.addHeadingView { view ->
            view.setCenterGravity()
            view.applyMediumTypeface()
            view.setLargeTextSize()
            view.setFormattedText(R.string.calendar_personal_information_express_list)
        }

        container.addSection(24f, R.string.calendar_personal_information_time, spacerAfter = true)

        // This section overrides both gap heights, so 14 or 20 dp follows it, and it uses the
        // medium typeface.
        container.addSection(
            0f,
            R.string.calendar_personal_information_content_1,
            spacerAfter = true,
            spacerFirst = 14f,
            spacerSecond = 20f,
            medium = true
        )

        // Added with no leading spacer, so it sits directly under the gap left by the previous
        // section.
        container.addBodyView { view ->
            view.setFormattedText(R.string.calendar_personal_information_content_2)
        }

        container.addSection(0f, R.string.calendar_personal_information_content_3)

        container.addSection(0f, R.string.calendar_personal_information_content_4)

        container.addSection(0f, R.string.calendar_personal_information_content_5, spacerAfter = true)

        container.addBodyView { view ->
            view.setFormattedText(R.string.calendar_personal_information_content_6)
        }

        container.addSection(0f, R.string.calendar_personal_information_content_7)

        container.addSection(0f, R.string.calendar_personal_information_content_8)

        container.addSection(0f, R.string.calendar_personal_information_content_9, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_10)

        container.addSection(0f, R.string.calendar_personal_information_content_11)

        container.addSection(0f, R.string.calendar_personal_information_content_12)

        container.addSection(0f, R.string.calendar_personal_information_content_13, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_14)

        container.addSection(0f, R.string.calendar_personal_information_content_15)

        container.addSection(0f, R.string.calendar_personal_information_content_16)

        container.addSection(0f, R.string.calendar_personal_information_content_17, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_18)

        container.addSection(0f, R.string.calendar_personal_information_content_19)

        container.addSection(0f, R.string.calendar_personal_information_content_20)

        container.addSection(0f, R.string.calendar_personal_information_content_21, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_22)

        container.addSection(0f, R.string.calendar_personal_information_content_23)

        container.addSection(0f, R.string.calendar_personal_information_content_24)

        container.addSection(0f, R.string.calendar_personal_information_content_25, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_26)

        container.addSection(0f, R.string.calendar_personal_information_content_27)

        container.addSection(0f, R.string.calendar_personal_information_content_28)

        container.addSection(0f, R.string.calendar_personal_information_content_29, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_30)

        container.addSection(0f, R.string.calendar_personal_information_content_31)

        container.addSection(0f, R.string.calendar_personal_information_content_32)

        container.addSection(0f, R.string.calendar_personal_information_content_33, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_34)

        container.addSection(0f, R.string.calendar_personal_information_content_35)

        container.addSection(0f, R.string.calendar_personal_information_content_36)

        container.addSection(0f, R.string.calendar_personal_information_content_37, spacerAfter = true)

        container.addSection(0f, R.string.calendar_personal_information_content_38)

        container.addSection(0f, R.string.calendar_personal_information_content_39)

        container.addSection(0f, R.string.calendar_personal_information_content_40)

        container.addSection(0f, R.string.calendar_personal_information_content_41)

        // Bottom padding of 32 dp after the last section.
        container.addSpacer(32f)
    }

    /**
     * Adds a View 1 pixel wide whose height is heightDp in pixels, truncated by toInt; for example
     * 16 dp at density 2.75 gives 44 px. A height of 0f still adds a zero-height View. Returns the
     * receiver so calls can chain.
     */
    private fun LinearLayoutCompat.addSpacer(heightDp: Float): LinearLayoutCompat {
        val spacer = View(context)
        val params = ViewGroup.LayoutParams(
            1,
            heightDp.toPixels().toInt()
        )
        spacer.layoutParams = params
        addView(spacer)
        return this
    }

    private fun LinearLayoutCompat.addSpacerByOrientation(
        portraitHeightDp: Float,
        landscapeHeightDp: Float
    ): LinearLayoutCompat {
        // Screen width level 1 takes the first height and every other level takes the second, e.g.
        // 24 dp versus 30 dp with addSection's defaults.
        return if (CalendarSettings.getScreenWidthLevel() == 1) {
            addSpacer(portraitHeightDp)
        } else {
            addSpacer(landscapeHeightDp)
        }
    }

    /**
     * Appends a spacer, the body text, then optionally a trailing gap, so each section adds two or
     * three child views.
     */
    private fun LinearLayoutCompat.addSection(
        spacerBeforeDp: Float,
        textResId: Int,
        spacerAfter: Boolean = false,
        lightLine: Boolean = false,
        spacerFirst: Float = 24f,
        spacerSecond: Float = 30f,
        medium: Boolean = false
    ) {
        addSpacer(spacerBeforeDp)
        addBodyView { view ->
            view.setFormattedText(textResId)
            if (lightLine) {
                // The extra line spacing is scaled by font scale as well as density; see
                // setScaledLineSpacing.
                view.setScaledLineSpacing(8f)
            }
            if (medium) {
                view.applyMediumTypeface()
            }
        }
        if (spacerAfter) {
            addSpacerByOrientation(spacerFirst, spacerSecond)
        }
    }

    /**
     * block runs before addView, so the caller's styling is
     * set before the view is attached.
     */
    private fun LinearLayoutCompat.addBodyView(block: (TextView) -> Unit): LinearLayoutCompat {
        // The defaults (full width, wrapped height, 14 sp, black, no font padding) are set before
        // block runs, so block can override any of them.
        val textView = TextView(context).apply {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams = params
            gravity = Gravity.START
            textSize = 14f
            setBlackTextColor()
            includeFontPadding = false
        }
        block(textView)
        addView(textView)
        return this
    }

    private fun LinearLayoutCompat.addHeadingView(block: (TextView) -> Unit): LinearLayoutCompat {
        // Same as addBodyView except that the default size is 16 sp, set through setLargeTextSize.
        val textView = TextView(context).apply {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams = params
            gravity = Gravity.START
            setLargeTextSize()
            setBlackTextColor()
            includeFontPadding = false
        }
        block(textView)
        addView(textView)
        return this
    }

    private fun TextView.setLargeTextSize() {
        // TextView.textSize is in sp, so the size follows the user's font scale.
        textSize = 16f
    }

    private fun TextView.setBlackTextColor() {
        setTextColor(resources.getColor(R.color.black))
    }

    private fun TextView.setCenterGravity() {
        gravity = Gravity.CENTER
    }

    private fun TextView.applyMediumTypeface() {
        // Uses weight 500 on the medium sans-serif family, not italic.
        typeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false)
    }

    /**
     * replacements fill the string resource's format arguments before HTML parsing, and
     * onLinkClicked receives the link's URL when a replaced link is tapped. Every call in this
     * file uses both defaults.
     */
    private fun TextView.setFormattedText(
        textResId: Int,
        replacements: Array<String> = emptyArray(),
        onLinkClicked: ((String) -> Unit)? = null
    ) {
        val content = getString(textResId, *replacements)
        // Flags 0 selects the legacy HTML mode. The null image getter and tag handler mean images
        // and unknown tags get no custom handling.
        val spannableString: Spanned = Html.fromHtml(content, 0, null, null)
        // The parsed result is used as a SpannableStringBuilder so that spans can be added and
        // removed in place below.
        val spannableStringBuilder: SpannableStringBuilder = spannableString as SpannableStringBuilder
        // Only StyleSpans whose style is exactly BOLD are collected, so ITALIC and BOLD_ITALIC
        // runs are skipped.
        val bolds = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, StyleSpan::class.java)
        val boldList: MutableList<StyleSpan> = ArrayList()
        for (element in bolds) {
            if (element.style == Typeface.BOLD) {
                boldList.add(element)
            }
        }
        // Color bold runs black, leaving out the parts covered by clickable spans
        for (styleSpan in boldList) {
            var start: Int = spannableStringBuilder.getSpanStart(styleSpan)
            val end: Int = spannableStringBuilder.getSpanEnd(styleSpan)
            val flags: Int = spannableStringBuilder.getSpanFlags(styleSpan)
            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.black))
            // At this point links are still URLSpan, a ClickableSpan subtype. Linked text inside a
            // bold run is therefore found here and left without the black color.
            val clickableSpans = spannableStringBuilder.getSpans(start, end, ClickableSpan::class.java)
            if (clickableSpans.isEmpty()) {
                spannableStringBuilder.setSpan(colorSpan, start, end, flags)
            } else {
                // Colors the gaps between links. For example, a bold run 0..20 with one link at
                // 5..10 gets black on 0..5; start then moves to 10, and the final setSpan colors
                // 10..20. Every color span reuses the original bold span's flags.
                for (span in clickableSpans) {
                    val spanStart: Int = spannableStringBuilder.getSpanStart(span)
                    val spanEnd: Int = spannableStringBuilder.getSpanEnd(span)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.black)), start, spanStart, flags)
                    start = spanEnd
                }
                spannableStringBuilder.setSpan(colorSpan, start, end, flags)
            }
        }
        // Swap plain URL spans for COUI clickable spans
        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
        // This runs after the coloring so that the link ranges found there still matched URLSpans.
        // Each replacement keeps the original start, end and flags.
        for (urlSpan in urlSpans) {
            val start: Int = spannableStringBuilder.getSpanStart(urlSpan)
            val end: Int = spannableStringBuilder.getSpanEnd(urlSpan)
            val flags: Int = spannableStringBuilder.getSpanFlags(urlSpan)
            val clickableSpan = COUIClickableSpan(context)
            clickableSpan.setStatusBarClickListener {
                onUrlClicked(onLinkClicked, urlSpan)
            }
            spannableStringBuilder.removeSpan(urlSpan)
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags)
        }
        // append adds to any existing text. The TextView is freshly created by addBodyView or
        // addHeadingView, so it holds only this content.
        this.append(spannableStringBuilder)
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        this.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Forwards the tapped span's URL to the callback. With a null callback the tap does nothing
     * further here.
     */
    private fun onUrlClicked(
        onLinkClicked: ((String) -> Unit)?,
        urlSpan: URLSpan
    ) {
        onLinkClicked?.invoke(urlSpan.url)
    }

    /**
     * Converts dp to pixels with the activity's display metrics, e.g. 8 dp at density 3 is 24 px.
     */
    private fun Float.toPixels(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            resources.displayMetrics
        )
    }

    /**
     * Adds extraDp scaled by both density and font scale, and the multiplier of 1 keeps normal
     * spacing. For example, 8 dp at density 3 and font scale 1.15 adds 27.6 px.
     */
    private fun TextView.setScaledLineSpacing(extraDp: Float) {
        val fontScale = resources.configuration.fontScale
        val density = resources.displayMetrics.density
        val extraPx = extraDp * density * fontScale
        setLineSpacing(extraPx, 1f)
    }

    companion object {
    }
}

/*
 * Card preview base class that inflates its view binding by reflection, then fills the views a
 * subclass maps to each role (date, time, description, title and so on) from a CovertDataModel and
 * a CardBackGroundStyle. Construction inflates the binding, sets the shared 12sp text sizes and
 * hooks window attachment to onAttachedToWindow. bindData then toggles the "today" and "not today"
 * view groups, sets the texts and calls the subclass hooks in a fixed order: onExtraBind,
 * applyTitleLayout, onTodayChanged. setBackgroundStyle stores secondaryColor, which bindDayInfo
 * and the day-distance text read later, so the style should be applied before day info is bound.
 */
package app.eventcard.controller

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.card.preview.EventCardView
import app.card.preview2.TicketCardPreview
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R
import log.Logger2
import java.lang.reflect.ParameterizedType

/**
 * Every role accessor is nullable and is read through binding, so if reflective inflation fails,
 * every call on the card does nothing instead of throwing.
 */
abstract class AbsCardInfoView<BINDING : ViewBinding>(protected val cardLayout: CardRoundConstraintLayout) :
    EventCardView {
    /**
     * Taken from the card layout so that resources, fonts and colors follow that layout's theme.
     */
    protected val context: Context = cardLayout.context
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    protected var binding: BINDING? = null
    /**
     * The font faces are lazy, so each font resource is loaded only the first time a subclass uses
     * it; 400, 600 and 700 are the regular, medium and bold weights.
     */
    protected val serifRegular by lazy {
        Typeface.create(
            context.resources.getFont(R.font.nuovo_roma_serif),
            400,
            false
        )
    }
    protected val serifMedium by lazy {
        Typeface.create(
            context.resources.getFont(R.font.nuovo_roma_serif),
            600,
            false
        )
    }
    protected val serifBold by lazy {
        Typeface.create(
            context.resources.getFont(R.font.nuovo_roma_serif),
            700,
            false
        )
    }
    protected val digitRegular by lazy {
        Typeface.create(
            context.resources.getFont(R.font.oppo_digit),
            400,
            false
        )
    }
    protected val digitMedium by lazy {
        Typeface.create(
            context.resources.getFont(R.font.oppo_digit),
            600,
            false
        )
    }
    protected val sansRegular by lazy {
        Typeface.create(
            Typeface.DEFAULT,
            400,
            false
        )
    }
    protected val sansMedium by lazy {
        Typeface.create(
            Typeface.DEFAULT,
            600,
            false
        )
    }
    protected val sansBold by lazy {
        Typeface.create(
            Typeface.DEFAULT,
            700,
            false
        )
    }
    /**
     * Stays 0, which is fully transparent, until setBackgroundStyle runs, so text colored by
     * bindDayInfo before that is invisible.
     */
    protected var secondaryColor = 0

    override fun setOnClickListener(click: (View) -> Unit) {}

    /**
     * Each style field is mapped to a role view; the time, title and subtitle views all share
     * dayColorId, and style.second is only stored for later spans and labels.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        rootLayout?.setBackgroundResource(style.bgResId)
        descriptionView?.setTextColor(resolveColor(style.titleColorId))
        timeView?.setTextColor(resolveColor(style.dayColorId))
        dateView?.setTextColor(resolveColor(style.dayUnitColorId))
        locationView?.setTextColor(resolveColor(style.dateColorId))
        secondaryColor = resolveColor(style.second)
        titleView?.setTextColor(resolveColor(style.dayColorId))
        subtitleView?.setTextColor(resolveColor(style.dayColorId))
    }

    fun resolveColor(colorId: Int): Int {
        return context.resources.getColor(colorId, null)
    }

    /**
     * Texts are set before the hooks run, so onExtraBind and applyTitleLayout can inspect the
     * final text and visibility of each view.
     */
    override fun bindData(covertDataModel: CovertDataModel) {

        val isToday = covertDataModel.isToday
        val extraText = covertDataModel.getExtraText()

        // Two mutually exclusive groups: cover, content, date, description and time show for a
        // non-today event, while header and footer show only for today.
        coverView?.setVisibleOrHidden(!isToday)
        contentView?.setVisibleOrHidden(!isToday)
        dateView?.setVisibleOrHidden(!isToday)
        descriptionView?.setVisibleOrHidden(!isToday)
        timeView?.setVisibleOrHidden(!isToday)

        headerView?.setVisibleOrHidden(isToday)
        footerView?.setVisibleOrHidden(isToday)
        // Subtitle visibility is decided here, before applyTitleLayout, because applyDateLayout
        // reads it to choose the footer margins.
        subtitleView?.setVisibleOrHidden(!TextUtils.isEmpty(extraText))
        descriptionView?.text = covertDataModel.getLocalizedText()
        timeView?.text = covertDataModel.getLocalizedTitle()
        if (isToday) {
            // The location slot doubles as a "today" label instead of showing the localized
            // detail.
            locationView?.text = context.resources.getString(R.string.today)
        } else {
            locationView?.text = covertDataModel.getLocalizedDetail()
        }
        dateView?.text = covertDataModel.getLocalizedSubtitle()
        titleView?.text = covertDataModel.title3
        subtitleView?.text = extraText
        onExtraBind()
        applyTitleLayout(covertDataModel)
        onTodayChanged(covertDataModel.isToday)
    }

    open fun onExtraBind() {}

    /**
     * Chooses the title style from the model's own flag, which is separate from isToday.
     */
    open fun applyTitleLayout(covertDataModel: CovertDataModel) {
        if (covertDataModel.isTodayTitleStyle) {
            applyTodayTextStyle()
        } else {
            applyDateLayout()
        }
    }

    /**
     * Repositions the footer depending on whether a subtitle is shown: without one it gets a 16dp
     * top margin and is pinned to the guideline; with one it gets 37dp and the bottom constraint
     * is cleared.
     */
    open fun applyDateLayout() {
        footerView?.apply {
            val bottomParams = layoutParams as ConstraintLayout.LayoutParams
            if (subtitleView.isGone()) {
                bottomParams.apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    bottomToBottom = R.id.guideline
                }
            } else {
                bottomParams.apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_37)
                    // -1 is ConstraintLayout's unset value, which removes the bottom-to-bottom
                    // constraint.
                    bottomToBottom = -1
                }
            }

            // Reassigning layoutParams is what makes the view pick up the edited margins and
            // constraints.
            layoutParams = bottomParams
        }

    }

    open fun onTodayChanged(isToday: Boolean) {}


    open fun applyTodayTextStyle() {
        titleView?.apply {
            TextSizeUtils.setTextSizeLevel2(
                this@AbsCardInfoView.context, R.dimen.sp_30, this
            )
            typeface = sansMedium
        }
    }

    /**
     * Sizes are fractions of the card's current width, so this only gives useful values after
     * layout; for a 500px card, right alignment allows 300px (270px on a ticket preview) and
     * centered allows 200px.
     */
    fun applyDayAlignment(alignRight: Boolean) {
        if (alignRight) {
            timeView?.gravity = Gravity.END
            val percent = if (this is TicketCardPreview) 0.54 else 0.6
            timeView?.maxWidth =
                (cardLayout.width * percent).toInt()
            timeView?.ellipsize = TextUtils.TruncateAt.END
        } else {
            timeView?.gravity = Gravity.CENTER
            timeView?.maxWidth =
                (cardLayout.width * 0.4).toInt()

        }
    }

    /**
     * Three cases: today shows a "today" label and the title; a negative dayDiff is overdue, with
     * a one-line title and an overdue label; anything else shows a two-line distance text.
     */
    open fun bindDayInfo(covertDataModel: CovertDataModel) {
        if (covertDataModel.isToday) {
            descriptionView?.setTextColor(secondaryColor)
            descriptionView?.text = cardLayout.context.resources.getString(R.string.today)
            timeView?.text = covertDataModel.title3
            dateView?.visibility = View.GONE
        } else if (covertDataModel.dayDiff < 0) {
            // Overdue: single-line title followed by the overdue label
            val maxWidth = descriptionView?.maxWidth ?: 0
            descriptionView?.maxLines = 1
            descriptionView?.maxWidth = maxWidth
            descriptionView?.text = covertDataModel.title3
            dateView?.text = cardLayout.context.resources?.getString(R.string.todo_overdue)
            dateView?.visibility = View.VISIBLE
            descriptionView?.text = covertDataModel.title3
            descriptionView?.ellipsize = TextUtils.TruncateAt.END
        } else {
            val maxWidth = descriptionView?.maxWidth ?: 0
            descriptionView?.maxLines = 2
            // The description's current maxWidth is the width each distance line is truncated to;
            // if it is unset, the value passed is whatever maxWidth reports.
            descriptionView?.text = buildDistanceText(
                cardLayout.context,
                covertDataModel.title3,
                maxWidth,
                secondaryColor
            )
            dateView?.visibility = View.GONE
            timeView?.text = covertDataModel.getLocalizedTitle()
        }
        // Posted so it runs after the card has been measured; run immediately, cardLayout.width
        // could still be 0 and the time view would get a max width of 0.
        cardLayout.post { applyDayAlignment(covertDataModel.isToday) }
    }

    override val isEmptyView: Boolean get() {
        return false
    }


    /**
     * Formats the distance string with the day text, splits it into lines, truncates each line to
     * targetWidth with a trailing "...", and colors everything from the start of the second line
     * to the end.
     */
    private fun buildDistanceText(
        context: Context,
        dayText: String,
        targetWidth: Int,
        textColor: Int
    ): SpannableStringBuilder {
        // The paint copies the description's text size, so the measured widths match how the text
        // will actually render.
        val paint = TextPaint().also {
            it.textSize = descriptionView?.textSize ?: 0f
        }
        val textLines = context.resources.getString(
            R.string.title_distance_still_some_left_fast,
            dayText
        ).split("\n")
        var highlightDayStart = -1
        val dayText = SpannableStringBuilder()
        for ((index, it) in textLines.withIndex()) {
            val lineStart = dayText.length
            //一行的宽度大于减去日期，添加"..."
            val measureText = paint.measureText(it)
            var line = it
            // The loop drops characters from the end until the remaining text plus "..." fits; if
            // even one character does not fit, the line becomes "..." alone.
            if (measureText > targetWidth) {
                var sub = it
                var i = it.length
                while (i > 0 && paint.measureText(sub + "...") > targetWidth) {
                    sub = sub.substring(0, --i)
                }
                line = if (i > 0) sub.substring(0, i) + "..." else "..."
            }
            dayText.append(line)
            // Only the second line starts the highlight; with fewer than two lines,
            // highlightDayStart stays -1 and no span is added.
            if (index == 1) {
                highlightDayStart = lineStart
            }
            if (index != textLines.lastIndex) {
                dayText.append("\n")
            }
        }
        if (highlightDayStart >= 0 && dayText.isNotEmpty()) {
            dayText.setSpan(
                ForegroundColorSpan(textColor),
                highlightDayStart,
                dayText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return dayText
    }

    /**
     * Reads the BINDING class from the direct superclass's type argument and calls its static
     * inflate(inflater, parent, false). This only works when the concrete class directly extends
     * AbsCardInfoView with a concrete binding type; otherwise the cast throws, the error is logged
     * and binding stays null.
     */
    init {
        try {
            @Suppress("UNCHECKED_CAST")
            binding = ((javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0] as Class<*>)
                .getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(null, inflater, cardLayout, false) as BINDING
        } catch (e: Throwable) {
            Logger2.logThrowable("AbsCardInfoView", "init failure: ", e)
        }
        // Bridges root attachment to the abstract onAttachedToWindow hook; detachment is ignored.
        binding?.root?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onAttachedToWindow()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
        // These role accessors are called from the base constructor, so a subclass must implement
        // them without relying on its own fields, which are not initialized yet.
        descriptionView?.apply {
            TextSizeUtils.setTextSizeLevel2(this@AbsCardInfoView.context, R.dimen.sp_12, this)
        }
        locationView?.apply {
            TextSizeUtils.setTextSizeLevel2(this@AbsCardInfoView.context, R.dimen.sp_12, this)
        }
        dateView?.apply {
            TextSizeUtils.setTextSizeLevel2(this@AbsCardInfoView.context, R.dimen.sp_12, this)
        }
    }

    abstract fun onAttachedToWindow()
}

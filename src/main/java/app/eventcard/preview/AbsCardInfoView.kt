/*
 * Base class for event-card preview views. The constructor inflates the ViewBinding named by the
 * subclass's type argument into the given parent. bindData and setBackgroundStyle then fill and
 * color whatever views the subclass exposes through its view accessors. Text is set first, then
 * refreshDayTextStyle restyles the day text from its content and updateDayConstraint repositions
 * it, so both hooks see the new text. Any accessor may be null, and every step uses null-safe
 * calls.
 */
package app.eventcard.preview

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.card.preview.EventCardView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R
import log.Logger2
import java.lang.reflect.ParameterizedType

abstract class AbsCardInfoView<BINDING : ViewBinding>(
    val parent: CardRoundConstraintLayout,
) : EventCardView {
    val context: Context = parent.context
    /**
     * Inflater bound to the parent's context, used only by the reflective inflate call in init.
     */
    private val inflater = LayoutInflater.from(context)

    //衬线字体，字重600
    private val serifBoldFont by lazy {
        // Each font is built on first read. Typeface.create with a weight argument needs API 28 or
        // later.
        Typeface.create(context.resources.getFont(R.font.nuovo_roma_serif), 600, false)
    }

    //衬线字体，字重400
    val serifRegularFont by lazy {
        Typeface.create(context.resources.getFont(R.font.nuovo_roma_serif), 400, false)
    }

    //数字字体，字重600
    private val digitBoldFont by lazy {
        Typeface.create(context.resources.getFont(R.font.oppo_digit), 600, false)
    }

    //数字字体，字重400
    val digitRegularFont by lazy {
        Typeface.create(context.resources.getFont(R.font.oppo_digit), 400, false)
    }

    //默认字体，字重700
    val boldFont by lazy {
        Typeface.create(Typeface.DEFAULT, 700, false)
    }

    //默认字体，字重600
    val mediumFont by lazy {
        Typeface.create(Typeface.DEFAULT, 600, false)
    }

    //默认字体，字重400
    private val normalFont by lazy {
        Typeface.create(Typeface.DEFAULT, 400, false)
    }

    /**
     * Stays null if reflective inflation fails. Every subclass accessor then returns null and each
     * bind or style call does nothing.
     */
    var binding: BINDING? = null
        private set

    companion object {}

    init {
        try {
            // BINDING is read from the direct superclass's type argument. A subclass must
            // therefore extend AbsCardInfoView directly with a concrete binding class; otherwise
            // the cast or method lookup throws and the error is logged below.
            val clazz = javaClass.genericSuperclass
            val type = clazz as ParameterizedType
            val generic = type.actualTypeArguments[0]
            val m = (generic as Class<*>).getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                java.lang.Boolean.TYPE
            )
            // Calls the binding's static inflate(inflater, parent, false). The root gets layout
            // params from parent but is not added to it here.
            binding = m.invoke(null, inflater, parent, false) as BINDING
        } catch (e: Throwable) {
            Logger2.logThrowable("AbsCardInfoView", "init failure: ", e)
        }
        // onViewAttached runs on every attach to a window, not only the first. Detaching does
        // nothing.
        binding?.root?.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                //视图附加到窗口时回调
                onViewAttached()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })

        // These accessor calls run inside the base constructor, before any subclass constructor
        // body. They work because the subclasses compute each accessor from binding on every read.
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

    fun resolveColor(id: Int): Int {
        return parent.context.resources.getColor(id, null)
    }

    open fun refreshDayTextStyle() {

    }

    override fun setOnClickListener(click: (v: View) -> Unit) {
    }

    abstract fun onViewAttached()

    /**
     * Hides the cover, content and date views for today's events and writes the four localized
     * strings. It then calls the two subclass hooks in order: restyle the day text, then move its
     * bottom constraint.
     */
    override fun bindData(covertDataModel: CovertDataModel) {
        //当前是否是今天的事件
        val isTodayEvent = covertDataModel.isToday
        //非今天的事件才显示
        coverView?.setVisibleOrHidden(!isTodayEvent)
        contentView?.setVisibleOrHidden(!isTodayEvent)
        dateView?.setVisibleOrHidden(!isTodayEvent)
        // The texts must be set before refreshDayTextStyle, which picks the font and size from
        // timeView's new text.
        descriptionView?.text = covertDataModel.getLocalizedText()
        timeView?.text = covertDataModel.getLocalizedTitle()
        locationView?.text = covertDataModel.getLocalizedDetail()
        dateView?.text = covertDataModel.getLocalizedSubtitle()

        //刷新日期的样式
        refreshDayTextStyle()

        //变更约束关系
        updateDayConstraint(isTodayEvent)
    }

    open fun updateDayConstraint(isToday: Boolean) {}
    override val isEmptyView: Boolean get() {
        return false
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        // Each text view takes a different color id from the style: description uses titleColorId,
        // time uses dayColorId, date uses dayUnitColorId and location uses dateColorId.
        rootLayout?.setBackgroundResource(style.bgResId)
        descriptionView?.setTextColor(resolveColor(style.titleColorId))
        timeView?.setTextColor(resolveColor(style.dayColorId))
        dateView?.setTextColor(resolveColor(style.dayUnitColorId))
        locationView?.setTextColor(resolveColor(style.dateColorId))
    }

}

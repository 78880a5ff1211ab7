/*
 * Binds the month view's list of event rows on top of a diff-based binding adapter, then adjusts
 * each row's views after the base binding. A private diff callback decides which rows count as the
 * same or unchanged, comparing type 123 rows by their position among the type 123 and type 1 rows.
 * On each bind, onBindViewHolder restyles date, time-line and grip views depending on whether the
 * device is a fold or pad, moves the shared questionnaire view into its container, and attaches
 * listeners. For several card types a one-shot global layout listener later measures the row and,
 * in a folded medium window narrower than 1200 pixels, hands that width to the view model through
 * id. State carried across binds includes the questionnaire view, the grip state, the last bound
 * horizontal layout and a weak map of layout-change listeners per row view.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import app.system.MiddleBigScreenAdaptUtils
import app.util.ColorUtils
import app.util.ThemeAnimationUtils
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R
import log.Logger2 as CalendarLog
import textcolor.TextColorBindingAdapter
import ui.binding.DiffBindingAdapter
import ui.binding.DiffCallback

/**
 * Starts with no questionnaire view and a collapsed grip; setQuestionnaireView and setGripExpanded
 * change that state, which shows on the next bind of the affected rows.
 */
class MonthEventsListAdapter() : DiffBindingAdapter<BaseItemViewModel<*>>() {
    private var questionnaireView: QuestionnaireGuideTipView? = null
    /**
     * Nullable, but only true gives the expanded grip layout; false and null both give the
     * collapsed one.
     */
    private var gripExpanded: Boolean? = false

    /**
     * The ll_horizontal_layout of the most recently bound time row on a fold or pad;
     * applyHorizontalPadding works on this one view, so earlier time rows keep the padding they
     * got when bound.
     */
    private var horizontalLayout: View? = null

    /**
     * Maps each subscription card's row view to the listener last added to it, so a recycled view
     * can drop its previous model's listener; weak keys let discarded views leave the map.
     */
    private val layoutListeners = WeakHashMap<View, View.OnLayoutChangeListener?>()

    init {
        setDiffCallback(MonthEventsDiffCallback())
    }

    /**
     * Relies on setLists receiving each pair of lists before items are compared, because
     * isSameContent reads the filtered lists it builds.
     */
    private class MonthEventsDiffCallback : DiffCallback<BaseItemViewModel<*>>() {
        private var oldFilteredItems: List<BaseItemViewModel<*>>? = null
        private var newFilteredItems: List<BaseItemViewModel<*>>? = null
        override fun setLists(
            oldList: List<BaseItemViewModel<*>>?,
            newList: List<BaseItemViewModel<*>>?
        ) {
            super.setLists(oldList, newList)
            // Keeps only type 123 and type 1 rows, in order; their indices give each card's place
            // in its group. Example: old list [A(123), B(5), C(1)] filters to [A, C], so A has
            // index 0 in a group of size 2.
            oldFilteredItems = oldList?.filter {
                it.itemType == 123 || it.itemType == 1
            }
            newFilteredItems = newList?.filter {
                it.itemType == 123 || it.itemType == 1
            }
        }

        override fun isSameItem(
            oldItem: BaseItemViewModel<*>,
            newItem: BaseItemViewModel<*>
        ): Boolean {
            // New rows of type 124 or type 1 are never reported as the same item; every other pair
            // matches when the display names are equal, whatever their types.
            return if (newItem?.itemType == 124 || newItem?.itemType == 1) {
                false
            } else {
                oldItem?.getDisplayName() == newItem?.getDisplayName()
            }
        }

        override fun isSameContent(
            oldItem: BaseItemViewModel<*>,
            newItem: BaseItemViewModel<*>
        ): Boolean {
            // Rows of different types never count as unchanged.
            return if (oldItem?.itemType == newItem?.itemType) {
                when {
                    (oldItem?.itemType == 123) -> {
                        // Unchanged only while the card keeps its position within its group
                        oldFilteredItems?.let {
                            // Content counts as changed when getPositionInGroup gives a different
                            // result for the old and new lists, so a card is bound again when its
                            // neighbours in the group change even if its own data does not.
                            COUICardListHelper.getPositionInGroup(
                                it.size,
                                it.indexOf(oldItem)
                            )
                        } == newFilteredItems?.let {
                            COUICardListHelper.getPositionInGroup(
                                it.size,
                                it.indexOf(newItem)
                            )
                        }
                    }
                    (oldItem?.itemType == 1) -> {
                        val oldSuggestItem = oldItem as? MonthSuggestEventItemViewModel
                        val newSuggestItem = newItem as? MonthSuggestEventItemViewModel
                        // Type 1 rows are unchanged only when both are
                        // MonthSuggestEventItemViewModel with equally many suggested events; the
                        // events are not compared, so 3 events replaced by 3 others reads as
                        // unchanged.
                        oldSuggestItem != null && newSuggestItem != null &&
                            oldSuggestItem.suggestEvents.size == newSuggestItem.suggestEvents.size
                    }
                    else -> true
                }
            } else false
        }

        override fun buildChangePayload(
            oldItem: BaseItemViewModel<*>,
            newItem: BaseItemViewModel<*>
        ): Any? {
            // No payload is built, so a changed row is bound in full.
            return null
        }
    }

    fun setQuestionnaireView(view: QuestionnaireGuideTipView?) {
        // The identity check skips the rebinding pass when the same view is set again.
        if (questionnaireView === view) return
        questionnaireView = view
        // A questionnaire row bound before the view came is bound again, so that it holds the view.
        mItems.forEachIndexed { index, item ->
            if (item is MonthQuestionnaireItemViewModel) notifyItemChanged(index)
        }
    }

    fun setGripExpanded(expanded: Boolean?) {
        // Only stored; drag rows pick the value up on their next bind, since nothing here asks for
        // one.
        gripExpanded = expanded
    }

    companion object

    /**
     * Passes a row's measured width, received as index, to its view model's layout method. Types
     * without a branch are ignored, and each cast assumes the type matches its class, else
     * ClassCastException is thrown.
     */
    private fun id(item: BaseItemViewModel<*>, context: Context, view: View?, index: Int) {
        if (view == null) {
            CalendarLog.info("MonthEventsListAdapter", "current view is null")
            return
        }
        when (item.itemType) {
            304 -> {
                val itemViewModel = item as MonthSubConstellationItemViewModel
                itemViewModel.applyLayout(context, view, index)
            }
            303 -> {
                val itemViewModel = item as SubscriptionYellowCardViewModel
                itemViewModel.bindCard(context, view, index)
            }
            305 -> {
                val itemViewModel = item as MonthSubHistoryTodayItemViewModel
                itemViewModel.applyLayoutMargins(context, view, index)
            }
            201 -> {
                val itemViewModel = item as RecommendYellowCardViewModel
                itemViewModel.bindCard(context, view, index)
            }
            202 -> {
                val itemViewModel = item as MonthRecommendConstellationItemViewModel
                itemViewModel.applyDimensions(context, view, index)
            }
            203 -> {
                val itemViewModel = item as MonthRecommendHistoryTodayItemViewModel
                itemViewModel.applyLayoutMargins(context, view, index)
            }
        }
    }

    /**
     * Types 304 and 202, each handled by its own branch in id.
     */
    fun isConstellationItem(item: BaseItemViewModel<*>): Boolean {
        return item.itemType == 304 || item.itemType == 202
    }

    /**
     * Types 305 and 203, whose models get their margins through id.
     */
    fun isHistoryTodayItem(item: BaseItemViewModel<*>): Boolean {
        return item.itemType == 305 || item.itemType == 203
    }

    /**
     * Types 307 and 205, which also get a width listener in onBindViewHolder.
     */
    fun isSpecialItem(item: BaseItemViewModel<*>): Boolean {
        return item.itemType == 307 || item.itemType == 205
    }

    /**
     * Types 201 and 303, which id binds through bindCard.
     */
    fun isYellowItem(item: BaseItemViewModel<*>): Boolean {
        return item.itemType == 201 || item.itemType == 303
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        CalendarLog.debug(
            "MonthEventsListAdapter",
            "onBindViewHolder() " + " $position  ${holder.itemView}"
        )
        // Out-of-range positions, including every position when the list is empty, return before
        // anything is bound.
        if (position < 0 || position > mItems.size - 1) return
        // The base binding runs first, so the view changes below come after it.
        super.onBindViewHolder(holder, position)
        val currentItemViewType = getItemViewType(position)
        // Fold and pad devices get the larger time-row styling; other devices take the drag-grip
        // branch instead.
        val isFullWidth = MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice
        val context: Context? = holder.itemView.context
        if (isFullWidth && currentItemViewType == R.layout.layout_monthview_time_item) {
            val dateOfDay: TextView? = holder.itemView.findViewById(R.id.item_tv_date_of_day)
            dateOfDay?.let {
                TextColorBindingAdapter.setTextSize(dateOfDay, R.dimen.sp_18)
                val oldTypeface = it.typeface
                // Weight 500 on the current typeface, not italic; the last branch resets to NORMAL
                // so a recycled view does not keep this weight.
                val newTypeface = Typeface.create(oldTypeface, 500, false)
                it.typeface = newTypeface
            }
            horizontalLayout = holder.itemView.findViewById(R.id.ll_horizontal_layout)
            val timeLine: FrameLayout = holder.itemView.findViewById(R.id.fl_time_line)
            val timeLineLayoutParams = timeLine.layoutParams
            val viewModel = mItems[position]
            if (viewModel is MonthTimeItemViewModel) {
                // The time line takes the model's height only when one is set; otherwise the
                // layout's own height stays.
                if (viewModel.timeLineHeight.get() != null) {
                    timeLineLayoutParams.height = viewModel.timeLineHeight.get() ?: 0
                    timeLine.layoutParams = timeLineLayoutParams
                }
            }
            applyHorizontalPadding()
        } else if (!isFullWidth && currentItemViewType == R.layout.layout_monthview_drag_item) {
            // With this CalendarSettings check false, the whole bind ends here, so the
            // questionnaire and listener steps below are skipped as well.
            if (!CalendarSettings.isEnabledByDefault()) {
                return
            }
            val dragBg = holder.itemView.findViewById<View?>(R.id.grip_background_view)
            val titleLine: View? = holder.itemView.findViewById(R.id.rl_title_line)
            val img: EffectiveAnimationView? = holder.itemView.findViewById(R.id.img)
            // Expanded grip gets a 54 dp title line, the card color and the grip animation;
            // collapsed gets 24 dp and the schedule background, with the animation left as it was.
            if (gripExpanded == true) {
                titleLine?.layoutParams?.apply {
                    this.height =
                        holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_54)
                }
                // requestLayout is needed because the height was changed on the existing params
                // object instead of assigning new params.
                titleLine?.requestLayout()

                val color =
                    holder.itemView.resources.getColor(ColorUtils.getDefaultCardColor())
                dragBg?.setBackgroundColor(color)
                img?.let {
                    ThemeAnimationUtils.applyThemeAnimation(
                        it,
                        R.raw.grip_normal_to_fusion_night,
                        R.raw.grip_normal_to_fusion,
                        context!!
                    )
                }
            } else {
                titleLine?.layoutParams?.apply {
                    this.height =
                        holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_24)
                }
                titleLine?.requestLayout()

                val color = holder.itemView.resources.getColor(R.color.schedule_color_background)
                dragBg?.setBackgroundColor(color)
            }
        } else {
            // Every other row, including drag rows on a fold or pad, returns to 14 sp at normal
            // weight, undoing the larger styling on recycled views.
            val dateOfDay: TextView? = holder.itemView.findViewById(R.id.item_tv_date_of_day)
            dateOfDay?.let {
                TextColorBindingAdapter.setTextSize(dateOfDay, R.dimen.sp_14)
                val oldTypeface = it.typeface
                val newTypeface = Typeface.create(oldTypeface, Typeface.NORMAL)
                it.typeface = newTypeface
            }
        }

        if (currentItemViewType == R.layout.layout_monthview_questionnaire) {
            questionnaireView?.let { questionnaireView ->
                val cdpViewContainer =
                    holder.itemView.findViewById<LinearLayout>(R.id.questionnaire_cdp_container)
                // Nothing happens when this container already holds the view, so rebinding the
                // same row is harmless; otherwise the container is cleared and every child of the
                // view's old parent is removed, since a view that still has a parent cannot be
                // added elsewhere.
                if (cdpViewContainer != null && cdpViewContainer.indexOfChild(questionnaireView) == -1) {
                    cdpViewContainer.removeAllViews()
                    (questionnaireView.parent as? ViewGroup)?.removeAllViews()
                    cdpViewContainer.addView(questionnaireView)
                    CalendarLog.info("MonthEventsListAdapter", "CdpViewContainer is added!")
                }
            }
        }
        if (position < mItems.size) {
            val item = mItems[position]
            if (item.itemType == 306) {
                // Type 306 rows must be MonthSubscriptionCardViewModel, or the cast throws.
                val model = item as MonthSubscriptionCardViewModel
                // The listener of the model previously bound to this view is removed first.
                layoutListeners.remove(holder.itemView)?.let {
                    holder.itemView.removeOnLayoutChangeListener(it)
                }
                // Removing before adding keeps the same listener from being registered twice when
                // this model is bound to the same view again.
                holder.itemView.removeOnLayoutChangeListener(model.layoutChangeListener)
                holder.itemView.addOnLayoutChangeListener(model.layoutChangeListener)
                layoutListeners[holder.itemView] = model.layoutChangeListener
            }
            if ((isConstellationItem(item) || isYellowItem(item) || isHistoryTodayItem(item) || isSpecialItem(
                    item
                ))
            ) {
                // A new listener is added on every bind of these rows; each removes itself after
                // its first global layout.
                holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(
                    ItemWidthLayoutListener(holder, context, this, item)
                )
            }
        }
    }


    /**
     * Sets start and end padding of the remembered layout to 24 dp on compact screens and 32 dp
     * otherwise, keeping top and bottom; does nothing until a time row has been bound on a fold or
     * pad.
     */
    fun applyHorizontalPadding() {
        val context = horizontalLayout?.context ?: return
        val horizontalPadding = if (DeviceHelper.isCompactScreen(context)) {
            ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_24)
        } else {
            ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_32)
        }
        horizontalLayout?.let {
            val paddingStart = horizontalPadding
            val paddingTop = it.paddingTop
            val paddingEnd = horizontalPadding
            val paddingBottom = it.paddingBottom
            it.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    /**
     * Keeps the item from bind time so the measured width reaches the model that was bound.
     */
    class ItemWidthLayoutListener(
        private val viewHolder: RecyclerView.ViewHolder,
        private val context: Context?,
        private val adapter: MonthEventsListAdapter,
        private val item: BaseItemViewModel<*>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            CalendarLog.debug(
                "MonthEventsListAdapter",
                "current layout width is ：${viewHolder.itemView.measuredWidth}"
            )
            val layoutWidth = viewHolder.itemView.measuredWidth
            // Example: a width of 1080 in a folded medium window calls id with 1080; a width of
            // 1300, or any other window, leaves the model as it was.
            if (CommonUtils.isFoldedMediumWindow(context!!) && layoutWidth < 1200) {
                adapter.id(item, context, viewHolder.itemView, layoutWidth)
            }
            // Removed after the first call whether or not id ran, so each bind reacts to one
            // layout pass.
            viewHolder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

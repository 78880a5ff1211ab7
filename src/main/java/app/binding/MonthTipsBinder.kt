package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.calendar.ui.main.calendar.month.viewmodel.AuthorizeTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.CalendarInfoTipsViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.HotelSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubPermissionItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSyncReminderItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.NoteUninstallTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.NotificationPermissionViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.SyncReminderTipsViewModel
import com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView
import com.garberex.appcompat.tips.def.COUIDefaultTopTips
import com.oplus.calendar.R
import command.ClickCommand
import timeline.TimeLineItem

/**
 * Binding adapters of the month list's rows: the tips cards (a text with an accept and an ignore button, each
 * running the card's command), the time line and the grip row.
 */
object MonthTipsBinder {

    /** The week state of MonthViewLayout, in which the grip has played its "to week" animation. */
    private const val MONTH_VIEW_STATE_WEEK = 4

    private fun bindTips(
        tips: COUIDefaultTopTips,
        text: CharSequence?,
        acceptTextRes: Int?,
        accept: ClickCommand<*>?,
        ignoreTextRes: Int?,
        ignore: ClickCommand<*>?
    ) {
        val resources = tips.resources
        tips.setTipsText(text)
        tips.setPositiveButton(acceptTextRes?.let { resources.getString(it) })
        tips.setNegativeButton(ignoreTextRes?.let { resources.getString(it) })
        tips.setPositiveButtonListener { accept?.execute() }
        tips.setNegativeButtonListener { ignore?.execute() }
    }

    private fun text(tips: View, res: Int): String = tips.resources.getString(res)

    @JvmStatic
    fun bindTimezoneChangedTips(tips: COUIDefaultTopTips, viewModel: NotificationPermissionViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, R.string.notification_permission_content_v2),
            viewModel.settingTextRes, viewModel.authorizeCommand,
            R.string.monthview_notification_tips_ignore, viewModel.ignoreCommand
        )
    }

    @JvmStatic
    fun bindNotificationTips(tips: COUIDefaultTopTips, viewModel: AuthorizeTipsItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, R.string.notification_permission_content_v2),
            viewModel.acceptTextRes, viewModel.authorizeAction,
            R.string.monthview_notification_tips_ignore, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindUninstalledTips(tips: COUIDefaultTopTips, viewModel: NoteUninstallTipsItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, R.string.install_note_message), null, null,
            R.string.monthview_notification_tips_ignore, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindRelationNoteTips(tips: COUIDefaultTopTips, viewModel: MonthPromptViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, R.string.note_to_do_description),
            R.string.monthview_notification_tips_accept, viewModel.primaryCommand,
            R.string.monthview_notification_tips_ignore, viewModel.secondaryCommand
        )
    }

    @JvmStatic
    fun bindSameEventTips(tips: COUIDefaultTopTips, viewModel: DuplicateEventTipsItemViewModel?) {
        viewModel ?: return
        tips.setTipsText(text(tips, R.string.same_schedules_tips))
        tips.setPositiveButton(text(tips, R.string.clear_all_same_schedules))
        tips.setNegativeButton(text(tips, R.string.monthview_notification_tips_ignore))
        // Clearing needs the view: the view model shows its dialog from it.
        tips.setPositiveButtonListener { viewModel.clearDuplicateAction.execute(tips) }
        tips.setNegativeButtonListener {
            DuplicateEventTipsItemViewModel.onRemoveDuplicateClick(viewModel.viewModel, viewModel)
        }
    }

    @JvmStatic
    fun bindAuthorizeTips(tips: COUIDefaultTopTips, viewModel: MonthSubPermissionItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, viewModel.getInvalidateText(),
            R.string.monthview_notification_tips_accept, viewModel.authorizeAction,
            R.string.monthview_notification_tips_ignore, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindContactsTips(tips: COUIDefaultTopTips, viewModel: RecommendSyncTipsItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.contactDateTextRes),
            viewModel.acceptTextRes, viewModel.goToOpenAction,
            viewModel.ignoreTextRes, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindCalendarInfoTips(tips: COUIDefaultTopTips, viewModel: CalendarInfoTipsViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.titleTextRes),
            viewModel.acceptTextRes, viewModel.openAction,
            viewModel.ignoreTextRes, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindHotelTips(tips: COUIDefaultTopTips, viewModel: HotelSyncTipsItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.titleTextRes),
            viewModel.acceptTextRes, viewModel.openAction,
            viewModel.ignoreTextRes, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindAccountInfoTips(tips: COUIDefaultTopTips, viewModel: SyncReminderTipsViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.tipsTextRes),
            viewModel.acceptTextRes, viewModel.openCommand,
            viewModel.ignoreTextRes, viewModel.ignoreCommand
        )
    }

    @JvmStatic
    fun bindTicketTips(tips: COUIDefaultTopTips, viewModel: RecommendSyncTipsViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.ticketTextRes),
            viewModel.acceptTextRes, viewModel.goToOpenAction,
            viewModel.ignoreTextRes, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindXiaobuRecogTips(tips: COUIDefaultTopTips, viewModel: MonthRecommendSyncTipsItemViewModel?) {
        viewModel ?: return
        // The whole card opens the sync (its click command); the card itself offers only ignoring.
        bindTips(
            tips, text(tips, viewModel.syncReminder.title), null, null,
            viewModel.ignoreTextRes, viewModel.ignoreAction
        )
    }

    @JvmStatic
    fun bindNoteTodoTips(tips: COUIDefaultTopTips, viewModel: MonthSyncReminderItemViewModel?) {
        viewModel ?: return
        bindTips(
            tips, text(tips, viewModel.todoTextRes),
            viewModel.acceptTextRes, viewModel.openCommand,
            viewModel.ignoreTextRes, viewModel.ignoreCommand
        )
    }

    /**
     * The time line's container takes its visibility and, once known, its animated height.
     */
    @JvmStatic
    fun setVisibilityByHeight(view: FrameLayout, visibility: Int, height: Int?) {
        view.visibility = visibility
        if (height != null && view.layoutParams != null) {
            view.layoutParams.height = height
            view.requestLayout()
        }
    }

    @JvmStatic
    fun setViewSizeByContent(view: FrameLayout, visibility: Int, height: Int?) = setVisibilityByHeight(view, visibility, height)

    @JvmStatic
    fun setTimeLineData(view: DayTimeLineView, items: List<TimeLineItem>?, viewModel: MonthTimeItemViewModel?) {
        items?.let { view.setTimeData(it) }
    }

    @JvmStatic
    fun bindListOfTimeLineView(view: DayTimeLineView, items: List<TimeLineItem>?, viewModel: MonthTimeItemViewModel?) =
        setTimeLineData(view, items, viewModel)

    @JvmStatic
    fun setTimeLineListener(view: DayTimeLineView, listener: DayTimeLineView.OnTimeLineClickListener?) {
        view.mOnTimeLineClickListener = listener
    }

    @JvmStatic
    fun bindOnTimeLineClickListener(view: DayTimeLineView, listener: DayTimeLineView.OnTimeLineClickListener?) =
        setTimeLineListener(view, listener)

    /**
     * The time row is laid out again whenever its view model stamps a new update time.
     */
    @JvmStatic
    fun updateTimeItemLayout(view: FrameLayout, updateUITime: Long?) {
        if (updateUITime != null) view.requestLayout()
    }

    /**
     * The grip row's title line shows once a day has been selected (the view model stamps the time of it).
     */
    @JvmStatic
    fun updateTitleLineVisibility(gripLayout: ConstraintLayout, updateUITime: Long?) {
        gripLayout.findViewById<View>(R.id.rl_title_line)?.visibility =
            if (updateUITime == null || updateUITime <= 0L) View.GONE else View.VISIBLE
    }

    /**
     * The grip's tag records which animation it last played (true: to the week state), as MonthFragment's
     * progress listeners read it; a rebound grip takes the tag of the state it is bound in.
     */
    @JvmStatic
    fun updateGripView(gripLayout: ConstraintLayout, monthViewState: Int?) {
        gripLayout.findViewById<View>(R.id.img)?.tag = if (monthViewState == MONTH_VIEW_STATE_WEEK) true else null
    }
}

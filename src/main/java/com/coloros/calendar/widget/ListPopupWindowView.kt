/*
 * Builds and shows popup menus for calendar events, to-dos and a countdown-display choice,
 * tracking one window at a time in shared state. Each show path returns early if a window is
 * already showing, refills the shared item list, creates and stores a window, and wires item-click
 * and dismiss handlers. Click handlers find the chosen action by comparing the clicked item's
 * title with localized strings, then invoke the matching callback. For events, the long-click path
 * first rejects events that cannot be edited, then loads the event and its calendar on a pool
 * thread and posts back to the main looper to build the menu. Dismiss handlers clear the stored
 * window; the event and to-do handlers also restore the clicked card's background and unlock its
 * hover state.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import app.ui.message.MessageHelper
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.main.calendar.CalendarPage
import com.coloros.calendar.app.event.eventcard.CountDownType
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.state.COUIStateEffectDrawable
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import log.Logger2
import barcelona.BarcelonaSupport
import repository.CalendarRepository as CalendarRepository2

object ListPopupWindowView {

    /**
     * Handler on the main looper; window creation and showing are posted here from background or
     * caller threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one window currently tracked; a showing window blocks new menus, and the dismiss
     * handlers reset this to null.
     */
    private var popupWindow: COUIPopupListWindow? = null
    /**
     * Shared item list backing whichever window is open; each show method clears and refills it,
     * so click handlers read it by clicked position and rely on no other menu having been built
     * since.
     */
    private var popupItems: MutableList<PopupListItem> = ArrayList()

    /**
     * Maps the clicked position to its item title and compares it with the localized edit and
     * delete strings; any other title invokes nothing. The window is dismissed in every case,
     * which runs its dismiss handler.
     */
    private fun onTodoItemClick(
        context: Context,
        onEdit: ((TaskInstanceEntity) -> Unit)?,
        todoInfo: TaskInstanceEntity,
        onDelete: ((TaskInstanceEntity, ViewInfo) -> Unit)?,
        view: ViewInfo,
        window: COUIPopupListWindow,
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        val title = popupItems[position]?.title
        if (title == context.getString(R.string.edit)) {
            onEdit?.invoke(todoInfo)
        } else if (title == context.getString(R.string.delete)) {
            onDelete?.invoke(todoInfo, view)
        }
        window.dismiss()
    }

    private fun onTodoPopupDismissed(viewInfo: ViewInfo) {
        // Resets the clicked card's background color, then unlocks the hover state so the card no
        // longer looks highlighted once the menu closes.
        viewInfo.clickView?.setBackgroundColor(ResourcesUtils.getColor2(R.color.coui_color_card))
        if (viewInfo.clickView?.background is COUIStateEffectDrawable) {
            (viewInfo.clickView?.background as COUIStateEffectDrawable).setStateLocked(
                android.R.attr.state_hovered,
                false,
                false,
                true
            )
        }
        /// reset
        popupWindow = null
    }

    /**
     * Same title matching as the to-do case, with share and multiple choice added; callbacks are
     * nullable, so a matched title with a null callback only dismisses the window.
     */
    private fun onEventItemClick(
        context: Context,
        onEdit: ((EventInfo) -> Unit)?,
        eventInfo: EventInfo,
        onDelete: ((EventInfo, ViewInfo) -> Unit)?,
        view: ViewInfo,
        onShare: ((EventInfo, ViewInfo) -> Unit)?,
        onMultipleChoice: ((EventInfo, ViewInfo) -> Unit)?,
        window: COUIPopupListWindow,
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        val title = popupItems[position]?.title
        if (title == context.getString(R.string.edit)) {
            onEdit?.invoke(eventInfo)
        } else if (title == context.getString(R.string.delete)) {
            onDelete?.invoke(eventInfo, view)
        } else if (title == context.getString(R.string.share_label)) {
            onShare?.invoke(eventInfo, view)
        } else if (title == context.getString(R.string.multiple_choice)) {
            onMultipleChoice?.invoke(eventInfo, view)
        }
        window.dismiss()
    }

    /**
     * Countdown popups change no card view, so dismissing only clears the tracked window.
     */
    private fun onCountDownPopupDismissed() {
        popupWindow = null
    }

    /**
     * The clicked title becomes the selection: it is marked checked in the shared list before the
     * caller is told. A missing title falls back to an empty string, which checkItemByTitle
     * ignores.
     */
    private fun onCountDownItemClick(
        onSelected: ((String) -> Unit)?,
        window: COUIPopupListWindow,
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        val selectedText = popupItems[position]?.title ?: ""
        checkItemByTitle(selectedText)
        onSelected?.invoke(selectedText)
        window.dismiss()
    }

    private fun onEventPopupDismissed(viewInfo: ViewInfo) {
        viewInfo.clickView?.setBackgroundColor(ResourcesUtils.getColor2(R.color.coui_color_card))
        if (viewInfo.clickView?.background is COUIStateEffectDrawable) {
            (viewInfo.clickView?.background as COUIStateEffectDrawable).setStateLocked(
                android.R.attr.state_hovered,
                false,
                false,
                true
            )
        }
        /// reset
        popupWindow = null
    }

    /**
     * Any layout change of the watched view dismisses a showing popup, so the menu does not stay
     * over a view that has moved or resized.
     */
    private fun dismissEventPopupOnLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Must run on the main thread; onEventLongClick posts it there. Items are added in a fixed
     * order: edit only when the calendar is writable and the event is not passively shared, not
     * rich text and not from a local service calendar; delete whenever the calendar is writable;
     * share when CalendarUtils2.isEnabledByDefault() is false and the event is not a local service
     * one; multiple choice when a callback is given and the calendar is writable.
     */
    fun showEventMenu(
        context: Context,
        info: EventInfo,
        viewInfo: ViewInfo,
        onEdit: ((EventInfo) -> Unit)?,
        onDelete: ((EventInfo, ViewInfo) -> Unit)?,
        calendarEntity: CalendarEntity,
        event: EventEntity,
        clickView: View?,
        onShare: ((EventInfo, ViewInfo) -> Unit)?,
        onMultipleChoice: ((EventInfo, ViewInfo) -> Unit)?
    ) {
        Logger2.debug(
            "ListPopupWindowView",
            "show action select time:${System.currentTimeMillis()}"
        )

        // A second long-press while a menu is visible is ignored instead of stacking windows.
        if (popupWindow?.isShowing == true) {
            return
        }
        popupItems.clear()
        if (!isReadOnlyCalendar(
                calendarEntity.isOwner,
                calendarEntity.isShare,
                calendarEntity.isSubscribe,
                calendarEntity.accountType
            )
            && !isSharedEventNotOwned(event.isShare, event.isOwner)
            && !EventRichTextHelper.isRichTextEvent(event)
            && !isLocalServiceEvent(info)
        ) {
            popupItems.add(PopupListItem(context.getString(R.string.edit), true))
        }

        if (!isReadOnlyCalendar(
                calendarEntity.isOwner,
                calendarEntity.isShare,
                calendarEntity.isSubscribe,
                calendarEntity.accountType
            )
        ) {
            popupItems.add(PopupListItem(context.getString(R.string.delete), true))
        }
        if (!CalendarUtils2.isEnabledByDefault() && !isLocalServiceEvent(info)) {
            popupItems.add(PopupListItem(context.getString(R.string.share_label), true))
        }
        if (onMultipleChoice != null && !isReadOnlyCalendar(
                calendarEntity.isOwner,
                calendarEntity.isShare,
                calendarEntity.isSubscribe,
                calendarEntity.accountType
            )
        ) {
            popupItems.add(PopupListItem(context.getString(R.string.multiple_choice), true))
        }
        // Example: a subscribed calendar holding a local service event gets none of the four
        // items, so the method returns without creating a window and popupWindow is left as it
        // was.
        if (popupItems.size == 0) {
            return
        }

        // The window is stored before it is shown so the isShowing guards and the layout listener
        // see it.
        val window = COUIPopupListWindow(context).also {
            popupWindow = it
        }
        window.setItemList(popupItems)
        window.setDismissTouchOutside(true)

        // The listener is kept in a local so the dismiss handler can remove exactly this instance.
        val layoutListener =
            View.OnLayoutChangeListener { v, l, t, r, b, l2, t2, r2, b2 ->
                dismissEventPopupOnLayoutChange(v, l, t, r, b, l2, t2, r2, b2)
            }
        // The layout listener goes on the clickView parameter, while the window is anchored to
        // viewInfo.clickView; the two are passed separately and need not be the same view.
        clickView?.addOnLayoutChangeListener(layoutListener)
        window.setOnDismissListener {
            clickView?.removeOnLayoutChangeListener(layoutListener)
            onEventPopupDismissed(viewInfo)
        }
        window.setOnItemClickListener { parent, itemView, position, id ->
            onEventItemClick(
                context = context,
                onEdit = onEdit,
                eventInfo = info,
                onDelete = onDelete,
                view = viewInfo,
                onShare = onShare,
                onMultipleChoice = onMultipleChoice,
                window = window,
                parent = parent,
                itemView = itemView,
                position = position,
                id = id
            )
        }
        if (viewInfo.clickView != null) {
            window.show(viewInfo.clickView, viewInfo.x, viewInfo.y)
        }
    }

    /**
     * Posts to the main looper so callers on any thread can request the menu; the already-showing
     * check runs later, inside showTodoPopupOnMain.
     */
    fun showTodoMenu(
        context: Context,
        todoInfo: TaskInstanceEntity,
        viewInfo: ViewInfo,
        onEdit: ((TaskInstanceEntity) -> Unit)?,
        onDelete: ((TaskInstanceEntity, ViewInfo) -> Unit)?,
        clickView: View?
    ) {
        mainHandler.post {
            showTodoPopupOnMain(context, clickView, viewInfo, onEdit, todoInfo, onDelete)
        }
    }

    /**
     * Entry point for an event long-press. Special festivals, events from the local birthday
     * account of the checked account type, events the support check flags by type, and
     * personal-profile data get a not-editable toast instead of a menu. Otherwise the event row is
     * loaded on a pool thread, with the calendar kind derived from the event URI.
     */
    fun onEventLongClick(
        context: Context,
        info: EventInfo,
        viewInfo: ViewInfo,
        onEdit: ((EventInfo) -> Unit)? = null,
        onDelete: ((EventInfo, ViewInfo) -> Unit)? = null,
        clickView: View? = null,
        onShare: ((EventInfo, ViewInfo) -> Unit)? = null,
        onMultipleChoice: ((EventInfo, ViewInfo) -> Unit)? = null
    ) {
        if (popupWindow?.isShowing == true) {
            return
        }
        if (info.specialFestival || (info.mAccountName == "birthday@localhost"
                    && info.mAccountType == OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)
            || BarcelonaSupport.isBarcelonaEvent(info.mType)
        ) {
            MessageHelper.postToast(context.getString(R.string.event_not_edit))
            return
        } else if (info.isPersonalProfileData()) {
            MessageHelper.postToast(context.getString(R.string.event_not_edit))
            return
        }

        // Starts as a default entity and is replaced only when the repository finds the calendar,
        // so later checks read default fields on a miss.
        var calendarEntity = CalendarEntity()
        val isLocalCalendar = CalendarContractOPlus.isLocalCalendar(info.mUri)
        Logger2.debug("ListPopupWindowView", "longClick time:" + System.currentTimeMillis())
        // Database reads run off the main thread; the menu itself is posted back through
        // mainHandler.
        DefaultPoolExecutor.getInstance().execute {
            val event =
                CalendarRepository2.getInstance().getEventEntity(isLocalCalendar, info.mId)
            // When the event row cannot be found, the toast is followed, for an AllInOneActivity
            // context, by refreshing the calendar pages stored in its page map under keys 1, 2, 3
            // and 5.
            if (event == null) {
                Logger2.error("ListPopupWindowView", "event is null")
                MessageHelper.postToast(context.getString(R.string.event_not_edit))
                if (context is AllInOneActivity && !info.isPersonalProfileData()) {
                    val dayFragment =
                        context.calendarFragment.pageMap[1] as CalendarPage?
                    dayFragment?.refresh()
                    val weekFragment =
                        context.calendarFragment.pageMap[2] as CalendarPage?
                    weekFragment?.refresh()
                    val monthFragment =
                        context.calendarFragment.pageMap[3] as CalendarPage?
                    monthFragment?.refresh()
                    val yearFragment =
                        context.calendarFragment.pageMap[5] as CalendarPage?
                    yearFragment?.refresh()
                }
            } else {
                // The calendar id is taken from the stored row, overwriting the one in info,
                // before its calendar is loaded.
                info.mCalendarId = event.calendarId
                CalendarRepository2.getInstance()
                    .getCalendarEntity(info.mCalendarId, isLocalCalendar)?.apply {
                        calendarEntity = this
                    }
                // Calendars whose account name has the checked local-calendar prefix are blocked
                // when their account type has either of the two checked prefixes; return@execute
                // ends only this pool task, so no menu is posted.
                if (calendarEntity.accountName != null && calendarEntity.accountType != null) {
                    val accountName: String = calendarEntity.accountName
                    if (accountName.startsWith("local_calendar@ofamily")) {
                        val currentAccountType: String = calendarEntity.accountType
                        if (currentAccountType.startsWith("calendar.ofamily.oplus")) {
                            MessageHelper.postToast(context.getString(R.string.event_not_edit))
                            return@execute
                        }
                        val accountType: String = calendarEntity.accountType
                        if (accountType.startsWith("com.heytap")) {
                            MessageHelper.postToast(context.getString(R.string.event_not_edit))
                            return@execute
                        }
                    }
                }
                ///在主线程执行 showEventMenu
                mainHandler.post {
                    showEventMenu(
                        context,
                        info,
                        viewInfo,
                        onEdit,
                        onDelete,
                        calendarEntity,
                        event,
                        clickView,
                        onShare,
                        onMultipleChoice
                    )
                }
            }
        }
    }

    /**
     * Offers two choices, countdown and positive number, with the one matching countDownType
     * pre-checked; the chosen title string is passed to onSelected.
     */
    fun showCountDownPopup(
        context: Context,
        viewInfo: ViewInfo,
        countDownType: CountDownType,
        onSelected: ((String) -> Unit)?
    ) {
        if (popupWindow?.isShowing == true) {
            Logger2.warning("ListPopupWindowView", "showCountDownClickPopupWindow, isShowing")
            return
        }

        popupItems.clear()
        // The fourth argument is true only for the item matching countDownType, so exactly one of
        // the two items starts checked.
        popupItems.add(
            PopupListItem(
                null,
                context.getString(R.string.countdown),
                true,
                countDownType == CountDownType.COUNTDOWN,
                true
            )
        )
        popupItems.add(
            PopupListItem(
                null,
                context.getString(R.string.positive_number),
                true,
                countDownType == CountDownType.ORDER,
                true
            )
        )

        val window = COUIPopupListWindow(context).also {
            popupWindow = it
        }
        window.setItemList(popupItems)
        window.setDismissTouchOutside(true)
        window.setOnDismissListener {
            onCountDownPopupDismissed()
        }
        window.setOnItemClickListener { parent, itemView, position, id ->
            onCountDownItemClick(
                onSelected,
                window,
                parent,
                itemView,
                position,
                id
            )
        }
        // Offsets are derived from the tap point inside the click view. Example: a 200x80 view
        // tapped at x=50, y=20 gives offsets -50, -20, -150 and -60.
        if (viewInfo.clickView != null) {
            window.setOffset(
                -viewInfo.x,
                -viewInfo.y,
                viewInfo.x - viewInfo.clickView!!.width,
                viewInfo.y - viewInfo.clickView!!.height
            )
            window.show(viewInfo.clickView)
        }
    }

    /**
     * Same dismiss-on-layout-change rule as for events, taking the nullable view that the
     * anonymous to-do listener receives.
     */
    private fun dismissTodoPopupOnLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Runs on the main thread. Unlike the event menu, edit and delete are always listed, and the
     * window is stored before the item list is rebuilt. The anonymous layout listener is removed
     * from clickView when the window dismisses.
     */
    private fun showTodoPopupOnMain(
        context: Context,
        clickView: View?,
        view: ViewInfo,
        onEdit: ((TaskInstanceEntity) -> Unit)?,
        todoInfo: TaskInstanceEntity,
        onDelete: ((TaskInstanceEntity, ViewInfo) -> Unit)?
    ) {
        if (popupWindow?.isShowing == true) {
            return
        }
        popupWindow = COUIPopupListWindow(context)
        popupItems.clear()
        popupItems.add(PopupListItem(context.getString(R.string.edit), true))
        popupItems.add(PopupListItem(context.getString(R.string.delete), true))
        popupWindow?.run {
            setItemList(popupItems)
            setDismissTouchOutside(true)
            val layoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    dismissTodoPopupOnLayoutChange(
                        v,
                        left,
                        top,
                        right,
                        bottom,
                        oldLeft,
                        oldTop,
                        oldRight,
                        oldBottom
                    )
                }

            }
            clickView?.addOnLayoutChangeListener(layoutListener)
            setOnDismissListener {
                clickView?.removeOnLayoutChangeListener(layoutListener)
                onTodoPopupDismissed(view)
            }
            setOnItemClickListener { parent, itemView, position, id ->
                onTodoItemClick(
                    context = context,
                    onEdit = onEdit,
                    todoInfo = todoInfo,
                    onDelete = onDelete,
                    view = view,
                    window = this,
                    parent = parent,
                    itemView = itemView,
                    position = position,
                    id = id
                )
            }
            // Anchored to view.clickView at the ViewInfo coordinates; the clickView parameter is
            // only the view watched for layout changes.
            show(view.clickView, view.x, view.y)
        }
    }

    /**
     * Delegates to the calendar customization check using the event's account name and type.
     */
    fun isLocalServiceEvent(eventInfo: EventInfo): Boolean {
        return OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
            eventInfo.mAccountName,
            eventInfo.mAccountType
        )
    }

    /**
     * 判断是否为被动分享的事件
     */
    fun isSharedEventNotOwned(isShare: Int?, isOwner: Int?): Boolean {
        // isShare must be exactly 1 and isOwner anything but 1; a null isOwner counts as not
        // owned, so (1, null) gives true.
        return (isShare == 1) and (isOwner != 1)
    }

    /**
     * 判断是否为只读日历
     */
    fun isReadOnlyCalendar(
        isOwner: Int?,
        isShare: Int?,
        isSub: Int?,
        accountType: String?
    ): Boolean {
        // Read-only when shared but not owned, when subscribed, or when the account type is the
        // subscription type; nulls never equal 1, so four nulls give false.
        return ((isOwner != 1) and (isShare == 1)) or (isSub == 1) or (accountType
            == "com.oplus.calendar.subscription")
    }

    /**
     * Unlike dismissPopup, this also clears the tracked window directly, so the next show call
     * starts with no stored window even when none was showing.
     */
    fun dismissAndReset() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Leaves clearing popupWindow to the window's own dismiss handler.
     */
    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    /**
     * Radio-style selection: the item whose title matches becomes checked and checkable, all
     * others unchecked and not checkable; a null or empty title leaves items unchanged. The
     * adapter is notified in every case so a showing list redraws. Example: choosing positive
     * number checks that item and unchecks countdown.
     */
    fun checkItemByTitle(title: String?) {
        if (popupItems.size > 0 && !TextUtils.isEmpty(title)) {
            val count = popupItems.size
            for (i in 0..<count) {
                popupItems[i]?.run {
                    if (TextUtils.equals(this.title, title)) {
                        setChecked(true)
                        setCheckable(true)
                    } else {
                        setChecked(false)
                        setCheckable(false)
                    }
                }
            }
        }
        (popupWindow?.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }

}

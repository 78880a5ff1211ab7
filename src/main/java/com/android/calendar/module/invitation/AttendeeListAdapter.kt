/*
 * Shows attendees in a RecyclerView as swipeable rows below a single header row, with an edit mode
 * that shows a checkbox on each row. updateData and setEditMode replace the shared state and
 * rebind every row; onBindViewHolder then reads attendees, selectedIds and editMode to set each
 * row's checkbox, padding and whether it may slide. Row touches go through onTouchSlide, which
 * either closes the slide menu tracked in openSlideView or posts a delayed message to
 * longPressHandler. Clicks, long presses and menu deletes reach the listeners as attendee itemKey
 * values, never as positions.
 */
package com.android.calendar.module.invitation

import android.os.Handler
import android.os.Message
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import slideitem.SlideItemLayout
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.RtlHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.slideview.COUISlideView
import com.oplus.calendar.R

/**
 * Adapter position p above 0 maps to attendees[p - 1]; with 3 attendees there are 4 items, and
 * position 3 shows attendees[2].
 */
class AttendeeListAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_INVITER = 1
        private const val MSG_START_LONG_CLICK: Int = 1
        private const val LONG_CLICK_SPEED: Long = 500
    }

    private var attendees: ArrayList<Attendee> = ArrayList()
    /**
     * Holds attendee itemKey values, not positions; bindCheckState matches them against
     * getAttendeeKey.
     */
    private var selectedIds: List<Int> = ArrayList()
    private var editMode = false
    private var itemActionListener: ItemActionListener? = null
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    /**
     * The last row whose slide callback reported oldState 2; deleteItem clears it when that row is
     * deleted.
     */
    private var openSlideView: COUISlideView? = null
    private var longPressListener: LongPressListener? = null
    /**
     * Built with a callback only, so it uses the Looper of the thread that creates the adapter.
     */
    private val longPressHandler = Handler { msg: Message -> handleLongPress(msg) }
    /**
     * Set on ACTION_DOWN and returned again for the MOVE and UP events of the same gesture, so a
     * touch that closed a menu stays away from the row.
     */
    private var touchConsumed = false
    /**
     * Down position of the current gesture; any MOVE whose coordinates differ from it cancels the
     * pending long press.
     */
    private var lastTouchPoint: Pair<Float, Float> = Pair(0.0f, 0.0f)

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next bind.
     */
    fun updateData(attendeeList: ArrayList<Attendee>, selectIds: ArrayList<Int>) {
        attendees = attendeeList
        selectedIds = selectIds
        notifyDataSetChanged()
    }

    fun setItemActionListener(l: ItemActionListener?) {
        this.itemActionListener = l
    }

    fun getItemActionListener(): ItemActionListener? = itemActionListener

    fun setLongPressListener(l: LongPressListener?) {
        this.longPressListener = l
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        notifyDataSetChanged()
    }

    /**
     * Takes a data index (dataPosition), not an adapter position. State 2 and isSelected are set
     * only in edit mode for a selected key; every other row gets state 0.
     */
    fun bindCheckState(checkBox: COUICheckBox, position: Int, view: View) {
        if (editMode && selectedIds.contains(getAttendeeKey(position))) {
            checkBox.setState(2)
            view.isSelected = true
        } else {
            checkBox.setState(0)
            view.isSelected = false
        }
    }

    /**
     * Drops a pending delayed long press so it cannot fire after the screen is gone.
     */
    fun destroy() {
        longPressHandler.removeMessages(MSG_START_LONG_CLICK)
        itemActionListener = null
    }

    // An extra header row is shown at position 0 when there is any attendee
    override fun getItemCount(): Int {
        // An empty list hides the header too, so nothing at all is shown.
        if (attendees.size == 0) {
            return 0
        }
        return attendees.size + 1
    }

    override fun getItemId(position: Int): Long {
        // The header gets id 0; attendee rows use their itemKey as id.
        return if (position == 0) 0L else attendees[position - 1].itemKey.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets VIEW_TYPE_ITEM, which onCreateViewHolder inflates as the header; every
        // other position is an attendee row.
        return if (position == 0) VIEW_TYPE_ITEM else VIEW_TYPE_INVITER
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind.
        if (position <= 0) {
            return
        }
        val dataPosition = position - 1
        if (getItemViewType(position) != VIEW_TYPE_INVITER) {
            return
        }
        val attendee = attendees[dataPosition]
        val viewHolder = holder as AttendeeViewHolder
        // Holders are recycled, so the delete listener is registered again on each bind with the
        // current key.
        viewHolder.bind(attendee.itemKey)
        val slideItemLayout = viewHolder.itemView as SlideItemLayout
        // itemClickListener reads this tag as the attendee key; the slide view's own tag below is
        // what onTouchSlide sends as the long-press key.
        slideItemLayout.tag = attendee.itemKey
        slideItemLayout.setOnClickListener(itemClickListener)
        val slideView = slideItemLayout.slideItemView ?: return
        slideView.tag = attendee.itemKey
        val contactItemView = slideView.contentView as ContactItemView
        contactItemView.bindData(attendee)
        // Hides the divider on the last row: with 3 attendees itemCount is 4, so position 3 has no
        // divider.
        contactItemView.setDividerVisible(position != itemCount - 1)
        applyContentPadding(contactItemView)
        // Edit mode blocks sliding and shows the checkbox with its selection state.
        if (editMode) {
            slideView.setSlideEnable(false)
            val checkBox = contactItemView.mCheckBox
            if (checkBox != null) {
                checkBox.visibility = View.VISIBLE
                bindCheckState(checkBox, dataPosition, slideView)
            }
        } else {
            // A recycled row may still be checked or selected from edit mode, so both are reset
            // before the checkbox is hidden.
            slideView.setSlideEnable(true)
            slideView.isSelected = false
            val checkBox = contactItemView.mCheckBox
            if (checkBox != null) {
                checkBox.setState(0)
                checkBox.refresh()
                checkBox.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.add_inviter_recylerview_head_item, null)
            return HeaderViewHolder(view)
        } else {
            val slideItemLayout = SlideItemLayout(parent.context)
            val slideItemView = slideItemLayout.slideItemView
            val holder = AttendeeViewHolder(slideItemLayout)
            // The !! throws if the SlideItemLayout built just above has no slide view.
            slideItemView!!.setMenuItemStyle(0)
            slideItemView.setForceDarkAllowed(false)
            slideItemView.setBackgroundDrawable(ResourcesUtils.getAppContext().getDrawable(R.drawable.add_inviter_item_background))
            // Each slide state change goes to onSlideStateChanged, which tracks the open row.
            slideItemView.setOnSlideListener { v: View, oldState: Int -> onSlideStateChanged(v, oldState) }
            slideItemView.enableFastDelete(false)
            bindSlideView(slideItemView)
            return holder
        }
    }

    /**
     * Expects a data index into attendees, not an adapter position.
     */
    private fun getAttendeeKey(position: Int): Int {
        return attendees[position].itemKey
    }

    private val itemClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        val l = this@AttendeeListAdapter.itemActionListener
        if (l != null) {
            // The cast relies on onBindViewHolder having set the row tag to the itemKey.
            val attendeeKey = view.getTag() as Int
            l.onItemClick(attendeeKey)
        }
    }

    private fun bindSlideView(slideItemView: COUISlideView) {
        slideItemView.setOnSmoothScrollListener(smoothScrollListener)
        slideItemView.setOnTouchListener { view: View, event: MotionEvent -> onTouchSlide(view, event) }
    }

    private val smoothScrollListener = COUISlideView.OnSmoothScrollListener { v: View ->
        val rv = this@AttendeeListAdapter.recyclerView
        // Clears the list's pressed state while a row scrolls, so the press highlight does not
        // stay.
        if (rv != null && rv.isPressed()) {
            rv.setPressed(false)
            rv.invalidate()
        }
    }

    // Keeps only one slide view open at a time
    private fun onSlideStateChanged(view: View, oldState: Int) {
        // Another row is shrunk only when it is not in the middle of sliding.
        if (openSlideView != null && openSlideView !== view) {
            if (!openSlideView!!.isSliding) {
                openSlideView!!.shrink()
            }
        }
        // Only a change from oldState 2 records the view as the open one.
        if (oldState == 2) {
            openSlideView = view as COUISlideView
        }
    }

    private fun handleLongPress(msg: Message): Boolean {
        // Ignored in edit mode; arg1 carries the key taken from the slide view's tag. Returning
        // true marks every message handled.
        if (msg.what == MSG_START_LONG_CLICK && !editMode) {
            longPressListener?.onLongPress(msg.arg1)
            recyclerView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
        return true
    }

    // Closes an open slide menu on touch outside of it, otherwise schedules a long press
    private fun onTouchSlide(view: View, event: MotionEvent): Boolean {
        // True when openSlideView is set and its scroll offset is not 0.
        val isSlidingOpen = openSlideView != null && (openSlideView == null || openSlideView!!.slideViewScrollX != 0)
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (isSlidingOpen) {
                    val touchX = event.x
                    val isRtl = RtlHelper.getInstance().isRtl()
                    // The menu strip is the holderWidth on the left in RTL and on the right
                    // otherwise: with width 1080 and holderWidth 200, touchX above 880 is inside
                    // it.
                    val touchInMenu = if (isRtl) {
                        touchX < openSlideView!!.holderWidth
                    } else {
                        touchX > openSlideView!!.width - openSlideView!!.holderWidth
                    }
                    val scrollRatio = Math.abs(openSlideView!!.slideViewScrollX)
                    // Closes the open row only when it is fully open (absolute scroll at least
                    // holderWidth) and the touch lands outside its menu.
                    if (scrollRatio >= openSlideView!!.holderWidth && !touchInMenu) {
                        if (!openSlideView!!.isSliding) {
                            openSlideView!!.shrink()
                        }
                    }
                    // Consumed only for a touch on the open row itself outside its menu; touches
                    // on other rows pass through.
                    touchConsumed = (view === openSlideView && !touchInMenu)
                } else {
                    touchConsumed = false
                    lastTouchPoint = Pair(event.x, event.y)
                    val msg = Message.obtain()
                    msg.what = MSG_START_LONG_CLICK
                    // Falls back to key 0 when the tag is not an Int.
                    msg.arg1 = view.tag as? Int ?: 0
                    longPressHandler.sendMessageDelayed(msg, LONG_CLICK_SPEED)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Any change in position cancels the long press; outside edit mode the pressed
                // state is also cleared 100 ms later.
                if (event.x != lastTouchPoint.first || event.y != lastTouchPoint.second) {
                    longPressHandler.removeMessages(MSG_START_LONG_CLICK)
                    if (!editMode) {
                        longPressHandler.postDelayed({ resetPressed(view) }, 100)
                    }
                }
            }
            // Lifting the finger before 500 ms cancels the long press.
            MotionEvent.ACTION_UP -> longPressHandler.removeMessages(MSG_START_LONG_CLICK)
            else -> longPressHandler.removeMessages(MSG_START_LONG_CLICK)
        }
        return touchConsumed
    }

    /**
     * Sets the padding on the start side (left in RTL, right otherwise) to dp_16 in edit mode and
     * 0 when not editing; it runs on every bind because recycled rows keep old padding.
     */
    private fun applyContentPadding(contactItemView: ContactItemView) {
        if (RtlHelper.getInstance().isRtl()) {
            if (editMode) {
                contactItemView.mContactNameTextView?.let { tv ->
                    val padding = tv.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    tv.setPadding(padding, tv.paddingTop, tv.paddingRight, tv.paddingBottom)
                }
                contactItemView.mContactMailTextView?.let { tv ->
                    val padding = tv.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    tv.setPadding(padding, tv.paddingTop, tv.paddingRight, tv.paddingBottom)
                }
            } else {
                contactItemView.mContactNameTextView?.let { tv -> tv.setPadding(0, tv.paddingTop, tv.paddingRight, tv.paddingBottom) }
                contactItemView.mContactMailTextView?.let { tv -> tv.setPadding(0, tv.paddingTop, tv.paddingRight, tv.paddingBottom) }
            }
        } else if (editMode) {
            contactItemView.mContactNameTextView?.let { tv ->
                val padding = tv.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                tv.setPadding(tv.paddingLeft, tv.paddingTop, padding, tv.paddingBottom)
            }
            contactItemView.mContactMailTextView?.let { tv ->
                val padding = tv.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                tv.setPadding(tv.paddingLeft, tv.paddingTop, padding, tv.paddingBottom)
            }
        } else {
            contactItemView.mContactNameTextView?.let { tv -> tv.setPadding(tv.paddingLeft, tv.paddingTop, 0, tv.paddingBottom) }
            contactItemView.mContactMailTextView?.let { tv -> tv.setPadding(tv.paddingLeft, tv.paddingTop, 0, tv.paddingBottom) }
        }
    }

    private fun resetPressed(view: View) {
        view.isPressed = false
    }

    interface ItemActionListener {
        fun onItemClick(key: Int)
        fun onDelete(key: Int)
    }

    interface LongPressListener {
        fun onLongPress(key: Int)
    }

    inner class AttendeeViewHolder(itemView: SlideItemLayout) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        init {
            // The row content is inflated once per holder and reused across binds.
            val contentView = LayoutInflater.from(itemView.context).inflate(R.layout.add_inviter_recycleview_item, null)
            val slideItemView = itemView.slideItemView
            if (slideItemView != null) {
                slideItemView.setContentView(contentView)
                (contentView as ContactItemView).bindViews()
                slideItemView.setDeleteItemIcon(R.drawable.ic_delete_inviter)
            }
        }

        fun bind(key: Int) {
            val clipItemView = itemView as? SlideItemLayout
            if (clipItemView != null) {
                val slideItemView = clipItemView.slideItemView
                if (slideItemView != null) {
                    slideItemView.setOnDeleteItemClickListener {
                        deleteItem(slideItemView, this@AttendeeViewHolder, this@AttendeeListAdapter, key)
                    }
                }
            }
        }

        private fun deleteItem(slideItemView: COUISlideView, holder: AttendeeViewHolder, adapter: AttendeeListAdapter, key: Int) {
            // Closes the menu and scrolls the content back to 0 so the recycled row later shows
            // closed.
            slideItemView.restoreLayout()
            slideItemView.contentView.scrollTo(0, 0)
            // Clearing the open row keeps later touches from treating the deleted row as still
            // open.
            if (slideItemView === adapter.openSlideView) {
                adapter.openSlideView = null
            }
            adapter.getItemActionListener()?.onDelete(key)
        }
    }

    inner class HeaderViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}

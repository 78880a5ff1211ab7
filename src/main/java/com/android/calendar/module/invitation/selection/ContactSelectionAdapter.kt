/*
 * Drives a RecyclerView list that puts one fixed header view at adapter position 0 and one row per
 * attendee after it, so adapter position p always maps to attendees[p - 1]. A contact row shows a
 * section label above itself only when it is the first row of its group. That is a caption for the
 * first recent-added attendee, "#" for the first non-recent attendee whose initial is not a
 * letter, and the letter for the first non-recent attendee with that initial. setData swaps the
 * list, the selected keys and the highlight text together, then redraws every row. Row clicks
 * report the attendee's itemKey to the registered listener.
 */
package com.android.calendar.module.invitation.selection

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.calendar.module.invitation.ContactItemView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.calendar.R

import java.util.HashSet
import java.util.Locale

class ContactSelectionAdapter(
    private val headerView: View,
    data: ArrayList<SelectionAttendee>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned by setData; rows read it with an offset of one for the header.
     */
    var attendees: ArrayList<SelectionAttendee> = data

    /**
     * Passed to every row's bindData; null when setData is called without it.
     */
    private var highlightText: String? = null

    /**
     * Holds the itemKeys of checked attendees; setData stores the caller's set itself.
     */
    private var selectedKeys: HashSet<Int> = HashSet()

    private var clickListener: OnItemClickListener? = null

    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CONTACT

    /**
     * An empty list gives zero items, which hides the header as well; 3 attendees give 4 items.
     */
    override fun getItemCount(): Int =
        if (attendees.size != 0) attendees.size + 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) {
            // The same headerView instance backs every header holder.
            HeaderViewHolder(headerView)
        } else {
            ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.selection_contact_item, parent, false)
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips the header and any stale position beyond the list.
        if (position <= 0 || position - 1 >= attendees.size) return
        val attendee = attendees[position - 1]
        val contactViewHolder = holder as ContactViewHolder
        // Label order: a recent-added row comes first, then the first non-letter row, then the
        // first row of its letter.
        if (attendee.isRecentAdded) {
            val headerIndex = attendees.indexOfFirst { it.isRecentAdded }
            if (position - 1 == headerIndex) {
                contactViewHolder.firstLetterView.visibility = View.VISIBLE
                contactViewHolder.firstLetterView.setText(R.string.recent_added_inviter_des)
            } else {
                contactViewHolder.firstLetterView.visibility = View.GONE
            }
        } else if (findFirstNonLetterIndex() == position - 1) {
            contactViewHolder.firstLetterView.text = "#"
            contactViewHolder.firstLetterView.visibility = View.VISIBLE
        } else if (position - 1 != findSectionPosition(getSectionLetter(position - 1))) {
            contactViewHolder.firstLetterView.visibility = View.GONE
        } else {
            contactViewHolder.firstLetterView.text = attendee.firstLetter
            contactViewHolder.firstLetterView.visibility = View.VISIBLE
        }
        contactViewHolder.contactItem.bindData(attendee, highlightText)
        contactViewHolder.contactItem.mCheckBox?.let {
            updateCheckState(it, attendee.itemKey, contactViewHolder.contactItem)
        }
        // Reset on every bind because holders are reused.
        contactViewHolder.contactItem.alpha = 1.0f
        // Passes itemKey, not the adapter position.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(attendee.itemKey) }
    }

    /**
     * Returns the code of the uppercased first character, or -1 when it is blank; "b" gives 66.
     */
    fun getSectionLetter(index: Int): Int {
        val firstLetter = attendees[index].firstLetter?.uppercase(Locale.getDefault())
        return if (attendees[index] == null || firstLetter.isNullOrEmpty()) -1 else firstLetter[0].code
    }

    /**
     * Scans in order and matches only letters from non-recent attendees, so a section of -1 never
     * matches.
     */
    fun findSectionPosition(section: Int): Int {
        for (i in attendees.indices) {
            val letter = attendees[i].firstLetter?.uppercase(Locale.getDefault())
            if (letter == null || letter == "") return -1
            if (letter[0].code == section && letter[0].isLetter() && !attendees[i].isRecentAdded) return i
        }
        return -1
    }

    fun findFirstNonLetterIndex(): Int {
        for (i in attendees.indices) {
            val letter = attendees[i].firstLetter
            if (!attendees[i].isRecentAdded && !TextUtils.isEmpty(letter) && !letter!![0].isLetter()) return i
        }
        return -1
    }

    fun setData(
        data: ArrayList<SelectionAttendee>,
        selectionArray: HashSet<Int>,
        highlightText: String? = null
    ) {
        attendees = data
        selectedKeys = selectionArray
        this.highlightText = highlightText
        notifyDataSetChanged()
    }

    /**
     * The checkbox and the row's selected flag both follow set membership, so reused rows never
     * keep an old state.
     */
    private fun updateCheckState(checkBox: COUICheckBox, key: Int, itemView: View) {
        if (selectedKeys.contains(key)) {
            checkBox.setState(2)
            itemView.isSelected = true
        } else {
            checkBox.setState(0)
            itemView.isSelected = false
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contactItem: ContactItemView = itemView.findViewById(R.id.rel_contact_item)

        /**
         * Runs after contactItem is assigned and before firstLetterView is, because Kotlin runs
         * initializers in the order they are declared.
         */
        init {
            contactItem.bindViews()
        }

        val firstLetterView: TextView = itemView.findViewById(R.id.first_letter_tv)
    }

    interface OnItemClickListener {
        /**
         * Receives the attendee's itemKey.
         */
        fun onItemClick(position: Int)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = -1
        private const val VIEW_TYPE_CONTACT = -2
    }
}

package attendee

import android.provider.CalendarContract.Attendees
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.module.invitation.ContactItemView
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.oplus.calendar.R

/**
 * An event's attendees for reading: an Int row heads a group (its attendee status: accepted,
 * declined, 0 for the rest), an Attendee row is a person.
 */
class AttendeeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()

    fun setItems(list: List<Any>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /** The list is only replaced whole, so a row keeps its position as its id. */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = if (items[position] is Int) TYPE_HEADER else TYPE_ATTENDEE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.add_inviter_recylerview_head_item, parent, false)) {}
        } else {
            val view = inflater.inflate(R.layout.add_inviter_recycleview_item, parent, false) as ContactItemView
            view.bindViews()
            view.mCheckBox?.visibility = View.GONE
            object : RecyclerView.ViewHolder(view) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Int -> holder.itemView.findViewById<TextView>(R.id.status_name)?.setText(
                when (item) {
                    Attendees.ATTENDEE_STATUS_ACCEPTED -> R.string.accepted
                    Attendees.ATTENDEE_STATUS_DECLINED -> R.string.rejected
                    else -> R.string.attendee_no_reply
                }
            )
            is Attendee -> (holder.itemView as ContactItemView).run {
                bindData(item)
                // No divider above the next group's header or after the last row.
                setDividerVisible(position + 1 < items.size && items[position + 1] is Attendee)
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ATTENDEE = 1
    }
}

/*
 * Shows a meeting's invitees in a RecyclerView as one flat list that mixes Int header rows, one
 * per response status, with Attendee rows. getItemViewType maps an Attendee to type 1 and
 * everything else to 0. onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. Binding also sets a header's top margin by its position and hides an attendee's divider when
 * the next row is not an attendee. The whole list is supplied through setItems.
 */
package invitation

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.utils.ResourceIdHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R

class InviterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {}

    /**
     * Each element must be an Attendee or an Int status, because getItemId and onBindViewHolder
     * cast anything else to Int.
     */
    private var items: List<Any> = ArrayList()
    /**
     * A header uses its status Int as the id, since an Int's hashCode is its value, so header 2
     * gets id 2. Attendees use itemKey.
     */
    override fun getItemId(position: Int): Long =
        if (items[position] is Attendee) (items[position] as Attendee).itemKey.toLong() else (items[position] as Int).hashCode().toLong()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is Attendee) 1 else 0

    /**
     * Only replaces the list reference; no notify call is made here.
     */
    fun setItems(listData: List<Any>) {
        this.items = listData
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.getItemViewType()) {
            0 -> {
                // The first header is pulled up by dp_4 through a negative margin. Other headers
                // get back the margin captured when the holder was created, because a recycled
                // holder may still carry the negative value.
                if (position == 0) {
                    holder.itemView.getLayoutParams().also {
                        it as ViewGroup.MarginLayoutParams
                        it.topMargin = -ResourcesUtils.getDimension(R.dimen.dp_4).toInt()
                    }
                } else {
                    (holder.itemView.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin =
                        (holder as HeadViewHolder).defaultTopMargin
                }
                val headViewHolder = holder as HeadViewHolder
                headViewHolder.bindStatus(items[position] as Int)
            }

            1 -> {
                // The divider shows only when the next row is also an attendee. For [1, A, B, 2,
                // C], A shows it, B hides it before header 2, and C hides it as the last row.
                var hasNextAttendee =
                    if (position < items.size - 1) ((items[position + 1] is Attendee)) else false
                val attendeeViewHolder = holder as AttendeeViewHolder
                attendeeViewHolder.bind(items[position] as Attendee, if (hasNextAttendee) View.VISIBLE else View.GONE)
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Type 1 inflates the attendee row; any other type gets the header layout.
        return if(viewType == 1){
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.add_inviter_recycleview_item,
                parent,
                false
            )
            AttendeeViewHolder(view)
        }else{
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.add_inviter_recylerview_head_item,
                parent,
                false
            )
            HeadViewHolder(view)
        }
    }

    internal inner class AttendeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarContainer: FrameLayout = view.findViewById(R.id.cv_head)
        val letterView: TextView = view.findViewById(R.id.tv_letter)
        val statusIcon: ImageView = view.findViewById(R.id.tv_status)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val emailView: TextView = view.findViewById(R.id.tv_mail)
        val dividerView: View = view.findViewById(R.id.contact_item_div)
        /**
         * Kept so that rows with an empty email can restore the layout's own background after a
         * recycled holder showed a coloured circle.
         */
        private val defaultAvatarBackground = avatarContainer.getBackground()
        fun bind(attendee: Attendee, dividerVisibility: Int) {
            nameView.setText(attendee.email)

            // role 2: organizer
            if (attendee.role == 2) {
                emailView.setText(R.string.organizer)
            } else {
                emailView.setText(R.string.add_inviter_title)
            }
            if (!TextUtils.isEmpty(attendee.email)) {
                // The avatar letter is the email's first character in uppercase, shown on an oval
                // filled with a colour looked up from the email.
                val text = attendee.email.substring(0, 1)
                letterView.setText(text.uppercase())
                avatarContainer.setBackground(GradientDrawable().also {
                    it.setShape(GradientDrawable.OVAL)
                    it.setColor(ResourceIdHelper.getResourceIdByName(attendee.email))
                })
            } else {
                letterView.setText("")
                avatarContainer.setBackground(defaultAvatarBackground)
            }
            // Set on every bind because holders are reused across rows.
            statusIcon.visibility = View.VISIBLE
            // status 1: accepted, 2: declined, anything else: no response
            when (attendee.status) {
                1 -> statusIcon.setImageResource(R.drawable.accepted)
                2 -> statusIcon.setImageResource(R.drawable.rejected)
                else -> statusIcon.setImageResource(R.drawable.unresponsive)
            }
            dividerView.visibility = dividerVisibility
        }
    }

    internal inner class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val statusView: TextView = view.findViewById(R.id.status_name)
        /**
         * Read once from the inflated layout, or 0 when the layout params carry no margins.
         * onBindViewHolder restores this value for headers that are not at position 0.
         */
        val defaultTopMargin: Int = (view.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        fun bindStatus(status: Int) {
            when (status) {
                1 -> statusView.setText(R.string.accepted)
                2 -> statusView.setText(R.string.rejected)
                else -> statusView.setText(R.string.no_response)
            }
        }
    }
}

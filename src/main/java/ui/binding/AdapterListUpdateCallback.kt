/*
 * Forwards each ListUpdateCallback event, such as those dispatched from a DiffUtil result, to the
 * matching RecyclerView.Adapter notification. This lets the adapter update only the affected
 * ranges.
 */
package ui.binding

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterListUpdateCallback(val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // The payload is passed through unchanged, so the adapter can do a partial rebind when one
        // is given.
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
}

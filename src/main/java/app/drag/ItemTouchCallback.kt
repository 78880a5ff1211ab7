/*
 * Bridges ItemTouchHelper drag events on a RecyclerView to a DragCallback listener.
 * onSelectedChanged reports drag start and release, onMove reports each accepted swap, and
 * clearView reports the end, resetting the stored positions to -1. Long-press dragging is off, so
 * a drag starts only through ItemTouchHelper.startDrag, and swipe flags are 0, so onSwiped is
 * never reached.
 */
package app.drag

import android.os.Parcelable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.calendar.ui.main.calendar.todo.TodoEventAdapter
import log.Logger2

class ItemTouchCallback(
    private val itemTouchHelper: DragCallback
) : ItemTouchHelper.Callback() {
    private var selectedHolder: TodoEventAdapter.TodoViewHolder? =
        null
    /**
     * -1 means no move is recorded; onMove sets both positions and clearView resets them.
     */
    private var fromPosition = -1
    private var toPosition = -1
    private var savedLayoutState: Parcelable? = null


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            itemTouchHelper.onItemReleased(selectedHolder)
        } else if (viewHolder is TodoEventAdapter.TodoViewHolder) {
            selectedHolder = viewHolder
            itemTouchHelper.onItemSelected(selectedHolder!!)
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>, curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        return super.chooseDropTarget(selected, dropTargets, curX, curY)
    }

    /**
     * Both branches notify the listener and reset the positions in the same way, so clearing
     * happens even while the RecyclerView is computing layout.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (recyclerView.isComputingLayout) {
            Logger2.h("SimpleItemTouchHelperCallBack", "clearView is isComputingLayout")
            itemTouchHelper.onItemCleared(viewHolder)
            fromPosition = -1
            toPosition = -1
            return
        }

        itemTouchHelper.onItemCleared(viewHolder)
        fromPosition = -1
        toPosition = -1
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // 瀑布流布局下，移动前记录布局状态，移动后恢复
        if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            // Only for a StaggeredGridLayoutManager, its saved state is captured before the
            // listener moves items and restored right after.
            savedLayoutState = recyclerView.layoutManager?.onSaveInstanceState()
        }
        // Only targets of view type 0, 1 or 2 accept a drop; for any other type false is returned
        // and the dragged item does not swap.
        if (target.itemViewType == 1 || target.itemViewType == 0 || target.itemViewType == 2) {
            fromPosition = source.bindingAdapterPosition
            toPosition = target.bindingAdapterPosition
            itemTouchHelper.onItemMoved(source, target)
            if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                recyclerView.layoutManager?.onRestoreInstanceState(savedLayoutState)
            }
            return true
        }
        return false
    }
}

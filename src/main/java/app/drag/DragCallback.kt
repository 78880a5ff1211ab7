package app.drag

import androidx.recyclerview.widget.RecyclerView

interface DragCallback {
    /**
     * 选择Item
     *
     * @param viewHolder Item
     */
    fun onItemSelected(viewHolder: RecyclerView.ViewHolder)

    /**
     * 释放Item
     *
     * @param viewHolder Item
     */
    fun onItemReleased(viewHolder: RecyclerView.ViewHolder?)

    /**
     * 清除对应的Item
     */
    fun onItemCleared(viewHolder: RecyclerView.ViewHolder)

    /**
     * Item移动
     *
     * @param from 原始Item
     * @param to   目标Item
     */
    fun onItemMoved(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder)
}

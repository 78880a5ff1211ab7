/*
 * Adapts DiffUtil.Callback to typed comparisons. The base class looks up items by position in
 * oldList and newList and passes them to isSameItem, isSameContent and buildChangePayload, which
 * subclasses implement. setLists replaces null lists with empty ones, and a list that was never
 * set reports zero items.
 */
package ui.binding

import androidx.recyclerview.widget.DiffUtil

/**
 * Extends from [DiffUtil.Callback] for simplifying the generic operation
 */
abstract class DiffCallback<T>() : DiffUtil.Callback() {

    /**
     * Get old items list
     */
    var oldList: List<T>? = null

    /**
     * Get new items list
     */
    var newList: List<T>? = null

    @Suppress("UNCHECKED_CAST")
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // Positions come from DiffUtil and stay within the sizes reported below. The unchecked
        // cast relies on the list actually holding T.
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        return isSameItem(oldItem as T, newItem as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        return isSameContent(oldItem as T, newItem as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        // Whatever the subclass returns, including null for no payload, goes straight to DiffUtil.
        return buildChangePayload(oldItem as T, newItem as T)
    }

    override fun getNewListSize(): Int {
        // A null list counts as zero items, so DiffUtil never asks for positions in it.
        return newList?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    /**
     * SetList
     */
    open fun setLists(oldList: List<T>?, newList: List<T>?) {
        // Null inputs become empty mutable lists, so later lookups and sizes work on a list rather
        // than null.
        this.oldList = oldList ?: mutableListOf()
        this.newList = newList ?: mutableListOf()
    }

    /**
     * Is Same Item
     */
    abstract fun isSameItem(oldItem: T, newItem: T): Boolean

    /**
     * Is Same Content
     */
    abstract fun isSameContent(oldItem: T, newItem: T): Boolean

    /**
     * Change payload of an item
     */
    abstract fun buildChangePayload(oldItem: T, newItem: T): Any?
}

/*
 * Callback that receives a possibly null list of items when it changes.
 */
package app.card

internal abstract interface ListChangeListener<T> {
    fun onListChanged(list: MutableList<out T>?)
}

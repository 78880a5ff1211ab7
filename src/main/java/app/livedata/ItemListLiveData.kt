/*
 * A MutableLiveData that owns a mutable item list and publishes that same list as its value
 * whenever notifyChange runs. The add and remove methods publish only when notify is true and the
 * list actually changed, while clear2 always publishes. getList returns the backing list itself,
 * so edits made through it reach observers only after a notifyChange call.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.ItemViewModel

class ItemListLiveData<T : ItemViewModel<*>> : MutableLiveData<List<T>>() {
    private val items: MutableList<T> = ArrayList()

    fun addItem(model: T, notify: Boolean): Boolean {
        val added = items.add(model)
        if (notify && added) {
            notifyChange()
        }
        return added
    }

    fun addAll3(collection: Collection<T>?) {
        addAllNotify(true, collection)
    }

    fun addAllNotify(notify: Boolean, collection: Collection<T>?) {
        if (collection == null) {
            return
        }
        items.addAll(collection)
        if (notify) {
            notifyChange()
        }
    }

    fun clear2() {
        items.clear()
        notifyChange()
    }

    fun getList(): MutableList<T> {
        return items
    }

    fun size3(): Int {
        return items.size
    }

    /**
     * The value is set through setValue, which LiveData requires to run on the main thread, and
     * each call publishes the same list instance.
     */
    fun notifyChange() {
        value = items
    }

    fun removeItems(notify: Boolean = true, predicate: (T) -> Boolean): Boolean {
        val removed = items.removeAll(predicate)
        if (notify && removed) {
            notifyChange()
        }
        return removed
    }

}

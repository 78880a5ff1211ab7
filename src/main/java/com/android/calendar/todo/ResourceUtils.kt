/*
 * Copies int and string array resources into new ArrayLists the caller may modify. It also offers
 * a List-to-ArrayList extension that, being a member of this object, can be called only within its
 * scope.
 */
package com.android.calendar.todo

import android.content.res.Resources

object ResourceUtils {


    fun getIntList(r: Resources, id: Int): ArrayList<Int> {
        val array = r.getIntArray(id)
        return array.mapTo(ArrayList(array.size)) { it }
    }

    fun getStringList(r: Resources, id: Int): ArrayList<String> {
        val array = r.getStringArray(id)
        return ArrayList(listOf(*array))
    }



    fun <E> List<E>.toArrayList(): ArrayList<E> {
        val arrayList = ArrayList<E>()
        forEach {
            arrayList.add(it)
        }
        return arrayList
    }
}

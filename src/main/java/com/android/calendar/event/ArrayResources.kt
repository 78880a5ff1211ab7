package com.android.calendar.event

import android.content.res.Resources
import com.android.calendar.todo.ResourceUtils

/**
 * Reads an integer or string array resource into a list, for Java callers as well.
 */
object ArrayResources {

    @JvmStatic
    fun getIntArrayList(resources: Resources, id: Int): ArrayList<Int> = ResourceUtils.getIntList(resources, id)

    @JvmStatic
    fun getStringArrayList(resources: Resources, id: Int): ArrayList<String> = ResourceUtils.getStringList(resources, id)
}

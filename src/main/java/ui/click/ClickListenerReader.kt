/*
 * Reads the click listener currently set on a view through reflection on private View fields, and
 * returns null instead of throwing when that fails.
 */
package ui.click

import android.annotation.SuppressLint
import android.view.View

import log.Logger2

object ClickListenerReader {

    private val TAG = ClickListenerReader::class.java.simpleName

    @SuppressLint("DiscouragedPrivateApi")
    fun getOnClickListener(view: View): View.OnClickListener? {
        // A view that never had a listener has no listener info object, so javaClass throws and
        // the catch returns null.
        try {
            val listenerInfoField = View::class.java.getDeclaredField("mListenerInfo")
            listenerInfoField.isAccessible = true
            val invokeListener = listenerInfoField.get(view)
            val field = invokeListener.javaClass.getDeclaredField("mOnClickListener")
            val listener = field.get(invokeListener)
            return listener as? View.OnClickListener
        } catch (e: Exception) {
            Logger2.warn(TAG, "获取View的OnClickListener失败：${e.message}")
        }
        return null
    }

}

package app.reflect.os

import android.os.UserHandle

/**
 * The id of the user this process runs as, through UserHandle's hidden myUserId, found by
 * reflection.
 */
object UserHandleReflector {

    fun myUserId(): Int = UserHandle::class.java.getMethod("myUserId").invoke(null) as Int
}

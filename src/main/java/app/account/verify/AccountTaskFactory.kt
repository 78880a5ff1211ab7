package app.account.verify

import com.android.calendar.ui.model.AccountInfoTask
import com.android.calendar.ui.model.LoginTask

object AccountTaskFactory {

    /** Type 1 fetches the account info, any other type logs in. */
    fun createTask(type: Int): AccountTask {
        // Zero, negatives and every value other than 1 log in.
        return if (type == 1) AccountInfoTask() else LoginTask()
    }
}

/*
 * Builds and runs an account task. The Builder collects a context, a callback and a task type, and
 * run asks AccountTaskFactory for a task of that type, then calls create, setCallback and execute
 * on it in that order.
 */
package com.android.calendar.ui.model

import android.content.Context
import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import app.account.verify.AccountTask
import app.account.verify.AccountTaskFactory

class AccountTaskLauncher {
    private var context: Context? = null
    private var callback: AccountInfoCallback<UserModel>? = null

    // task type handed to AccountTaskFactory
    private var type = 0

    /**
     * Each call creates and starts a new task and returns it.
     */
    fun run(): AccountTask {
        return AccountTaskFactory
            .createTask(type)
            .create(context)
            .setCallback(callback)
            .execute()
    }

    class Builder {
        /**
         * Every Builder method changes this single launcher, and build returns it rather than a
         * copy, so calls made after build still change the built launcher.
         */
        private val request: AccountTaskLauncher = AccountTaskLauncher()
        fun withContext(context: Context): Builder {
            request.context = context
            return this
        }

        fun withCallback(callback: AccountInfoCallback<UserModel>?): Builder {
            request.callback = callback
            return this
        }

        /**
         * Type 0 is also the default when neither type method is called.
         */
        fun useAccountInfoType(): Builder {
            request.type = 0
            return this
        }

        fun useLoginType(): Builder {
            request.type = 1
            return this
        }

        fun build(): AccountTaskLauncher {
            return request
        }

    }
}

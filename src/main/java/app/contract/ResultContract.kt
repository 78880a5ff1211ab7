/*
 * Describes an activity result exchange: it builds the launch intent from the input and turns the
 * result code and intent into output.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    class ResultHolder<T>(val value: T)

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(context: Context, input: I): ResultHolder<O>? {
        return null
    }
}

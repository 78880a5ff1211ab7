/*
 * Callback contract that delivers either a nullable File result or an error.
 */
package app.callback

import java.io.File

interface FileCallback {

    fun invoke(result: File?)

    fun onError(e: Throwable)

}

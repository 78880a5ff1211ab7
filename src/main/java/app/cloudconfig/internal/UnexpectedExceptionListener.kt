/*
 * Reports an unexpected exception as a message plus its throwable.
 */
package app.cloudconfig.internal

interface UnexpectedExceptionListener {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}

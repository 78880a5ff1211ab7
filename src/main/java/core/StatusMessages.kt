/*
 * Turns a status code into text; any unknown code reads as "status " followed by the code.
 */
package core

/**
 * 出行引擎意图流转状态码的说明
 */
object StatusMessages {
    @JvmStatic
    fun getMessage(code: Int): String = when (code) {
        99 -> "success"
        6 -> "user chose the phone map app"
        -6 -> "time out"
        -1000 -> "service connect failed"
        else -> "status $code"
    }
}

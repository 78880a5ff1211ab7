/*
 * Callback reporting whether account verification passed or failed.
 */
package app.account.verify

/** OS13系统 账号验证回调 */
interface VerifyCallback {
    fun onFail()
    fun onSuccess()
}

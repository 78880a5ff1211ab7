/*
 * Defines the retry contract. init receives the controller, a context and a string map, and the
 * other members supply a delay and failure and success hooks.
 */
package app.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

interface RetryPolicy {
    //可重写重试策略
    fun init(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: MutableMap<String, String>)

    //重试时间
    fun getRetryTime(): Long

    //当检测更新失败时监听
    fun onCheckUpdateFailed(tag: String)

    //当重试成功时监听可清除重试任务
    fun onRetrySuccess()
}

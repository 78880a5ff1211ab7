// Stand-in for the remote configuration SDK's retry policy with a retry count and interval (its flat package
// "fg"): after a failed update check the next one waits the interval, until that many checks in a row failed.
package fg

import android.content.Context
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class IntervalRetryPolicy(private val retryCount: Int, private val intervalSeconds: Long) : IRetryPolicy {

    @Volatile
    private var failures = 0

    override fun init(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: MutableMap<String, String>) {
    }

    override fun getRetryTime(): Long = if (failures < retryCount) intervalSeconds * 1000 else 0L

    override fun onCheckUpdateFailed(tag: String) {
        failures++
    }

    override fun onRetrySuccess() {
        failures = 0
    }
}

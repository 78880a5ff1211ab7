/*
 * Implements RetryPolicy with a constant retry interval. init only stores the controller so that
 * failures can be logged through its logger. Success is ignored.
 */
package app.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : RetryPolicy {

    /**
     * Stays null until init runs, so onCheckUpdateFailed logs nothing before then.
     */
    private var cloudConfigCtrl: CloudConfigCtrl? = null

    override fun init(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: MutableMap<String, String>) {
        this.cloudConfigCtrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        // 30 * 1000L gives 30000, which is 30 seconds if the caller reads it as milliseconds.
        return 30 * 1000L
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudConfigCtrl?.getLogger()?.let {
            it.log("DefaultRetryPolicyTAG", "request failed.....default policy catch")
        }
    }

    override fun onRetrySuccess() {
    }
}

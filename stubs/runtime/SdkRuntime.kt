// Stand-in for the network SDK's SdkRuntime (its package runtime): keeps the context and logger the SDK's
// modules run with.
package runtime

import android.content.Context
import app.datacache.CloudLogger

object SdkRuntime {
    var context: Context? = null
        private set
    var logger: CloudLogger? = null
        private set

    fun init(context: Context, logger: CloudLogger) {
        this.context = context
        this.logger = logger
    }
}

package app.util

import android.content.Intent
import android.os.Build
import app.reflect.content.IntentFlagsReflector
import com.oplus.content.OplusIntent

/**
 * Intent 兼容工具类，提供 Runtime 的 Intent flag 写入能力.
 */
object CompatFlagsHelper {

    /**
     * 将 flags 写入 Intent，兼容不同 SDK 版本.
     * API > 33 使用 OplusIntent.setOplusFlags，否则使用 IntentFlagsReflector.setFlags.
     *
     * @param intent 目标 Intent
     * @param flags 标志位
     */
    fun applyCompatFlags(intent: Intent, flags: Int) {
        runCatching {
            // "> 33" means API 34 and up, a stricter cut-off than the TIRAMISU (33) check in
            // OplusCompatUtils. Failures are swallowed without logging.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                OplusIntent.setOplusFlags(intent, flags)
            } else {
                IntentFlagsReflector.setFlags(intent, flags)
            }
        }
    }
}

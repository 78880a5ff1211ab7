package device

import android.os.Build
import app.util.OplusCompatUtils

/**
 * The device facts that the questionnaire server's requests carry.
 */
object DeviceInfo {
    @JvmStatic
    fun getOsVersion(): String = OplusCompatUtils.getRomVersion()

    val androidVersion: Lazy<String> = lazy { Build.VERSION.RELEASE ?: "" }

    val model: Lazy<String> = lazy { Build.MODEL ?: "" }

    /** The system build that the device was updated to. */
    val otaVersion: Lazy<String> = lazy { Build.DISPLAY ?: "" }
}

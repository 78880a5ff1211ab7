/*
 * Wraps a fold status as a ConfigItem with value equality: two instances are equal, and hash
 * alike, exactly when their foldStatus values are equal, so a change of status can be detected by
 * comparison.
 */
package config

import com.coloros.calendar.foundation.utillib.devicehelper.UIConfig

class ScreenFoldConfig(
    val foldStatus: UIConfig.Status
) : ConfigItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScreenFoldConfig) {
            return false
        }
        return foldStatus == other.foldStatus
    }

    override fun hashCode(): Int {
        return foldStatus.hashCode()
    }

    override fun toString(): String {
        return "ScreenFoldConfig(foldStatus=$foldStatus)"
    }
}

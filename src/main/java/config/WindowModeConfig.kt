package config

import com.coloros.calendar.foundation.utillib.devicehelper.UIConfig

/** The window's size class has changed. */
data class WindowModeConfig(val value: UIConfig.WindowType) : ConfigItem

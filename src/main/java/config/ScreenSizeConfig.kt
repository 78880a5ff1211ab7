package config

import system.ScreenSize

/** The window's size has changed. */
data class ScreenSizeConfig(val value: ScreenSize) : ConfigItem

/*
 * Holds process-wide MutableStateFlow values in one singleton. Every collector sees the latest
 * value written by any caller. Three start true, three start false, progress starts at 0f and mode
 * starts at Light.
 */
package app.util

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 提供一些自己做的 StateFlow 实例
 */
object FeatureStateFlows {
    val enabledState = MutableStateFlow(true)
    val visibleState = MutableStateFlow(true)
    val activeState = MutableStateFlow(true)
    val progressState = MutableStateFlow(0f)
    val pendingState = MutableStateFlow(false)
    val modeState = MutableStateFlow<StyleKind>(StyleKind.Light)
    @JvmStatic
    val hiddenState = MutableStateFlow(false)
    @JvmStatic
    val loadingState = MutableStateFlow(false)
}

/*
 * Front end for setting throughput limits and speed listening; it checks arguments before passing
 * them to SpeedManager and to the SpeedDetector it owns. The percentage setters clear the matching
 * upper bound to 0, and the upper-bound setters reset the percentage to 1.0, so each direction is
 * limited by only one of the two at a time. The one-argument percentage setters take the
 * detector's last measured speed as the base limit, while the two-argument versions set it
 * directly.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.TimeUnit

/**
 * 该类处理实际的限速操作
 */
class SpeedDispatcher(internal val speedManager: SpeedManager) {

    /**
     * Only stored here and returned by enableSpeedLimit(); nothing in this class acts on it.
     */
    private var enableSpeedLimit = false
    /**
     * Starts with no listener and a 1 ms period, both replaced when registerSpeedListener starts
     * detection.
     */
    private val speedDetector = SpeedDetector(null, 1L, speedManager)

    fun enableSpeedLimit(enable: Boolean) {
        enableSpeedLimit = enable
    }

    fun registerSpeedListener(
        listener: SpeedListener,
        sampleRatio: Int,
        timeUnit: TimeUnit
    ): Boolean {
        if (sampleRatio <= 0) {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }
        // The period is converted to milliseconds, e.g. 2 with SECONDS becomes 2000; the result is
        // false when a listener is already registered.
        val ratio = TimeUnit.MILLISECONDS.convert(sampleRatio.toLong(), timeUnit)

        return speedDetector.startDetection(listener, ratio)
    }

    fun setDownSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setDownPercent(percentage)
        speedManager.setDownUpperBound(0)
        speedDetector.syncDownSpeedLimit()
    }

    fun setDownSpeedLowerBound(speed: Long) {
        if (speed <= 0)
            throw IllegalArgumentException("speed must be lager than 0")
        speedManager.setDownLowerBound(speed)
    }

    fun setDownSpeedUpperBound(speed: Long) {
        // Unlike the lower bounds, 0 is accepted here.
        if (speed < 0)
            throw IllegalArgumentException("speed must be lager than 0")
        speedManager.setDownUpperBound(speed)
        speedManager.setDownPercent(1.0)
    }

    fun setUpSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setUpPercent(percentage)
        speedManager.setUpUpperBound(0)
        speedDetector.syncUpSpeedLimit()
    }

    fun setUpSpeedLowerBound(speed: Long) {
        if (speed <= 0)
            throw IllegalArgumentException("speed must be lager than 0")
        speedManager.setUpLowerBound(speed)
    }

    fun setUpSpeedUpperBound(speed: Long) {
        if (speed < 0)
            throw IllegalArgumentException("speed must be lager than 0")
        speedManager.setUpUpperBound(speed)
        speedManager.setUpPercent(1.0)
    }

    fun unregisterSpeedListener() {
        speedDetector.stopDetection()
    }

    fun enableSpeedLimit() = enableSpeedLimit

    fun getSpeedDetector() = speedDetector

    fun setDownSpeedLimit(percentage: Double, limit: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setDownPercent(percentage)
        speedManager.setDownUpperBound(0)
        speedDetector.setDownSpeedLimit(limit)
    }

    fun setUpSpeedLimit(percentage: Double, limit: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.setUpPercent(percentage)
        speedManager.setUpUpperBound(0)
        speedDetector.setUpSpeedLimit(limit)
    }

}

package com.heytap.okhttp.extension.speed

/**
 * Stand-in for the network SDK's SpeedManager: the speed limits that SpeedDispatcher sets and the
 * throttling of SpeedRequestBody/SpeedResponseBody. A limit is an upper bound in bytes/s when one is
 * set, else the given percentage of the measured speed (SpeedDetector), never below the lower bound.
 * A chunk that went faster than the limit allows is followed by a pause.
 */
class SpeedManager {

    @Volatile
    private var downPercent = 1.0

    @Volatile
    private var upPercent = 1.0

    @Volatile
    private var downUpperBound = 0L

    @Volatile
    private var upUpperBound = 0L

    @Volatile
    private var downLowerBound = 0L

    @Volatile
    private var upLowerBound = 0L

    @Volatile
    private var downLimit = 0L

    @Volatile
    private var upLimit = 0L

    private val downStart = ThreadLocal<Long>()
    private val upStart = ThreadLocal<Long>()

    fun setDownPercent(percent: Double) {
        downPercent = percent
    }

    fun setUpPercent(percent: Double) {
        upPercent = percent
    }

    fun setDownUpperBound(speed: Long) {
        downUpperBound = speed
    }

    fun setUpUpperBound(speed: Long) {
        upUpperBound = speed
    }

    fun setDownLowerBound(speed: Long) {
        downLowerBound = speed
    }

    fun setUpLowerBound(speed: Long) {
        upLowerBound = speed
    }

    fun isDownSpeedLimited() = downUpperBound > 0 || downPercent < 1.0

    fun isUpSpeedLimited() = upUpperBound > 0 || upPercent < 1.0

    /** The last applied limits, in KB/s. */
    fun getDownLimit(): Double = downLimit / 1024.0

    fun getUpLimit(): Double = upLimit / 1024.0

    fun prepareDownLimit() {
        downStart.set(System.currentTimeMillis())
    }

    fun prepareUpLimit() {
        upStart.set(System.currentTimeMillis())
    }

    fun throttleDown(measuredLimit: Long, bytes: Long) {
        downLimit = limit(downUpperBound, downPercent, downLowerBound, measuredLimit)
        pause(downStart.get(), downLimit, bytes)
    }

    fun throttleUp(measuredLimit: Long, bytes: Long) {
        upLimit = limit(upUpperBound, upPercent, upLowerBound, measuredLimit)
        pause(upStart.get(), upLimit, bytes)
    }

    private fun limit(upperBound: Long, percent: Double, lowerBound: Long, measuredLimit: Long): Long {
        val limit = if (upperBound > 0) upperBound else (measuredLimit * percent).toLong()
        return maxOf(limit, lowerBound)
    }

    private fun pause(start: Long?, limit: Long, bytes: Long) {
        if (start == null || limit <= 0) {
            return
        }
        val wait = bytes * 1000 / limit - (System.currentTimeMillis() - start)
        if (wait > 0) {
            Thread.sleep(wait)
        }
    }
}

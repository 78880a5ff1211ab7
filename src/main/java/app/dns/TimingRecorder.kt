/*
 * Records uptime timestamps for many stages of a request, each set by its own mark method that
 * returns the recorder for chaining. Every field starts at 0, and the code treats 0 as not yet
 * set. markEndIfUnset fills in the end and finish stamps only where they are still 0. copyFrom
 * overwrites all stamps from another recorder. The two duration getters subtract one stamp from
 * another.
 */
package app.dns

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Locale

class TimingRecorder {
    private var openedAt = 0L

    private var requestedAt = 0L

    private var connectedAt = 0L

    private var startedAt = 0L

    private var endedAt = 0L

    private var beginAt = 0L

    private var finishedAt = 0L

    private var headersAt = 0L

    private var firstByteAt = 0L

    private var closedAt = 0L

    private var bodyEndAt = 0L

    private var lookupAt = 0L

    private var sslAt = 0L

    private var sentAt = 0L

    private var receivedAt = 0L

    private var resolvedAt = 0L

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault())

    fun markStarted(): TimingRecorder = apply {
        startedAt = currentUptime()
    }

    fun markEnded(): TimingRecorder = apply {
        endedAt = currentUptime()
    }

    fun markLookup(): TimingRecorder = apply {
        lookupAt = currentUptime()
    }

    fun markSsl(): TimingRecorder = apply {
        sslAt = currentUptime()
    }

    fun markSent(): TimingRecorder = apply {
        sentAt = currentUptime()
    }

    fun markReceived(): TimingRecorder = apply {
        receivedAt = currentUptime()
    }

    fun markHeaders(): TimingRecorder = apply {
        headersAt = currentUptime()
    }

    fun markFirstByte(): TimingRecorder = apply {
        firstByteAt = currentUptime()
    }

    fun markClosed(): TimingRecorder = apply {
        closedAt = currentUptime()
    }

    fun markBodyEnd(): TimingRecorder = apply {
        bodyEndAt = currentUptime()
    }

    fun markRequested(): TimingRecorder = apply {
        requestedAt = currentUptime()
    }

    fun markConnected(): TimingRecorder = apply {
        connectedAt = currentUptime()
    }

    fun markResolved(): TimingRecorder = apply {
        resolvedAt = currentUptime()
    }

    fun markOpened(): TimingRecorder = apply {
        openedAt = currentUptime()
    }

    fun markFinished(): TimingRecorder = apply {
        finishedAt = currentUptime()
    }

    fun markBegun(): TimingRecorder = apply {
        beginAt = currentUptime()
    }

    /**
     * Takes one reading, so both fields get the same time. finishedAt is filled only if beginAt
     * was marked: beginAt 500 and finishedAt 0 at now 900 gives finishedAt 900 and an active
     * duration of 400.
     */
    fun markEndIfUnset(): TimingRecorder = apply {
        val now = currentUptime()
        if (endedAt == 0L) endedAt = now
        if (beginAt > 0 && finishedAt == 0L) finishedAt = now
    }

    /**
     * A null source leaves this recorder unchanged; otherwise all sixteen stamps are copied,
     * including zeros.
     */
    fun copyFrom(other: TimingRecorder?) {
        other ?: return
        requestedAt = other.requestedAt
        connectedAt = other.connectedAt
        startedAt = other.startedAt
        endedAt = other.endedAt
        beginAt = other.beginAt
        finishedAt = other.finishedAt
        headersAt = other.headersAt
        firstByteAt = other.firstByteAt
        closedAt = other.closedAt
        bodyEndAt = other.bodyEndAt
        lookupAt = other.lookupAt
        sslAt = other.sslAt
        sentAt = other.sentAt
        receivedAt = other.receivedAt
        resolvedAt = other.resolvedAt
        openedAt = other.openedAt
    }

    /**
     * With startedAt 1000 and endedAt 1350 this gives 350. If endedAt is still 0, the result is
     * negative, for example 0 - 1000 = -1000.
     */
    fun getDuration(): Long = endedAt - startedAt

    /**
     * Pairs beginAt with finishedAt, so if neither was marked the result is 0.
     */
    fun getActiveDuration(): Long = finishedAt - beginAt

    fun getConnectedAt(): Long = connectedAt

    fun getRequestedAt(): Long = requestedAt

    /**
     * SystemClock.uptimeMillis stops during deep sleep and restarts at boot, so stamps compare
     * only within one boot.
     */
    private fun currentUptime(): Long = SystemClock.uptimeMillis()

    fun getFinishedAt(): Long = finishedAt

    fun getBeginAt(): Long = beginAt

    fun getStartedAt(): Long = startedAt

    fun getHeadersAt(): Long = headersAt

    fun getReceivedAt(): Long = receivedAt

    fun getSentAt(): Long = sentAt

    fun getSslAt(): Long = sslAt

    fun getLookupAt(): Long = lookupAt

    fun getEndedAt(): Long = endedAt
}

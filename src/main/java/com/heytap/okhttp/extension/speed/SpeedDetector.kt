/*
 * Measures upload and download throughput by adding up byte counts from the body wrappers and
 * sampling them on a single scheduled thread. Each period, the task drains both counters, converts
 * them to speeds, and fills in any unset limit from the measurement. It then reports to the
 * listener along with the SpeedManager's limits. Detection runs between startDetection and
 * stopDetection, and the body wrappers read the limit values when they throttle.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * 定时统计上下行网速并回调监听器
 */
class SpeedDetector(
    @Volatile private var listener: SpeedListener?,
    @Volatile private var sampleRatio: Long,
    private val manager: SpeedManager
) {
    // 当前设定的下行网速限制
    @Volatile
    private var downSpeedLimit = 0L

    // 当前设定的上行网速限制
    @Volatile
    private var upSpeedLimit = 0L

    // 下行网速检测数据
    @Volatile
    private var downSpeed = 0L

    // 上行网速检测数据
    @Volatile
    private var upSpeed = 0L

    /**
     * Handle of the periodic sampling job, kept so stopDetection can cancel it.
     */
    @Volatile
    private var scheduledTask: ScheduledFuture<*>? = null

    // 本采样周期内的下载流量
    private val downFlow by lazy { AtomicLong(0) }

    // 本采样周期内的上传流量
    private val upFlow by lazy { AtomicLong(0) }

    // 定时器
    private val callbackExecutor by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    // 任务
    private val task by lazy {
        // With sampleRatio 1000 and 2,048,000 bytes drained, upSpeedMB is 2048 × 1000/1024 = 2000
        // and upSpeed becomes 2,048,000, so stored speeds are bytes per second while the listener
        // gets the KB-per-second figure.
        Runnable {
            // bytes per millisecond to KB per second
            val upSpeedMB = upFlow.getAndSet(0).toDouble() / sampleRatio * (1000.0 / 1024)
            val downSpeedMB = downFlow.getAndSet(0).toDouble() / sampleRatio * (1000.0 / 1024)
            upSpeed = (upSpeedMB * 1024).toLong()
            downSpeed = (downSpeedMB * 1024).toLong()
            // A limit of 0 or less counts as unset and takes the speed just measured.
            if (downSpeedLimit <= 0) {
                downSpeedLimit = downSpeed
            }
            if (upSpeedLimit <= 0) {
                upSpeedLimit = upSpeed
            }

            listener?.upSpeedCallback(upSpeedMB, manager.getUpLimit())
            listener?.downSpeedCallback(downSpeedMB, manager.getDownLimit())
        }
    }

    // 同步
    fun syncUpSpeedLimit() {
        upSpeedLimit = upSpeed
    }

    // 设置上行网速限制
    fun setUpSpeedLimit(speed: Long) {
        upSpeedLimit = speed
    }

    fun getDownSpeedLimit() = downSpeedLimit

    fun getUpSpeedLimit() = upSpeedLimit

    fun addDownBytes(delta: Long) {
        downFlow.getAndAdd(delta)
    }

    fun addUpBytes(delta: Long) {
        upFlow.getAndAdd(delta)
    }

    // 开始检测
    fun startDetection(listener: SpeedListener, sampleRatio: Long): Boolean {
        // A second listener is refused while one is active; on rejection the listener is cleared
        // so a later start can succeed. The first sample runs one period after starting.
        synchronized(this) {
            if (this.listener != null || callbackExecutor.isShutdown)
                return false
            try {
                this.listener = listener
                this.sampleRatio = sampleRatio
                scheduledTask =
                    callbackExecutor.scheduleAtFixedRate(
                        task,
                        sampleRatio,
                        sampleRatio,
                        TimeUnit.MILLISECONDS
                    )
            } catch (ex: RejectedExecutionException) {
                this.listener = null
                return false
            }
        }
        return true
    }

    fun hasListener() = listener != null

    // 停止检测
    @Synchronized fun stopDetection() {
        // Cancels without interrupting a running sample; the executor stays alive, so detection
        // can be started again.
        scheduledTask?.cancel(false)
        listener = null
    }

    // 同步
    fun syncDownSpeedLimit() {
        downSpeedLimit = downSpeed
    }

    // 设置
    fun setDownSpeedLimit(speed: Long) {
        downSpeedLimit = speed
    }
}

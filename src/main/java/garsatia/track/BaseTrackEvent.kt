/*
 * Records the steps of tracked processes and uploads them as one statistics event. startProcess
 * appends a new run to processes under its process code, and addStep adds step codes only to the
 * newest run of that code, grouped by tens. buildProcessDetail renders every run into extras under
 * "process_detail", and reportEvent merges the manager's common parameters into extras and uploads
 * them as strings. init must run first, because extras stays null until then and after release,
 * and writes made through it are dropped while it is null. scheduleTimeoutJob arms a single
 * delayed call to onTimeout.
 */
package garsatia.track

import android.content.Context
import android.util.SparseArray
import androidx.core.util.valueIterator
import com.oplus.seedling.sdk.statistics.StatisticsTrackUtil
import kotlinx.coroutines.Job
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseTrackEvent {

    /**
     * Each pair is (process code, steps keyed by group code); one code can own several runs, and
     * the newest is last.
     */
    val processes = CopyOnWriteArrayList<Pair<Int, SparseArray<CardTrackStep>>>()

    var extras: ConcurrentHashMap<String, Any>? = null

    private var timeoutJob: Job? = null

    var eventName: String = ""

    open fun init(context: Context) {
        extras = ConcurrentHashMap()
    }

    open fun onTimeout() {
        // 取消超时任务
        cancelTimeoutJob()
    }

    protected fun cancelTimeoutJob() {
        runCatching {
            timeoutJob?.cancel()
            timeoutJob = null
        }.onFailure {
            LogConstants.warn(
                "BaseTrackEvent",
                "$eventName cancelTimeoutJob error ${it.message}"
            )
        }
    }

    open fun release() {
        cancelTimeoutJob()
        extras = null
    }

    /**
     * 添加一步
     *
     * @param processCode 起始步骤
     * @param stepCode 下一步具体步骤：补充在取整部分的后面
     * @return BaseTrackEvent
     */
    fun addStep(processCode: Int, stepCode: Int, reportDate: Boolean = false): BaseTrackEvent {
        runCatching {
            val existProcesses = processes.filter { it.first == processCode }
            if (existProcesses.isEmpty()) {
                // Without a started run for this code the step is dropped silently; this return
                // leaves addStep itself, not only the runCatching block.
                return this
            }
            buildProcessField(stepCode, existProcesses[existProcesses.size - 1].second, reportDate, processCode)
        }.onFailure {
            LogConstants.error("BaseTrackEvent", "$eventName addStep error $it", true)
        }
        return this
    }

    @Synchronized
    private fun buildProcessField(stepCode: Int, processList: SparseArray<CardTrackStep>, reportDate: Boolean, processCode: Int) {
        runCatching {
            // Drops the last decimal digit, so step 23 goes to group 20 and steps 21 to 29 share
            // one CardTrackStep.
            val groupCode = stepCode - (stepCode % 10)
            var step = processList[groupCode]
            if (step == null) {
                // reportData is fixed when the group is created; later steps in the same group
                // cannot change it.
                step = CardTrackStep(processCode, groupCode, reportData = reportDate)
                processList.put(groupCode, step)
            }
            step.subStepArr.add(stepCode)
        }.onFailure {
            LogConstants.error("BaseTrackEvent", "$eventName buildProcessField error $it", true)
        }
    }

    /**
     * 开始过程
     *
     * @param processCode 过程编码 已组合
     * @return BaseTrackEvent
     */
    open fun startProcess(processCode: Int): BaseTrackEvent {
        runCatching {
            val existProcesses = processes.filter { it.first == processCode }
            // 大于5 移除一个
            if (existProcesses.size > 5) {
                processes.remove(existProcesses.first())
            }
            val newProcess = SparseArray<CardTrackStep>()
            processes.add(Pair(processCode, newProcess))
            // Each new run opens group 10 with sub step 10 and reportData true, so its detail
            // starts with a date.
            buildProcessField(10, newProcess, true, processCode)
        }.onFailure {
            LogConstants.error("BaseTrackEvent", "$eventName buildProcessField error $it", true)
        }
        return this
    }

    /**
     * 构建过程明细
     */
    @Synchronized
    fun buildProcessDetail() {
        // Example: processCode 1000 with startProcess then addStep(1000, 23) yields
        // date[1010][1023], with codes formatted by formatInt4 and groups in ascending key order.
        val sb = StringBuilder()
        runCatching {
            processes.forEach { process ->
                val channels = process.second
                channels.valueIterator().forEach { step ->
                    if (step.reportData) {
                        sb.append(StatisticsTrackUtil.getDateText(step.timestamp))
                    }
                    sb.append('[')
                    if (step.subStepArr.isNotEmpty()) {
                        step.subStepArr.forEachIndexed { index, subStepCode ->
                            sb.append(StatisticsTrackUtil.formatInt4(step.processCode + subStepCode))
                            if (index < step.subStepArr.size - 1) {
                                sb.append('-')
                            }
                        }
                    }
                    sb.append(']')
                }
            }
        }.onFailure {
            LogConstants.error("BaseTrackEvent", "$eventName buildProcessField error $it", true)
        }
        // 添加过程明细
        extras?.set("process_detail", sb)
    }


    /**
     * 提交上报
     *
     * @param eventId String 上报事件
     */
    open fun reportEvent(context: Context, eventId: String) {
        runCatching {
            // Common parameters overwrite any extras entry with the same key.
            extras?.putAll(TrackEventManager.getInstance().commonParams)
            extras?.let { extras ->
                val realParams = extras.mapValues { it.value?.toString() ?: "" }
                StatisticsTrackUtil.uploadTechTrack(context, eventId, realParams)
            }
        }.onFailure {
            LogConstants.warn(
                "BaseTrackEvent",
                "$eventName reportEvent error ${it.message}"
            )
        }
    }

    /**
     * 调度超时任务
     */
    fun scheduleTimeoutJob() {
        // Only one job at a time; the base onTimeout clears the field through cancelTimeoutJob,
        // which allows a new schedule.
        if (timeoutJob != null) return
        runCatching {
            // onTimeout runs 10200 ms after scheduling unless cancelTimeoutJob or release runs
            // first.
            timeoutJob = StatisticsTrackUtil.delayTask(10200L) {
                onTimeout()
            }
        }.onFailure {
            LogConstants.warn(
                "BaseTrackEvent",
                "$eventName cancelTimeoutJob error ${it.message}"
            )
        }

    }

    companion object
}

/*
 * Tracks one card, keyed by type, id and entrance, as a single event. It reports as
 * garsatia_card_load until loadFinished is set and as garsatia_card_active afterwards. Steps go
 * into numbered processes: 500 for data steps, 1100 for load steps, 800 for UI steps, 400 for
 * success steps and 600 for caller-given tracks. The last ten data arrivals are kept with their
 * times. init sends any pending result, runs the base init, fills the card fields and arms the
 * timeout. onLoadSuccess sends the load event once and sets the flag. finishLoad sends the active
 * event, clears the caches and calls release. A timeout sends a Failed load event.
 */
package garsatia.track

import android.content.Context
import android.util.SparseArray
import com.oplus.seedling.sdk.statistics.StatisticsTrackUtil
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import garsatia.app.bean.Entrance
import garsatia.foundation.utils.LogConstants
import garsatia.foundation.utils.StringEncoder

class CardLoadTrackEvent(
    val cardType: Int,
    val cardCategory: Int,
    val cardId: Int,
    val serviceId: String,
    val entranceType: Int
) : BaseTrackEvent() {

    /**
     * Decides where reports go: garsatia_card_load while false, garsatia_card_active once true.
     */
    private val loadFinished = AtomicBoolean(false)
    /**
     * Holds at most ten (timestamp, size) pairs, which buildUiDateInfoField turns into the
     * ui_data_info string.
     */
    private val dataRecords = LinkedList<Pair<Long, Int>>()

    init {
        // Example: card type 3, id 12 and entrance 2 give the name 3&12&2.
        this.eventName = formatCardKey(cardType, cardId, entranceType)
    }

    fun recordStep(processCode: Int, stepCode: Int) : CardLoadTrackEvent{
        // A process code of 0 records nothing.
        if (processCode != 0) {
            addStep(processCode, stepCode)
        }
        return this
    }

    fun reportDataStep(stepCode: Int) : CardLoadTrackEvent{
        // Data steps are shifted by 10, so reportDataStep(5) records step 15 under process 500.
        addStep(500, stepCode + 10)
        return this
    }

    fun reportLoadStep(step: Int = 0) {
        // Load steps start at 30: the default call records step 30 under 1100, and
        // reportLoadStep(2) records 32.
        addStep(1100, 30 + step)
    }

    fun reportUiStep(step: Int) {
        addStep(800, 30 + step)
    }

    fun reportSuccessStep(step: Int) {
        buildProcessField(400, step)
    }

    fun reportLoadProgress(progress: Int) {
        buildProcessField(1100, progress)
    }

    /** 加载完成后记在 800 流程下，否则记在 100 流程下 */
    fun reportRenderProgress(progress: Int) {
        // Example: progress 5 records step 45, under 100 while loading and under 800 once
        // loadFinished is set.
        addStep(if (loadFinished.get()) 800 else 100, 40 + progress)
    }

    fun reportProcessTrack(processCode: Int, step: Int) {
        addStep(processCode, step)
        runCatching {
            val processSize = processes.filter { it.first == processCode }.size
            // After loading, a step 20 on process 600 sends the active event once processes holds
            // five or more 600 entries. reportActive clears the cache, so the count starts again.
            if (processCode == 600 && loadFinished.get() && step == 20) {
                if (processes.filter { it.first == processCode }.size >= 5) {
                    TrackEventManager.getInstance().context?.let { context ->
                        reportActive(context)
                    }
                }
            }
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "BaseTrackEvent", "$eventName buildProcessField error $e", true
            )
        }
    }

    fun addDataRecord(dataSize: Int) : CardLoadTrackEvent{
        runCatching {
            // When the list is full, the oldest entry is dropped first, so it always keeps the
            // newest ten.
            if (dataRecords.size == 10) {
                dataRecords.removeAt(0)
            }
            dataRecords.add(System.currentTimeMillis() to dataSize)
            // Each data arrival also writes status 500 into extras through the startProcess
            // override.
            startProcess(500)
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "BaseTrackEvent", "$eventName buildProcessField error $e", true
            )
        }
        return this
    }

    fun reportLoadResult(context: Context) {
        if (extras == null) {
            return
        }

        // Before success, pending data go out as a load event; after success, they go out as an
        // active event.
        if (loadFinished.get()) {
            reportActive(context)
        } else {
            reportLoadEvent(context)
        }
    }

    fun onLoadSuccess() {
        addStep(400, 70)
        LogConstants.TRACK_TAG.info("CardLoadTrackEvent", "$eventName loadSuccess loadFinish:${loadFinished}")
        // Only the first success sends the load event. The flag is set after sending, so that
        // report still uses the load-phase name, and later successes only add step 70.
        if (!loadFinished.get()) {
            TrackEventManager.getInstance().context?.let {
                reportLoadEvent(it)
            }
            loadFinished.set(true)
        }
    }

    fun finishLoad() {
        // Setting the flag first lets reportActive send even if loading never succeeded.
        // clearCache and release run even without a context.
        loadFinished.set(true)
        TrackEventManager.getInstance().context?.let {
            reportActive(it)
        }
        clearCache()
        release()
    }

    fun fillCardInfo() {
        extras?.run {
            put("card_type", cardType)
            put("card_category", cardCategory)
            put("card_Id", cardId)
            put("service_id", serviceId)
            put("entrance_type", Entrance.findByType(entranceType).host)
            put("entrance_type", entranceType)
            put("start_time", System.currentTimeMillis())
        }
    }

    fun reportLoadEvent(context: Context) {
        // Order matters: the detail and ui_data_info are built and sent before clearCache empties
        // processes and dataRecords. fillCardInfo then writes the card fields and a new start_time
        // for the next report.
        runCatching {
            buildProcessDetail()
            buildUiDateInfoField()
            setResult("Success")
            reportEvent(context, "garsatia_card_load")
            clearCache()
            fillCardInfo()
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "BaseTrackEvent", "$eventName reportLoadEvent error $e", true
            )
        }
    }

    fun reportFailed(context: Context, message: String) {
        runCatching {
            setResult("Failed")
            extras?.put("message", StringEncoder.encode(message))
            buildProcessDetail()
            buildUiDateInfoField()
            reportEvent(context, "garsatia_card_load")
            cancelTimeoutJob()
            // Marking loading as finished sends later reports to garsatia_card_active and keeps
            // onLoadSuccess from sending a second load event.
            loadFinished.set(true)
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "BaseTrackEvent", "$eventName reportFailed error $e", true
            )
        }
    }

    fun reportActive(context: Context) {
        // Before loading finishes this does nothing, so load-phase data are never sent as an
        // active event.
        if (loadFinished.get()) {
            buildProcessDetail()
            reportEvent(context, "garsatia_card_active")
            clearCache()
        }
    }

    fun clearCache() {
        processes.clear()
        dataRecords.clear()
        cancelTimeoutJob()
    }

    /** 记录结果，缺少开始时间时补上当前时间 */
    fun setResult(result: String) {
        extras?.let {
            if (it.get("start_time") == null) {
                it.put("start_time", System.currentTimeMillis())
            }
            it.put("result", result)
        }
    }

    fun buildProcessField(processCode: Int, status: Int) {
        runCatching {
            // A process is opened only when none with this code exists, so repeated calls add
            // steps to the same process.
            processes.firstOrNull { it.first == processCode }
                ?: processes.add(processCode to SparseArray())
            addStep(processCode, status, true)
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "BaseTrackEvent", "$eventName buildProcessField error $e", true
            )
        }
    }

    fun buildUiDateInfoField() {
        runCatching {
            var uiValueStr = StringBuilder()
            // Each record becomes [date text-size], for example [date text-8] for eight items.
            // Entries are joined oldest first with no separator.
            for (uiValue in dataRecords) {
                uiValueStr.append("[")
                    .append(StatisticsTrackUtil.getDateText(uiValue.first))
                    .append("-").append(uiValue.second).append("]")
            }
            extras?.put("ui_data_info", uiValueStr.toString())

        }.onFailure { e ->
            LogConstants.TRACK_TAG.error(
                "CardLoadTrackEvent",
                "$eventName buildUIDateInfoField error $e",
                true
            )
        }
    }

    override fun startProcess(processCode: Int) : BaseTrackEvent {
        // The last opened process code is also kept in extras as status.
        extras?.put("status", processCode)
        return super.startProcess(processCode)
    }

    override fun onTimeout() {
        // 超时上报
        super.onTimeout()
        // reportFailed cancels the timeout and sets loadFinished, so after a timeout the card
        // reports only as active.
        TrackEventManager.getInstance().context?.let { context ->
            reportFailed(context, "${eventName} loading timeout, report loading event")
        }
    }

    override fun init(context: Context) {
        runCatching {
            // Anything pending from the previous cycle is sent first, with the old extras and
            // phase, before the base init runs.
            reportLoadResult(context)
            super.init(context)
            fillCardInfo()
            scheduleTimeoutJob()
            // The flag is reset last, so the leftover report above still used the previous phase.
            loadFinished.set(false)
        }.onFailure { e ->
            LogConstants.TRACK_TAG.error("BaseTrackEvent", "$eventName buildEvent error $e", true)
        }
    }

    companion object {

        fun formatCardKey(
            cardType: Int, cardId: Int, hostId: Int
        ): String {
            return "$cardType&$cardId&$hostId"
        }
    }

}

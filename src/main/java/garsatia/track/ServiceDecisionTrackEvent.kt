/*
 * Tracks service-decision updates for one entrance type as a reusable event whose steps all go
 * under process code 1300. reportTrigger starts a cycle: it sends any cycle still open, runs init,
 * writes trigger mode, entrance and start time into extras, and opens a 1300 process.
 * reportUmsNotify and reportFilteredServices start a cycle themselves when none is open.
 * reportFilteredServices then sends the collected detail as garsatia_service_decision_update,
 * which clears processes and ends the cycle. onTimeout sends an open cycle with trigger_mode
 * timeout.
 */
package garsatia.track

import android.content.Context
import android.util.SparseArray
import garsatia.annotaions.EntranceType
import garsatia.foundation.utils.StringEncoder

class ServiceDecisionTrackEvent(val entranceType: Int) : BaseTrackEvent() {

    init {
        eventName = "entranceType:$entranceType"
    }

    private fun dispatchEvent(context: Context){
        buildProcessDetail()
        reportEvent(context, "garsatia_service_decision_update")
        processes.clear()
        cancelTimeoutJob()
    }

    override fun onTimeout() {
        super.onTimeout()
        if (processes.isNotEmpty()) {
            TrackEventManager.getInstance().context?.let { context ->
                extras?.run {
                    put("trigger_mode", "timeout")
                }
                dispatchEvent(context)
            }
        }
    }

    fun recordStep(stepCode: Int): ServiceDecisionTrackEvent {
        addStep(1300, stepCode, true)
        return this
    }

    fun reportTrigger(triggerMode: String) {
        TrackEventManager.getInstance().context?.let {
            if (processes.isNotEmpty()) {
                dispatchEvent(it)
            }
            init(it)
        }
        extras?.run {
            put("trigger_mode", triggerMode)
            put("entrance_type", entranceType)
            put("entrance_name", EntranceType.DES_SUPPORT_ENTRANCE_MAP.get(entranceType))
            put("start_time", System.currentTimeMillis())
        }
        startProcess(1300)
    }

    override fun startProcess(processCode: Int) : ServiceDecisionTrackEvent{
        processes.add(processCode to SparseArray())
        return this
    }


    fun reportUmsNotify(size: Int) {
        if (processes.isEmpty()) {
            reportTrigger("ums_notity")
        }
        // Example: a size of 3 records step 33 under process 1300.
        recordStep(size + 30)
    }

    fun reportFilteredServices(serviceIdsAfterFilter: String, serviceIdsSetByFilter: List<String>, callbackSize: Int) {
        if (processes.isEmpty()) {
            reportTrigger("ums_notity")
        }
        recordStep(40)
        extras?.let {
            it.put("filtered_services", StringEncoder.encode(serviceIdsSetByFilter.toString()))
            it.put("serviceIds", serviceIdsAfterFilter)
            it.put("callback_size", callbackSize)
        }
        TrackEventManager.getInstance().context?.let {
            dispatchEvent(it)
        }
    }

}

/*
 * Keeps one decision handler per entrance type and serves that entrance's recommendation lists.
 * getInstance returns the handler already stored under the type and only builds and stores a new
 * one when none is found, so later calls with the same type get the first instance and its first
 * context. The plain cached list is read from DecisionCenter by type. The multi-instance list goes
 * through a lazily built adapter that converts the central multi-instance list for this entrance,
 * and each of its entries is logged.
 */
package garsatia.decision

import android.content.Context
import android.util.SparseArray
import garsatia.app.bean.Entrance
import garsatia.foundation.utils.LogConstants

internal class DecisionManager private constructor(
    private val entranceType: Int,
    private val context: Context?,
    private val isSupportChildThread: Boolean
) : DecisionHandler {
    companion object {
        /**
         * Keyed by entrance type and shared by every caller of getInstance; entries are only added
         * here.
         */
        private val instances = SparseArray<DecisionHandler>()

        @JvmStatic
        fun getInstance(

            entranceType: Int,
            context: Context? = null,
            isSupportChildThread: Boolean
        ): DecisionHandler {
            LogConstants.MODULE.print(
                "DecisionManager",
                "getInstance, entranceType: ${entranceType}")
            return instances[entranceType] ?: DecisionManager(entranceType,
                context,
                isSupportChildThread).also { instances.put(entranceType, it) }
        }
    }

    /**
     * Built on first use and then kept for this instance, bound to the same entrance type.
     */
    private val multiInstanceDecisionAdapter: MultiInstanceDecisionAdapter by lazy {
        MultiInstanceDecisionAdapter(entranceType)
    }

    private val decisionAdapter: DecisionAdapter by lazy {
        DecisionAdapter(context)
    }

    override fun getCacheRecommendList(): List<ServiceInfo> {
        LogConstants.MODULE.print(
            "DecisionManager", "entrance = ${getEntranceName()} " +
                    "begin to getCacheRecommendList"
        )
        return DecisionCenter.instance.cachedList(entranceType);
    }

    override fun getCacheMultiInstanceRecommendList(): List<ServiceInfo> {
        LogConstants.MODULE.print(
            "DecisionManager", "entrance = ${getEntranceName()} " +
                    "begin to getCacheMultiInstanceRecommendList"
        )
        val finalList = multiInstanceDecisionAdapter.getConvertedRecommendList()
        LogConstants.MODULE.print(
            "DecisionManager", "entrance = ${getEntranceName()} "
                    + "getCacheMultiInstanceRecommendList,final list size = ${finalList.size}"
        )
        // Logs every converted entry with its index; the list returned below is not changed by
        // this loop.
        finalList.forEachIndexed { index, serviceInfo ->

            LogConstants.MODULE.print(
                "DecisionManager", "entrance = ${getEntranceName()} "
                        + "getCacheMultiInstanceRecommendList,final list size = ${finalList.size},"
                        +"idx=${index}" +
                        " info:${serviceInfo.toString()}"
            )
        }

        return finalList;
    }

    private fun getEntranceName(): String {
        return Entrance.findByType(entranceType).toString()
    }
}

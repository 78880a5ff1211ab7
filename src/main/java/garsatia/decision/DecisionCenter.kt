package garsatia.decision

import java.util.concurrent.ConcurrentHashMap

/**
 * The card SDK's side of the decision: the services last delivered to each entrance, and the
 * conversion of the content service's records into the entrance's [ServiceInfo].
 */
internal class DecisionCenter private constructor() {
    private val cache = ConcurrentHashMap<Int, List<ServiceInfo>>()

    fun cacheList(list: List<ServiceInfo>, entranceType: Int) {
        cache[entranceType] = list
    }

    fun cachedList(entranceType: Int): List<ServiceInfo> = cache[entranceType] ?: emptyList()

    /**
     * The records that [entranceType] may show, every instance of a service that supports several,
     * else only its latest record.
     */
    fun getMultiInstanceList(
        list: List<com.garsatia.server.content.recommendlist.ServiceInfo>,
        entranceType: Int
    ): List<com.garsatia.server.content.recommendlist.ServiceInfo> =
        list.filter { it.isSupportEntrance(entranceType) }
            .groupBy { it.serviceId }
            .flatMap { (_, records) ->
                if (records.all { it.isSupportMultiInstance }) records else listOfNotNull(records.maxByOrNull { it.timeStamp })
            }

    companion object {
        @JvmStatic
        val instance = DecisionCenter()

        /** The record as [entranceType] sees it: its id and, for each card size it supports, the card's subdomain. */
        @JvmStatic
        fun convert(info: com.garsatia.server.content.recommendlist.ServiceInfo, entranceType: Int): ServiceInfo =
            ServiceInfo(info.serviceId, info.supportCardSizes?.associateWith { info.subdomain })
    }
}

package garsatia.decision

/**
 * A recommended service as one entrance sees it: [sizeToCardConfig] maps a card size to the
 * decision's card configuration (JSON) for that size.
 */
data class ServiceInfo(
    val serviceId: String,
    val sizeToCardConfig: Map<Int, String>? = null
)

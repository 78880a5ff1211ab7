package garsatia.decision

/**
 * An entrance's view of the decision: the services last recommended to it.
 */
interface DecisionHandler {
    fun getCacheRecommendList(): List<ServiceInfo>

    fun getCacheMultiInstanceRecommendList(): List<ServiceInfo>
}

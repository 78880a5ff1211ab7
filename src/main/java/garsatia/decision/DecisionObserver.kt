package garsatia.decision

/**
 * Told the services recommended for an entrance each time its decision list changes.
 */
interface DecisionObserver {
    fun onUpdate(list: List<ServiceInfo>)
}

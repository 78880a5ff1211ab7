/*
 * Callable that maps a server-side recommendation list to this package's ServiceInfo for the
 * adapter's entrance type, one element at a time, keeping order and size.
 */
package garsatia.decision

internal class EntranceListConverter(
    private val originStaticInfoList: List<com.garsatia.server.content.recommendlist.ServiceInfo>,
    private val adapter: MultiInstanceDecisionAdapter
) : Function0<List<ServiceInfo>> {
    override fun invoke(): List<ServiceInfo> {
        return originStaticInfoList.map {
            DecisionCenter.convert(it, adapter.entranceType)
        }
    }
}

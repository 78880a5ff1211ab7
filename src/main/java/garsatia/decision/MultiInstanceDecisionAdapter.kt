/*
 * Holds per-entrance state for multi-instance recommendations: observer sets and list observers
 * keyed by integers, plus a raw server-side list. getConvertedRecommendList hands that raw list
 * and the entrance type to DecisionCenter to pick the multi-instance entries, then converts each
 * one.
 */
package garsatia.decision

import com.garsatia.server.content.recommendlist.ListObserver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

internal class MultiInstanceDecisionAdapter(val entranceType: Int) {
    val observerSets: ConcurrentHashMap<Int, CopyOnWriteArraySet<DecisionObserver>> = ConcurrentHashMap()

    val listObservers: ConcurrentHashMap<Int, ListObserver> = ConcurrentHashMap()

    /**
     * Created on first access and returned as the same mutable list, so changes made through
     * getRecommendList are seen by later conversions.
     */
    private val mRecommendList by lazy {
        CopyOnWriteArrayList<com.garsatia.server.content.recommendlist.ServiceInfo>()
    }

    /**
     * 获取多实例推荐列表,并转换为当前入口的ServiceInfo
     */
    fun getConvertedRecommendList(): List<ServiceInfo> {
        return DecisionCenter.instance
            .getMultiInstanceList(getRecommendList(), entranceType)
            .map {
                DecisionCenter.convert(it, entranceType)
            }
    }

    fun getRecommendList(): CopyOnWriteArrayList<com.garsatia.server.content.recommendlist.ServiceInfo> {
        return mRecommendList
    }

    companion object {

    }
}

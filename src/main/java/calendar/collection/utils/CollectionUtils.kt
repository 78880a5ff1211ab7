/*
 * Helpers that merge two collections into an insertion-ordered set without duplicates, and that
 * strip null and empty member scopes from a list.
 */
package calendar.collection.utils

import kotlin.reflect.jvm.internal.impl.utils.SmartList as ScopeList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope as Scope2

fun <T> mergeCollections(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    when {
        collection.isEmpty() -> return collection1// 如果大小为 0，就不要合并了
        collection1 == null -> return collection// 如果原来没有数据，就直接返回 collection
        else -> {
            // A LinkedHashSet first argument is grown in place and returned, so any other holder
            // of it sees the additions; any other kind is copied, e.g. the list [1, 2] merged with
            // [2, 3] gives the new set [1, 2, 3].
            if (collection1 is LinkedHashSet) {
                collection1.addAll(collection)
                return collection1
            } else {
                val newMergeSet = LinkedHashSet<T>(collection1)
                newMergeSet.addAll(collection)
                return newMergeSet
            }
        }
    }
}

fun filterScopes(scopes: Iterable<Scope2?>): ScopeList<Scope2> {
    val dstCollection = ScopeList<Scope2>()
    for (element in scopes) {
        // Identity check against the shared Empty instance, so other scopes that happen to be
        // empty are kept.
        if (element == null || element === Scope2.Empty.INSTANCE) {
            continue
        }
        dstCollection.add(element)
    }
    return dstCollection
}

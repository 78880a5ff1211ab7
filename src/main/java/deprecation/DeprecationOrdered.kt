/*
 * Orders deprecation entries by their level first and then breaks ties using stability, so that at
 * the same level stable entries sort ahead.
 */
package deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class DeprecationOrdered : Comparable<DeprecationOrdered> {
    open abstract val deprecationLevel: DeprecationLevelValue

    open abstract val isStable: Boolean

    // On equal levels, a non-stable entry sorts after a stable one.
    public override operator fun compareTo(other: DeprecationOrdered): Int {
        val compareByLevel = deprecationLevel.compareTo(other.deprecationLevel)
        // Example: with equal levels, a non-stable this and a stable other return 1. Any other tie
        // returns the level comparison, which is 0.
        if (compareByLevel != 0 || isStable || !other.isStable) {
            return compareByLevel
        } else {
            return 1
        }
    }
}

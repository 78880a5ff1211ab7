package resolution.utils

import containers.HandleSet
import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

/**
 * Returns a subset of this collection in which every group of members overridable in both ways
 * is resolved by choosing the one that overrides the others. Members of a group that the chosen
 * one does not override are kept in the returned collection as well.
 */
public fun <H> Collection<H>.extractOverridableMembers(
    descriptorByHandle: (H) -> a_2
): Collection<H> {
    // Zero or one member cannot form a group, so the receiver itself is returned without copying.
    if (size <= 1) return this

    val queue: LinkedList<H> = LinkedList(this)

    val resultingMembers: HandleSet<H> = HandleSet.create()
    // The loop ends only once the queue is empty, so every pass must take at least one handle out
    // of it.
    while (!queue.isEmpty()) {
        val nextHandle: H = queue.j0()
        val conflictedHandles: HandleSet<H> = HandleSet.create()
        val overridable: Collection<H> = OverridingUtil.extractMembersOverridableInBothWays(
            nextHandle, queue, descriptorByHandle
        ) { conflictedHandles.add(it) }

        // A member that forms a group on its own and reported no conflicts is kept as is.
        if (overridable.size == 1 && conflictedHandles.isEmpty()) {
            resultingMembers.add(overridable.single())
            continue
        }

        val overriding: H =
            OverridingUtil.L(overridable, descriptorByHandle)
        val overriddenDesc: a_2 = descriptorByHandle(overriding)
        // Every member of the group that fails the check against the chosen descriptor is kept
        // beside it rather than dropped.
        for (handle in overridable) {
            if (OverridingUtil.B(
                    overriddenDesc, descriptorByHandle(handle)
                )
            ) continue
            conflictedHandles.add(handle)
        }

        if (conflictedHandles.isNotEmpty()) {
            resultingMembers.addAll(conflictedHandles)
        }
        // The chosen member is added on every pass that reaches here, whether or not conflicts
        // were found.
        resultingMembers.add(overriding)
    }

    return resultingMembers
}

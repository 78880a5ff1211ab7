package resolution.utils

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.r_2

/**
 * Returns the most visible descriptor in the collection.
 *
 * In case of more than one descriptor with most visible status, the one that appears
 * first in the collection is chosen.
 */
internal fun mostVisibleDescriptor(descriptors: Collection<CallableMemberDescriptor>): CallableMemberDescriptor {
    // Checked only when JVM assertions are enabled; otherwise an empty collection fails at the !!
    // below.
    assert(descriptors.isNotEmpty())
    var descriptor: CallableMemberDescriptor? = null
    for (other in descriptors) {
        // Visibilities that cannot be compared keep the current choice
        if (descriptor == null || (r_2.d(descriptor.getVisibility(), other.getVisibility()) ?: 0) < 0) {
            // Only a strictly negative comparison replaces the choice, so an equal result keeps
            // the earlier descriptor.
            descriptor = other
        }
    }
    return descriptor!!
}

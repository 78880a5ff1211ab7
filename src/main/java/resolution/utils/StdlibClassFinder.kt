package resolution.utils

import kotlin.reflect.jvm.internal.impl.descriptors.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2

/**
 * Looked up through stdlibClassFinderKey; a descriptor without one gets DefaultStdlibClassFinder.
 */
public interface StdlibClassFinder {

    /**
     * Finds the class for the given [descriptor], if any.
     *
     * @param descriptor The descriptor to look up the class for.
     * @return The [d_2] if found, or `null` if it doesn't exist.
     */
    public fun findClass(descriptor: d0_2): d_2?

}

package resolution.utils

import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

/**
 * Interface for providing the anchor for resolution of a given descriptor.
 *
 * Given a descriptor, this will provide a descriptor to be used for resolution of the given
 * descriptor.
 */
public interface ResolutionAnchorProvider {

    /**
     * Provides the anchor to be used for resolution of the given descriptor.
     *
     * @param descriptor The descriptor for which the anchor should be provided.
     *
     * @return The anchor descriptor.
     */
    public fun provideAnchor(descriptor: d0_2): d0_2

}

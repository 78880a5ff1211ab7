package resolution.utils

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

/**
 * Capability key under which a [ResolutionAnchorProvider] is looked up on a [d0_2].
 */
@JvmField
public val resolutionAnchorKey: c0_2<ResolutionAnchorProvider> =
    c0_2("ResolutionAnchorProvider")

/**
 * Returns the resolution anchor for this descriptor, or null if it doesn't have one.
 */
public fun d0_2.resolveAnchor(): d0_2? =
    B0(resolutionAnchorKey)?.provideAnchor(this)

package resolution.utils

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

/**
 * Capability key under which a StdlibClassFinder is looked up on a d0_2.
 */
@JvmField
public val stdlibClassFinderKey: c0_2<StdlibClassFinder> =
    c0_2("StdlibClassFinder")

// Falls back to the default finder when none is registered
public fun d0_2.getStdlibClassFinder(): StdlibClassFinder =
    B0(stdlibClassFinderKey) ?: DefaultStdlibClassFinder

/*
 * Publishes one top-level key: an empty anonymous object parameterized by DeprecationBase.
 */
package deprecation

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

public val key: a_2.a_3<DeprecationBase> = object : a_2.a_3<DeprecationBase> {}

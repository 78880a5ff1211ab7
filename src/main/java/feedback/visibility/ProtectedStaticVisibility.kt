/*
 * Defines the "protected_static" visibility singleton. It overrides only the rendered text and d,
 * and keeps the inherited a.
 */
package feedback.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.descriptors.r1_2

object ProtectedStaticVisibility : Visibility("protected_static", true) {
    override fun b(): String = "protected/*protected static*/"

    override fun d(): Visibility = r1_2.g_2.c
}

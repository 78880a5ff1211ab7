/*
 * Defines the "protected_and_package" visibility. It compares like the package one, except that
 * comparing against r1_2.b_2.c returns null.
 */
package feedback.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.descriptors.r1_2

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun a(visibility: Visibility): Int? = when {
        this == visibility -> 0
        // Checked before r1_2.a.b, so this case yields null even where that check would accept it.
        visibility === r1_2.b_2.c -> null
        r1_2.a.b(visibility) -> 1
        else -> -1
    }

    override fun b(): String = "protected/*protected and package*/"

    override fun d(): Visibility = r1_2.g_2.c
}

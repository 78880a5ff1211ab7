package feedback.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.descriptors.r1_2

object PackageVisibility : Visibility("package", false) {
    /**
     * Returns 0 for itself, 1 when r1_2.a.b accepts the other, otherwise -1, and never null.
     */
    override fun a(visibility: Visibility): Int? = when {
        this === visibility -> 0
        r1_2.a.b(visibility) -> 1
        else -> -1
    }

    override fun b(): String = "public/*package*/"

    override fun d(): Visibility = r1_2.g_2.c
}

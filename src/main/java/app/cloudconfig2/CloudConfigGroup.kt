/*
 * Runtime class annotation with a configCode string and an integer type.
 */
package app.cloudconfig2

@Target(
    AnnotationTarget.CLASS
)
@Retention(AnnotationRetention.RUNTIME)
annotation class CloudConfigGroup(

    val configCode: String = "",

    val type: Int = 0
)

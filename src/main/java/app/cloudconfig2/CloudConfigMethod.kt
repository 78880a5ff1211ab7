package app.cloudconfig2

/**
 * 标记为云控方法
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class CloudConfigMethod(
    val configId: String = "",

    val nonull: Boolean = false
)

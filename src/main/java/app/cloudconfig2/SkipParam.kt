/*
 * Runtime marker annotation for value parameters that holds no values.
 */
package app.cloudconfig2

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SkipParam

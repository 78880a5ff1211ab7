/*
 * Runtime field annotation holding an integer index, zero by default.
 */
package app.cloudconfig2

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex2(val index: Int = 0)

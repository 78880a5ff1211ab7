/*
 * Runtime annotation for value parameters, holding a fieldName string.
 */
package app.cloudconfig2

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class FieldNameParam(val fieldName: String = "")

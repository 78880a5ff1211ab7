/*
 * Field annotation holding a column name, an added version, a uniqueness flag and a default value.
 */
package app.db

@Target(AnnotationTarget.FIELD)
annotation class DbColumn(val dbColumnName: String = "", val addedVersion: Int = 1, val isUnique: Boolean = false, val defaultValue: String = "")

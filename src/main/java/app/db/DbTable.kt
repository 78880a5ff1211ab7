/*
 * Class annotation holding a table name and an added version; both have defaults.
 */
package app.db

@Target(AnnotationTarget.CLASS)
annotation class DbTable(val addedVersion: Int = 1, val tableName: String = "")

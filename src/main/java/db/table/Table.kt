/*
 * Marks a class as a table, kept at runtime for reflection, with its name, added version and
 * indices.
 */
package db.table

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Table(val tableName: String = "", val addedVersion: Int = 1, val indices: Array<Index> = [])

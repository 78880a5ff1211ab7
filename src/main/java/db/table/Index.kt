/*
 * Describes one index as a list of names; because @Target is empty, it can only appear nested as a
 * value, as in Table.indices.
 */
package db.table

@Target
@Retention(value = AnnotationRetention.BINARY)
annotation class Index(vararg val value: String)

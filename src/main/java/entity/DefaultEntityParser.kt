/*
 * Builds table descriptions by reflection and turns them into SQL. parseTables caches one
 * TableInfo per class in insertion order. getCreateSql and getUpgradeSql walk that cache, so they
 * see only classes passed to parseTables first. getTableName falls back to parsing an unlisted
 * class without storing the result.
 */
package entity

import app.db.DbColumn
import db.table.Table
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Takes a table from a class's @Table (name, version added, indices) and its columns from the fields
 * marked @DbColumn, plus an "_id" field as the row id.
 */
class DefaultEntityParser : EntityParser {

    private class Column(val name: String, val definition: String, val addedVersion: Int)

    private class TableInfo(val name: String, val addedVersion: Int, val columns: List<Column>, val indexSql: List<String>)

    private val tables = LinkedHashMap<Class<*>, TableInfo>()

    /**
     * Null entries are skipped. Parsing a class again replaces its entry but keeps its original
     * position in the map.
     */
    override fun parseTables(tableClasses: Array<Class<*>?>) {
        for (tableClass in tableClasses) {
            if (tableClass != null) {
                tables[tableClass] = parse(tableClass)
            }
        }
    }

    override fun getTableName(tableClass: Class<*>): String = (tables[tableClass] ?: parse(tableClass)).name

    override fun getCreateSql(): Array<String>? = tables.values.flatMap { createSql(it) }.toTypedArray()

    /**
     * A table added after oldVersion gets its full CREATE plus indices, while an older table only
     * gains columns added later. Example: with oldVersion 2, a table added in 1 that has a column
     * added in 3 yields one ALTER TABLE ADD COLUMN. Indices of existing tables are not re-created.
     */
    override fun getUpgradeSql(oldVersion: Int): Array<String>? = tables.values.flatMap { table ->
        if (table.addedVersion > oldVersion) {
            createSql(table)
        } else {
            table.columns.filter { it.addedVersion > oldVersion }
                .map { "ALTER TABLE ${table.name} ADD COLUMN ${it.definition}" }
        }
    }.toTypedArray()

    private fun createSql(table: TableInfo): List<String> =
        listOf("CREATE TABLE IF NOT EXISTS ${table.name} (${table.columns.joinToString { it.definition }})") + table.indexSql

    private fun parse(tableClass: Class<*>): TableInfo {
        val table = tableClass.getAnnotation(Table::class.java)
        // Without @Table, or with an empty tableName, the class's simple name is used and the
        // table counts as added in version 1.
        val name = table?.tableName?.takeIf { it.isNotEmpty() } ?: tableClass.simpleName
        val columns = ArrayList<Column>()
        for (field in tableClass.declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            if (field.name == "_id") {
                // _id always goes first and counts as added in version 1, whether or not it
                // carries @DbColumn.
                columns.add(0, Column("_id", "_id INTEGER PRIMARY KEY AUTOINCREMENT", 1))
                continue
            }
            val column = field.getAnnotation(DbColumn::class.java) ?: continue
            val columnName = column.dbColumnName.ifEmpty { field.name }
            val type = sqlType(field)
            val definition = StringBuilder("$columnName $type")
            if (column.isUnique) definition.append(" UNIQUE")
            // TEXT defaults are quoted and others are written raw: defaultValue "0" on an Int
            // field named count gives "count INTEGER DEFAULT 0".
            if (column.defaultValue.isNotEmpty()) {
                definition.append(if (type == "TEXT") " DEFAULT '${column.defaultValue}'" else " DEFAULT ${column.defaultValue}")
            }
            columns.add(Column(columnName, definition.toString(), column.addedVersion))
        }
        // Each index is named after the table and its columns: for table Events with columns a and
        // b this gives "CREATE INDEX IF NOT EXISTS Events_a_b ON Events (a, b)".
        val indexSql = table?.indices.orEmpty().map { index ->
            val indexColumns = index.value.joinToString()
            "CREATE INDEX IF NOT EXISTS ${name}_${index.value.joinToString("_")} ON $name ($indexColumns)"
        }
        return TableInfo(name, table?.addedVersion ?: 1, columns, indexSql)
    }

    /**
     * Byte, Char, String and any other unlisted type fall through to TEXT.
     */
    private fun sqlType(field: Field): String = when (field.type) {
        Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Short::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaObjectType, Long::class.javaObjectType, Short::class.javaObjectType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Double::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaObjectType -> "REAL"
        ByteArray::class.java -> "BLOB"
        else -> "TEXT"
    }
}

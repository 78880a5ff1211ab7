package entity

/**
 * Reads the table classes of a database (their @Table and @DbColumn annotations) and gives the sql
 * that creates them and brings an older database up to date.
 */
interface EntityParser {

    fun parseTables(tableClasses: Array<Class<*>?>)

    fun getTableName(tableClass: Class<*>): String

    /** The sql that creates every table and index of a new database. */
    fun getCreateSql(): Array<String>?

    /** The sql that adds what came after [oldVersion]: new tables, their indices, new columns. */
    fun getUpgradeSql(oldVersion: Int): Array<String>?
}

/*
 * Holds the key under which intent extras carry an address.
 */
package constants

/**
 * 意图附加数据的键
 */
object ExtraKeys {
    const val ADDRESS = "address"
}

/*
 * Defines one top-level read-only string label for this package.
 */
package app.areacode

val unknownLabel: String = "UNKNOWN"

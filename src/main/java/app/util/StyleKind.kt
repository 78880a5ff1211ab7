/*
 * Closed set of three singleton styles: Default, Dark and Light.
 */
package app.util

sealed class StyleKind {
    object Default : StyleKind()
    object Dark    : StyleKind()
    object Light   : StyleKind()

}

/*
 * Contract for objects that hand back a single Android layout resource ID.
 */
package app.calendar.loading

interface LayoutIdProvider {

    fun getLayoutId(): Int
}

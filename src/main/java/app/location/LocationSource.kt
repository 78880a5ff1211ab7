/*
 * Contract for a source that yields a LocationInfo on request, possibly null.
 */
package app.location

import com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo

interface LocationSource {
    fun getLocation(): LocationInfo?
}

/*
 * Each emitted flag is stored on the fragment, and then a request for fine and coarse location
 * permissions is launched.
 */
package com.android.calendar.ui.main.calendar.month

import kotlinx.coroutines.flow.FlowCollector

class LocationPermissionCollector(private val fragment: MonthFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The request is launched for true and false alike.
        fragment.isRequestingLocation = value
        fragment.locationPermissionsLauncher.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}

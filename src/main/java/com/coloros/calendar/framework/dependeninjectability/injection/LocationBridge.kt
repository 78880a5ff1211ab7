/*
 * Declares map and location operations. Nine of its fourteen methods take a String tag, including
 * the lifecycle calls createMapView, onResume, onPause, onSaveInstanceState and onDestroy, so a
 * host forwards its own lifecycle under one tag. Reverse geocoding and location picking answer
 * through callbacks, while coordinate conversion returns a DoubleArray directly.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import java.io.File
import map.MapJumpListener

interface LocationBridge {

    fun getPoiAddress(tag: String, id: String): PoiAddress?

    fun onResume(tag: String)

    fun onPause(tag: String)

    fun reverseGeocode(context: Context, latitude: Double, longitude: Double, callback: (PoiAddress) -> Unit)

    fun setLocationMode(mode: Int, tag: String)

    fun getLocationFile(identifier: String): File

    fun showLocationDialog(manager: FragmentManager, activity: (Boolean) -> Unit)

    fun convertCoordinates(latitude: Double, longitude: Double, identifier: String): DoubleArray

    fun onDestroy(tag: String)

    fun createMapView(bundle: Bundle?, owner: LifecycleOwner, container: ViewGroup, tag: String)

    fun onSaveInstanceState(bundle: Bundle, tag: String)

    fun openMap(tag: String, activity: Activity, listener: MapJumpListener)

    fun moveToLocation(latitude: Double, longitude: Double, tag: String)

    /**
     * start and end may be null, but the callback's types require two non-null addresses.
     */
    fun showLocationPicker(manager: FragmentManager, start: PoiAddress?, end: PoiAddress?, callback: (PoiAddress, PoiAddress) -> Unit)
}

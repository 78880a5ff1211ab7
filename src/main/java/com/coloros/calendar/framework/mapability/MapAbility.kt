package com.coloros.calendar.framework.mapability

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.google.gson.Gson
import java.io.File
import map.MapJumpListener
import org.json.JSONObject

/**
 * The event's place as the editor saves it (EVENT_ADDRESS in the event's JSON extensions). The map
 * itself stands in for the outside map SDK, which this build does not have: its map view, static
 * picture, location dialog and place picker show nothing, and it works in the coordinates that the
 * weather service takes.
 */
class MapAbility(private val context: Context) : LocationBridge {

    /** [extensions]: the event's JSON extensions; null when they hold no place. */
    override fun getPoiAddress(extensions: String, tag: String): PoiAddress? {
        val json = runCatching { JSONObject(extensions).optString(EVENT_ADDRESS) }.getOrNull()
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, PoiAddress::class.java)
    }

    override fun convertCoordinates(latitude: Double, longitude: Double, identifier: String): DoubleArray =
        doubleArrayOf(latitude, longitude)

    /** The map's picture of the place; the stand-in map draws none, so the file is not there. */
    override fun getLocationFile(identifier: String): File = File(context.cacheDir, "map_$identifier.png")

    override fun reverseGeocode(context: Context, latitude: Double, longitude: Double, callback: (PoiAddress) -> Unit) =
        callback(PoiAddress(latitude, longitude))

    override fun onResume(tag: String) {}

    override fun onPause(tag: String) {}

    override fun onDestroy(tag: String) {}

    override fun setLocationMode(mode: Int, tag: String) {}

    override fun showLocationDialog(manager: FragmentManager, activity: (Boolean) -> Unit) {}

    override fun createMapView(bundle: Bundle?, owner: LifecycleOwner, container: ViewGroup, tag: String) {}

    override fun onSaveInstanceState(bundle: Bundle, tag: String) {}

    override fun openMap(tag: String, activity: Activity, listener: MapJumpListener) {}

    override fun moveToLocation(latitude: Double, longitude: Double, tag: String) {}

    override fun showLocationPicker(
        manager: FragmentManager, start: PoiAddress?, end: PoiAddress?, callback: (PoiAddress, PoiAddress) -> Unit
    ) {}

    companion object {
        private const val EVENT_ADDRESS = "EVENT_ADDRESS"
    }
}

package timezone

import android.content.Context
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import java.util.Locale
import java.util.TimeZone

/**
 * The cities that a time zone picker offers, one per region time zone of the device and [timeZoneId]'s own, with the
 * GMT offset that each has at [now]. Each is a city of the device's own list (local), the ones the city picker keeps.
 */
class TimeZoneInfo(private val context: Context?, private val timeZoneId: String?, private val now: Long) {

    private var loaded: List<CityEntity>? = null

    /** The loaded cities; they are read on first use. */
    val timeZones: List<CityEntity>
        get() = loaded ?: loadTimezones().also { loaded = it }

    /**
     * Builds the list, sorted by offset and then by name. Runs off the main thread.
     */
    fun loadTimezones(): List<CityEntity> {
        val ids = TimeZone.getAvailableIDs().filter { isRegionZone(it) || it == timeZoneId }
        val cities = ids.map { id ->
            val zone = TimeZone.getTimeZone(id)
            val gmt = gmtOf(zone.getOffset(now))
            val cityName = id.substring(id.lastIndexOf('/') + 1).replace('_', ' ')
            CityEntity(
                0,
                cityName.take(1).uppercase(Locale.ROOT),
                cityName,
                gmt,
                "$gmt $cityName",
                id,
                true
            )
        }.sortedWith(compareBy({ TimeZone.getTimeZone(it.timeZoneValue).getOffset(now) }, { it.cityName }))
        // Ids start at 1: the picker hands back only ids above 0.
        cities.forEachIndexed { index, city -> city.cityId = index + 1 }
        loaded = cities
        return cities
    }

    /** Makes sure the list is loaded, for readers of [timeZones] after a fill. */
    fun notifyDataChanged() {
        if (loaded == null) loaded = loadTimezones()
    }

    /** Drops the list. */
    fun release() {
        loaded = null
    }

    private fun isRegionZone(id: String): Boolean {
        val region = id.substringBefore('/', "")
        return region in REGIONS
    }

    private fun gmtOf(offsetMillis: Int): String {
        val minutes = Math.abs(offsetMillis) / 60000
        val sign = if (offsetMillis < 0) "-" else "+"
        return String.format(Locale.ROOT, "GMT%s%d:%02d", sign, minutes / 60, minutes % 60)
    }

    private companion object {
        val REGIONS = setOf(
            "Africa", "America", "Antarctica", "Asia", "Atlantic", "Australia", "Europe", "Indian", "Pacific"
        )
    }
}

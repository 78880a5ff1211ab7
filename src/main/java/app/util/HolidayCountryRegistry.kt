package app.util

import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import java.util.Locale

/**
 * The countries and religions that holidays can be shown for. A country is its ISO code (the
 * holidayCountry setting), a religion its ReligionEntity type. The name is the key of the parsed
 * holiday data; the code names the holiday file of the remote configuration.
 */
object HolidayCountryRegistry {

    private val countries: Map<String, String> by lazy {
        Locale.getISOCountries().associateWith { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
    }

    private val religions = mapOf(
        ReligionEntity.TYPE_CHRISTIAN to "Christian",
        ReligionEntity.TYPE_HINDU to "Hindu",
        ReligionEntity.TYPE_JEWISH to "Jewish",
        ReligionEntity.TYPE_MUSLIM to "Muslim",
        ReligionEntity.TYPE_ORTHODOX to "Orthodox"
    )

    @JvmStatic
    fun getCountryMap(): Map<String, String> = countries

    @JvmStatic
    fun getCountryCodeMap(): Map<String, String> = countries.mapValues { it.key }

    @JvmStatic
    fun getReligionMap(): Map<Int, String> = religions

    @JvmStatic
    fun getReligionCodeMap(): Map<Int, String> = religions.mapValues { it.value.lowercase(Locale.ROOT) }
}

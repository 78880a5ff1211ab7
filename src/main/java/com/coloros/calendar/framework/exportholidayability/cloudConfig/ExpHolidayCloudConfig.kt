/*
 * Decides, separately for the country holiday set and the religious holiday set, whether to reuse
 * content already stored in preferences or to request a region-specific file through the cloud
 * config manager. Each update method checks its stored content first. When content is present and
 * no refresh is forced, it passes null to the helper. Otherwise it builds a file key from a shared
 * prefix plus a registry code for the chosen country or religion, then registers a callback for
 * that key. Both callbacks forward any delivered file to the same helper method and only log
 * errors.
 */
package com.coloros.calendar.framework.exportholidayability.cloudConfig

import app.callback.FileCallback
import app.cloudconfig.CloudConfigManager
import app.holiday.ExpHolidayHelper
import app.util.HolidayCountryRegistry
import calendar.settings.CalendarPreferences
import java.io.File
import log.Logger2

object ExpHolidayCloudConfig {

    private const val TAG = "ExpHolidayCloudConfig"
    /**
     * Shared prefix of both cloud file keys; the registry code is appended after an underscore,
     * giving keys of the form calendar_special_holiday_export_<code>.
     */
    private const val SPECIAL_HOLIDAY_FILE_NAME = "calendar_special_holiday_export"
    
    /**
     * Holds only the version service interface for this module, exposed read-only through
     * holidayService.
     */
    private val mHolidayServiceClassList = listOf(
            ExpSpecialHolidayVerDataService::class.java
    )

    val holidayService: List<Class<*>>
        get() = mHolidayServiceClassList

    /**
     * Runs the country update and then the religion update, both with forceUpdate false, so stored
     * content wins wherever it exists.
     */
    fun initHolidayCloud() {
        updateCountryConfig()
        updateReligionConfig()
    }

    /**
     * With forceUpdate true the stored content is ignored and the call always registers for the
     * cloud file of the currently selected country.
     */
    fun updateCountryConfig(forceUpdate: Boolean = false) {
        val localHolidaysContent = CalendarPreferences.getInstance().countryHolidayContent

        // Locally stored holidays are used unless a cloud refresh is forced
        if (!localHolidaysContent.isNullOrEmpty() && !forceUpdate) {
            Logger2.info(TAG, "load local country holidays")
            // Passes null in place of a file, which is the same call a cloud callback makes when
            // it receives a null file.
            ExpHolidayHelper.updateCountryHolidayFile(null)
            return
        }

        val country = CalendarPreferences.getInstance().holidayCountry
        // Maps the stored country setting to the code that becomes the suffix of the file key.
        val countryIsoCode = HolidayCountryRegistry.getCountryCodeMap()[country]
        val countrySubKeyFileName = "${SPECIAL_HOLIDAY_FILE_NAME}_${countryIsoCode}"
        Logger2.info(TAG, "Country holiday load cloud file: $countrySubKeyFileName")
        // Any file arrives later through mCountryCloudLoadFileCallback, not as a result of this
        // call.
        CloudConfigManager.observeFile(mCountryCloudLoadFileCallback, countrySubKeyFileName)
    }

    fun updateReligionConfig(forceUpdate: Boolean = false) {
        val localHolidaysContent = CalendarPreferences.getInstance().religiousHolidayContent

        // Locally stored holidays are used unless a cloud refresh is forced
        if (!localHolidaysContent.isNullOrEmpty() && !forceUpdate) {
            Logger2.info(TAG, "load local religion holidays")
            ExpHolidayHelper.updateReligionHolidayFile(null)
            return
        }

        val religionType = CalendarPreferences.getInstance().religiousHolidayType
        // A type of 0 is logged as no religion selected and ends the call before any cloud
        // request, even when forceUpdate is true.
        if (religionType == 0) {
            Logger2.warn(TAG, "No Religion holiday selected")
            return
        }

        // Maps the stored religion type to the code that becomes the suffix of the file key.
        val religionIsoCode = HolidayCountryRegistry.getReligionCodeMap()[religionType]
        val religionSubKeyFileName = "${SPECIAL_HOLIDAY_FILE_NAME}_${religionIsoCode}"
        Logger2.info(TAG, "Religion holiday load cloud file: $religionSubKeyFileName")
        CloudConfigManager.observeFile(mReligionCloudLoadFileCallback, religionSubKeyFileName)
    }

    /**
     * Object property initialisers run when the object is first accessed, before any of its
     * methods can execute, so this callback exists by the time observeFile receives it. Errors are
     * only logged; nothing retries or falls back to stored data.
     */
    private val mCountryCloudLoadFileCallback = object : FileCallback {
        override fun onError(throwable: Throwable) {
            Logger2.error(TAG, "mCountryCloudLoadFileCallback: " + throwable.message)
        }

        // Forwards the delivered file, or null, unchanged to the country helper.
        override fun invoke(file: File?) {
            ExpHolidayHelper.updateCountryHolidayFile(file)
        }
    }

    private val mReligionCloudLoadFileCallback = object : FileCallback {
        override fun onError(throwable: Throwable) {
            Logger2.error(TAG, "mReligionCloudLoadFileCallback: " + throwable.message)
        }

        // Forwards the delivered file, or null, unchanged to the religion helper.
        override fun invoke(file: File?) {
            ExpHolidayHelper.updateReligionHolidayFile(file)
        }
    }
}

/*
 * Keeps the legal, special and custom holiday data current by checking versions against the cloud.
 * Each init method first asks the helper to check the local data, then requests its service's
 * version list. The result callback compares the first entry's version with the version stored in
 * preferences. When the cloud version is newer, it registers a file callback for that kind's fixed
 * file name; otherwise it repeats the local check. Fetch and download errors are logged and
 * reported, with the stored version as context.
 */
package com.coloros.calendar.framework.holidayability.cloudConfig

import app.callback.FileCallback
import app.callback.ListCallback
import app.cloudconfig.CloudConfigManager
import app.holiday4.HolidayAbilityHelper
import app.statistics.EventReporter
import calendar.settings.CalendarPreferences
import java.io.File
import log.Logger2

object HolidayCloudConfig {

    private const val TAG = "HolidayCloudConfig"
    /**
     * Fixed cloud file names, one per holiday kind, passed to observeFile once a newer cloud
     * version is found.
     */
    private const val LEGAL_HOLIDAY_FILE_NAME = "work_day"
    private const val SPECIAL_HOLIDAY_FILE_NAME = "special_holiday_file"
    private const val CUSTOM_HOLIDAY_FILE_NAME = "custom_holiday_file"

    /**
     * The three version service interfaces, one per holiday kind, exposed read-only through
     * holidayService.
     */
    private val mHolidayServiceClassList = listOf(
        LegalHolidayVerDataService::class.java,
        SpecialHolidayVerDataService::class.java,
        CustomHolidayVerDataService::class.java
    )

    val holidayService: List<Class<*>>
        get() = mHolidayServiceClassList

    private fun initCustomHolidayConfig() {
        // Runs the local check before the fetch; on the error path this is the only check, because
        // onError does not repeat it.
        HolidayAbilityHelper.checkCustomHolidayUpdate()
        CloudConfigManager.fetchServiceDataAsync(
            CustomHolidayVerDataService::class.java,
            object : ListCallback {
                override fun onError(throwable: Throwable) {
                    val errorMsg = throwable.message
                    Logger2.error(TAG, "initCustomHolidayConfig, onError: $errorMsg")
                    // Reports the stored custom version as a string, so each failure is tied to
                    // the data held locally.
                    EventReporter.reportHolidayErrorDefault(
                        "custom_holiday", "getHolidayCloudData",
                        CalendarPreferences.getInstance().customHolidayLocalVersion.toString(),
                        errorMsg
                    )
                }

                override fun invoke(any: List<*>?) {
                    // castList returns null only when the argument is not a List; a null or empty
                    // result ends the callback with no further check.
                    val verEntities: List<SpecialHolidayVerEntity>? =
                        castList(any, SpecialHolidayVerEntity::class.java)
                    if (verEntities == null || verEntities.isEmpty()) return

                    // Only the first entry is read; any later entries are ignored.
                    val cloudVersion =
                        verEntities[0].version
                    val localVersion =
                        CalendarPreferences.getInstance().customHolidayLocalVersion
                    Logger2.info(
                        TAG,
                        "initCustomHolidayConfig, custom holiday localVersion = $localVersion cloudVersion = $cloudVersion"
                    )
                    // Only a strictly newer cloud version triggers a download. Cloud 4 against
                    // local 3 registers for the file, while 3 against 3, or 2 against 3, only
                    // re-runs the local check.
                    if (cloudVersion > localVersion) {
                        CloudConfigManager.observeFile(
                            mCustomHolidayCloudLoadFileCallback,
                            CUSTOM_HOLIDAY_FILE_NAME
                        )
                    } else {
                        HolidayAbilityHelper.checkCustomHolidayUpdate()
                    }
                }
            })
    }

    private fun initLegalHolidayConfig() {
        HolidayAbilityHelper.checkLegalHolidayUpdate()
        CloudConfigManager.fetchServiceDataAsync(
            LegalHolidayVerDataService::class.java,
            object : ListCallback {
                override fun onError(throwable: Throwable) {
                    val errorMsg = throwable.message
                    Logger2.error(TAG, "initLegalHolidayConfig, onError: $errorMsg")
                    // The legal version is reported joined to the day-sign version by a hyphen,
                    // for example 12-5 for versions 12 and 5.
                    EventReporter.reportHolidayErrorDefault(
                        "legal_holiday", "getHolidayCloudData",
                        "${CalendarPreferences.getInstance().legalHolidayLocalVersion}"
                                + "-${CalendarPreferences.getInstance().daySignVersion}",
                        errorMsg
                    )
                }

                override fun invoke(any: List<*>?) {
                    val verEntities: List<LegalHolidayVerEntity>? =
                        castList(any, LegalHolidayVerEntity::class.java)
                    if (verEntities == null || verEntities.isEmpty()) return

                    val cloudVersion =
                        verEntities[0].version
                    val localVersion =
                        CalendarPreferences.getInstance().legalHolidayLocalVersion
                    Logger2.info(
                        TAG,
                        "initLegalHolidayConfig, legal holiday localVersion = $localVersion cloudVersion = $cloudVersion"
                    )
                    // Only the legal version is compared; the day-sign version takes no part in
                    // deciding whether to download.
                    if (cloudVersion > localVersion) {
                        CloudConfigManager.observeFile(
                            mLegalHolidayCloudLoadFileCallback,
                            LEGAL_HOLIDAY_FILE_NAME
                        )
                    } else {
                        HolidayAbilityHelper.checkLegalHolidayUpdate()
                    }
                }
            })
    }

    private fun initSpecialHolidayConfig() {
        HolidayAbilityHelper.checkSpecialHolidayUpdate()
        CloudConfigManager.fetchServiceDataAsync(
            SpecialHolidayVerDataService::class.java,
            object : ListCallback {
                override fun onError(throwable: Throwable) {
                    val errorMsg = throwable.message
                    Logger2.error(TAG, "initSpecialHolidayConfig, onError: $errorMsg")
                    // Reports the stored special version as a string alongside the error message.
                    EventReporter.reportHolidayErrorDefault(
                        "special_holiday", "getHolidayCloudData",
                        CalendarPreferences.getInstance().specialHolidayLocalVersion.toString(),
                        errorMsg
                    )
                }

                override fun invoke(any: List<*>?) {
                    val verEntities: List<SpecialHolidayVerEntity>? =
                        castList(any, SpecialHolidayVerEntity::class.java)
                    if (verEntities == null || verEntities.isEmpty()) return

                    val cloudVersion =
                        verEntities[0].version
                    val localVersion =
                        CalendarPreferences.getInstance().specialHolidayLocalVersion
                    Logger2.info(
                        TAG,
                        "initSpecialHolidayConfig, special holiday localVersion = $localVersion cloudVersion = $cloudVersion"
                    )
                    // Same strict rule as the other kinds: a download happens only when the cloud
                    // version exceeds the stored special version.
                    if (cloudVersion > localVersion) {
                        CloudConfigManager.observeFile(
                            mSpecialHolidayCloudLoadFileCallback,
                            SPECIAL_HOLIDAY_FILE_NAME
                        )
                    } else {
                        HolidayAbilityHelper.checkSpecialHolidayUpdate()
                    }
                }
            })
    }

    /**
     * Narrows an untyped value into a List<T> using Class.cast. Null elements are dropped, and an
     * element of another type throws ClassCastException out of the call. A non-list input returns
     * null, and an empty list returns an empty list. Example: [a, null, b] with a and b of type T
     * gives [a, b].
     */
    fun <T> castList(obj: Any?, clazz: Class<T>): List<T>? {
        val finalList = ArrayList<T>()
        if (obj is List<*>) {
            for (o in obj) {
                val cast = clazz.cast(o)
                if (cast != null) {
                    finalList.add(cast)
                }
            }
            return finalList
        }
        return null
    }

    private val mLegalHolidayCloudLoadFileCallback = object : FileCallback {
        override fun onError(throwable: Throwable) {
            val errorMsg = throwable.message
            Logger2.error(TAG, "LegalHolidayCloudLoadFile, onError: $errorMsg")
            // Download errors use the same hyphenated legal and day-sign version string as the
            // fetch error.
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday", "loadHolidayCloudFile",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}"
                        + "-${CalendarPreferences.getInstance().daySignVersion}",
                errorMsg
            )
        }

        // Hands the downloaded file, or null, to the helper to check and apply.
        override fun invoke(file: File?) {
            HolidayAbilityHelper.checkLegalHolidayUpdateFile(file)
        }
    }

    private val mSpecialHolidayCloudLoadFileCallback = object : FileCallback {
        override fun onError(throwable: Throwable) {
            val errorMsg = throwable.message
            Logger2.error(TAG, "SpecialHolidayCloudLoadFile, onError: $errorMsg")
            // Reports the stored special version when the special file fails to load.
            EventReporter.reportHolidayErrorDefault(
                "special_holiday", "loadHolidayCloudFile",
                "${CalendarPreferences.getInstance().specialHolidayLocalVersion}",
                errorMsg
            )
        }

        override fun invoke(file: File?) {
            HolidayAbilityHelper.checkSpecialHolidayUpdateFile(file)
        }
    }

    private val mCustomHolidayCloudLoadFileCallback = object : FileCallback {
        override fun onError(throwable: Throwable) {
            val errorMsg = throwable.message
            Logger2.error(TAG, "CustomHolidayCloudLoadFile, onError: $errorMsg")
            // Reports the stored custom version when the custom file fails to load.
            EventReporter.reportHolidayErrorDefault(
                "custom_holiday", "loadHolidayCloudFile",
                "${CalendarPreferences.getInstance().customHolidayLocalVersion}",
                errorMsg
            )
        }

        override fun invoke(file: File?) {
            HolidayAbilityHelper.checkCustomHolidayUpdateFile(file)
        }
    }

    /**
     * Starts the legal, special and custom flows in that order. Each one reads its own stored
     * version and uses its own file name, so they share nothing here beyond preferences.
     */
    fun initHolidayCloud() {
        initLegalHolidayConfig()
        initSpecialHolidayConfig()
        initCustomHolidayConfig()
    }
}

/*
 * Returns a context whose resources load in English unless the device default language is Chinese,
 * copying the existing configuration so every other setting stays unchanged.
 */
package com.android.calendar.seedling

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object ContextHelper {

    private const val LANGUAGE_CHINE = "zh"
    private const val TAG = "ContextHelper"

    fun getCarNormalContext(context: Context): Context {
        val configuration = context.resources.configuration
        val language: String = Locale.getDefault().language
        val carConfiguration = Configuration(configuration)
        // Only the language code is compared, so any zh region keeps the original locale.
        if (LANGUAGE_CHINE != language) {
            carConfiguration.setLocale(Locale.ENGLISH)
        }

        return context.createConfigurationContext(carConfiguration)
    }

}

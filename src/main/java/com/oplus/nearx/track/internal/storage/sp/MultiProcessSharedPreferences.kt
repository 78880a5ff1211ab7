package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences that the statistics code shares between the app's processes: the platform's file
 * preferences, opened with MODE_MULTI_PROCESS so that each process reloads what another wrote.
 */
internal class MultiProcessSharedPreferences private constructor(preferences: SharedPreferences) :
    SharedPreferences by preferences {

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getInstance(context: Context, name: String, mode: Int): SharedPreferences =
            MultiProcessSharedPreferences(context.getSharedPreferences(name, mode or Context.MODE_MULTI_PROCESS))
    }
}

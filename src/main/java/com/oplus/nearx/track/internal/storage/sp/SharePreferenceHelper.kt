package com.oplus.nearx.track.internal.storage.sp

import com.oplus.nearx.track.internal.common.content.AppContextHolder

/**
 * The statistics code's preferences, shared by the app's processes.
 */
internal object SharePreferenceHelper {

    private val commonStorage: PreferenceStorage by lazy {
        MultiProcessSharedPreferencesStorage(AppContextHolder.getContext(), "track_sp_common")
    }

    /** The preferences common to every statistics app id. */
    fun getSp(): PreferenceStorage = commonStorage

    private val appStorages = java.util.concurrent.ConcurrentHashMap<Long, PreferenceStorage>()

    /** The preferences of one statistics app id. */
    fun getSp(appId: Long): PreferenceStorage = appStorages.getOrPut(appId) {
        MultiProcessSharedPreferencesStorage(AppContextHolder.getContext(), "track_sp_$appId")
    }
}

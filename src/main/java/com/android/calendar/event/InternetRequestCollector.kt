/*
 * Flow collector reacting to a location request. Unless the fold override applies, it asks the
 * user to agree to internet use and opens the location handling once they agree. If consent was
 * already given, it opens the location handling straight away.
 */
package com.android.calendar.event

import androidx.fragment.app.FragmentManager
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

class InternetRequestCollector<T>(private val fragment: CreateEventFragment) :
    FlowCollector<T> {
    suspend fun handleNetworkState(hasInternet: Boolean) {
        // Returns before any dialog or location handling when the fold override is on.
        if (CommonUtils.isFoldOverride()) return
        if (!RequestInternetDialog.getAgreeInternet()) {
            RequestInternetDialog.show(
                fragment.childFragmentManager,
                agreeAction = {
                    reloadChildFragment(fragment)
                }
            )
        } else {
            val lfp: FragmentManager = fragment.childFragmentManager
            fragment.handleClickLocation(lfp)
        }
    }

    /**
     * Runs from the dialog's agree action and repeats the else branch's call on the fragment's
     * child fragment manager.
     */
    private fun reloadChildFragment(fragment: CreateEventFragment) {
        val lfp: FragmentManager = fragment.childFragmentManager
        fragment.handleClickLocation(lfp)
    }

    override suspend fun emit(value: T) {
        handleNetworkState(value as Boolean)
    }
}

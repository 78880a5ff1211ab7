/*
 * Holds two flags that survive configuration changes: pendingResult starts as null and
 * promptEnabled starts as true.
 */
package com.android.calendar.oppo.preferences

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PersonalInfoViewModel(
    application: Application
) : AndroidViewModel(application) {

    companion object {
    }

    var pendingResult: Boolean? = null
    var promptEnabled: Boolean = true
}

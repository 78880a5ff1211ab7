/*
 * Stand-in for the smart card engine's SDK (com.oplus.smartsdk): told what became of a card's view
 * (the engine's code) once it drew it or failed.
 */
package com.oplus.smartsdk

import android.view.View

interface CardUICallback {
    fun onCall(view: View?, code: Int, cardName: String)
}

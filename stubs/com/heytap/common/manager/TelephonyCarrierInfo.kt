// Stand-in for the network SDK's carrier info (com.heytap.common.manager), which HttpDnsBuilder
// registers: the carrier of the device's mobile network, as the telephony service tells it. The two settings it is
// given are kept as they are (nothing in this tree says what they are).
package com.heytap.common.manager

import android.content.Context
import android.telephony.TelephonyManager
import app.datacache.CloudLogger
import carrier.CarrierInfo

class TelephonyCarrierInfo(
    private val context: Context,
    private val logger: CloudLogger,
    val setting1: Any?,
    val setting2: Any?
) : CarrierInfo {
    override val carrierName: String?
        get() = context.getSystemService(TelephonyManager::class.java)?.networkOperatorName
}

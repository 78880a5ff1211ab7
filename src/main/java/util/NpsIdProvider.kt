package util

import android.content.Context
import openid.OpenIdHelper

/**
 * The user's id for the targeted questionnaire (NPS) requests: the device's open id (OUID), null
 * while the device has none.
 */
object NpsIdProvider {
    @JvmStatic
    fun getId(context: Context): String? = OpenIdHelper.getOuid(context)
}

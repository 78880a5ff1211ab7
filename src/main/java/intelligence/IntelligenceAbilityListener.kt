/*
 * A callback handed the intelligence ability's configuration, which may be null.
 */
package intelligence

import android.os.Bundle

fun interface IntelligenceAbilityListener {
    fun onIntelligenceAbilityGet(config: Bundle?)
}

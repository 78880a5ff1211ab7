// Stand-in for the commercial ad SDK's switch (its init and "are ads on" checks). This build has no
// ad SDK: init does nothing and every check answers that ads are off.
package ads

import android.content.Context

object AdSwitchChecker {

    /** What the SDK calls back once it has started; callers declare no members of their own. */
    interface AdsCallbackListener

    @JvmStatic
    fun init(context: Context, listener: AdsCallbackListener) = Unit

    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmStatic
    fun isAdEnabled(): Boolean = false

    @JvmStatic
    fun isOppoAdSupport(): Boolean = false
}

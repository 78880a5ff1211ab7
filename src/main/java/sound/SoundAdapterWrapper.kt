package sound

import android.content.Context
import kotlin.jvm.JvmStatic
import app.system.isOplusOsVersionAtLeast

/**
 * Wrapper class that provides an interface for handling notification sound and vibration
 * based on the device's operating system version.
 * It selects the adapter (DefaultSoundAdapter for OS 11.3 and later
 * and CompatSoundAdapter for lower versions) based on the current OS version.
 *
 * Only one instance of the wrapper is created.
 */
class SoundAdapterWrapper private constructor(context: Context) : SoundAdapter {

    /**
     * Both init branches assign an adapter, so after construction it is never null and the null
     * checks below only log.
     */
    private var adapter: SoundAdapter? = null

    init {
        if (isOplusOsVersionAtLeast()) {
            log.Logger2.info(TAG, "OS11.3 create OplusNotificationSoundAdapter")
            adapter = DefaultSoundAdapter(context)
        } else {
            log.Logger2.info(TAG, "less than OS11.3 create CompatNotificationSoundAdapter")
            adapter = CompatSoundAdapter(context)
        }
    }

    override fun bind() {
        if (adapter != null) {
            adapter!!.bind()
        } else {
            log.Logger2.warning(TAG, "mNotificationSoundAdapter is null")
        }
    }

    override fun unbind() {
        if (adapter != null) {
            adapter!!.unbind()
        } else {
            log.Logger2.warning(TAG, "mNotificationSoundAdapter is null")
        }
    }

    override fun updateChannelSound(channelId: String, ringtone: String) {
        if (adapter != null) {
            adapter!!.updateChannelSound(channelId, ringtone)
        } else {
            log.Logger2.warning(TAG, "mNotificationSoundAdapter is null")
        }
    }

    override fun updateChannelVibration(channelId: String, vibrateWhenRinging: Boolean) {
        if (adapter != null) {
            adapter!!.updateChannelVibration(channelId, vibrateWhenRinging)
        } else {
            log.Logger2.warning(TAG, "mNotificationSoundAdapter is null")
        }
    }

    companion object {
        private const val TAG = "NotificationSoundAdapterWrapper"

        @Volatile
        private var instance: SoundAdapterWrapper? = null

        @JvmStatic
        fun getOrCreate(context: Context): SoundAdapterWrapper? {
            // The volatile read skips locking once an instance exists; the second check inside the
            // lock stops two threads from each creating one.
            return instance ?: synchronized(SoundAdapterWrapper::class.java) {
                // Only the first caller's context is kept; later calls return the same instance
                // whatever context they pass, and never return null.
                instance ?: SoundAdapterWrapper(context).also { instance = it }
            }
        }
    }
}

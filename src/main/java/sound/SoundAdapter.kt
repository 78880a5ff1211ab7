package sound

/**
 * Callers should bind first; in the shown implementations an update made before the service
 * connects is skipped without error.
 */
interface SoundAdapter {

    /**
     * Bind to the notification center
     */
    fun bind()

    /**
     * Unbind from the notification center
     */
    fun unbind()

    /**
     * Updates the ringtone of a notification channel in the notification center.
     *
     * @param channelId The channelId of an notification channel.
     * @param ringtone The new notification ringtone.
     */
    fun updateChannelSound(channelId: String, ringtone: String)

    /**
     * Updates the vibration of a notification channel in the notification center.
     *
     * @param channelId The channelId of an notification channel.
     * @param vibrateWhenRinging The new notification vibration.
     */
    fun updateChannelVibration(channelId: String, vibrateWhenRinging: Boolean)
}

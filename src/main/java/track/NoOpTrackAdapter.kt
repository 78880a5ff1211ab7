/*
 * The adapter the factory returns when no statistics backend is usable; track discards every
 * event.
 */
package track

internal class NoOpTrackAdapter : TrackAdapter() {
    override fun track(appId: Int, category: String, eventId: String) {}
}

package event

/**
 * One recorded statistics event as the event tables store it: the event JSON ([data]), when it
 * happened, and how and on which networks it is uploaded.
 */
interface TrackEventData {
    var _id: Long
    var data: String
    var eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    val eventCacheStatus: Int
}

/*
 * Stand-in for the maker's crash SDK's crash record (package crash in that SDK): which module's filter
 * let the crash through, and the crash itself.
 */
package crash

import properties.KvProperties

class CrashEntity(
    val moduleId: Long,
    val moduleVersion: String,
    val threadName: String,
    /** The stack trace of the crash. */
    val exception: String,
    val crashTime: Long,
    val kvProperties: KvProperties?
)

/*
 * Records a custom event by id and category with string key-value pairs.
 */
package app.cloudconfig.internal

import android.content.Context

interface EventRecorder {

    fun recordCustomEvent(context: Context, eventId: String, category: String, values: Map<String, String>)

}

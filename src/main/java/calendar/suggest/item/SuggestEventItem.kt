/*
 * One suggested event entry, with a selection flag that starts out true.
 */
package calendar.suggest.item

import com.coloros.calendar.app.event.suggest.SuggestEventInfo

/**
 * The suggest event data
 */
class SuggestEventItem(val event: SuggestEventInfo? = null, val title: String? = null, val type: Int) : Cloneable {
    var selected = true

    /**
     * Shallow copy through Object.clone, so the copy shares the event and title references.
     */
    public override fun clone(): SuggestEventItem {
        return super.clone() as SuggestEventItem
    }

    companion object
}

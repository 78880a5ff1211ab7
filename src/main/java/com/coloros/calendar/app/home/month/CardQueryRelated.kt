/*
 * Forwards a card's event query to the helper, which fills the given buckets from the local and
 * UTC query specs.
 */
package com.coloros.calendar.app.home.month

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
fun queryCardRelated(helper: MonthEventHelper, result: MonthEventHelper.EventBuckets, querySpec: EventUtils.QuerySpec, utcQuerySpec: EventUtils.QuerySpec, needRelated: Boolean) {
    helper.queryEvents(result, querySpec, utcQuerySpec, needRelated)
}

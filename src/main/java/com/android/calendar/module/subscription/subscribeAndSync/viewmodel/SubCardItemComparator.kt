/*
 * Orders subscription card items by ascending sortNum, for use with sortWith or sortedWith.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse

class SubCardItemComparator : Comparator<SubCardResponse.SubCardItem> {
    override fun compare(o1: SubCardResponse.SubCardItem, o2: SubCardResponse.SubCardItem): Int {
        // compareValues places null before non-null values; equal values return 0.
        return compareValues(o1.sortNum, o2.sortNum)
    }
}

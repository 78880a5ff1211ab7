/*
 * Orders subscription card groups by ascending sortNum, for use with sortWith or sortedWith.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse

class SubCardGroupComparator : Comparator<SubCardResponse.SubCardGroup> {
    override fun compare(o1: SubCardResponse.SubCardGroup, o2: SubCardResponse.SubCardGroup): Int {
        // compareValues places null before non-null values; equal values return 0.
        return compareValues(o1.sortNum, o2.sortNum)
    }
}

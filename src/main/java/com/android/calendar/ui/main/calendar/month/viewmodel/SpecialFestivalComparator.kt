/*
 * Sorts special-festival events before the others.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

class SpecialFestivalComparator : Comparator<MonthEventItemViewModel> {

        override fun compare(o1: MonthEventItemViewModel, o2: MonthEventItemViewModel): Int {
            // The flags are negated because false sorts before true, so festivals come first.
            return compareValues(!o1.event.specialFestival, !o2.event.specialFestival)
        }
    }

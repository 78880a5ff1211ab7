/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

interface MonthViewMarker

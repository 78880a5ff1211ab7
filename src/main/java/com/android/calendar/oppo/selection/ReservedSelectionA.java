/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.calendar.oppo.selection;

public final class ReservedSelectionA {
}

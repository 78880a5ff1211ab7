/*
 * An empty final class that holds no state and defines no behavior.
 */
package com.android.calendar.oppo.preferences;

final public class EmptyPreferenceMarker {
}

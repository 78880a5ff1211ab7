/*
 * Empty marker type whose only role is a constructor parameter type.
 */
package com.coloros.calendar.widget;

public final class ConstructorAccessTag {
}

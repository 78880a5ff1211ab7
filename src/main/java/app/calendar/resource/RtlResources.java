/*
 * Holds one fixed int constant, calendar_rtl, read by name.
 */
package app.calendar.resource;

/**
 * int型布尔值资源管理类
 */
public final class RtlResources {
    public static final int calendar_rtl = 2131034118;
}

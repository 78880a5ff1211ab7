/*
 * Lazily creates one shared AsyncQueryBase bound to the application instance. Double-checked
 * locking on the volatile field builds it once even when several threads ask for it first.
 */
package com.android.calendar.oppo.utils;

import com.android.calendar.AsyncQueryBase;
import com.coloros.calendar.app.app.OPlusCalendarApplication;

public class CalendarHelperHolder {

    public static volatile AsyncQueryBase instance;

    public static AsyncQueryBase getInstance() {
        if (instance == null) {
            synchronized (CalendarHelperHolder.class) {
                if (instance == null) {
                    instance = new AsyncQueryBase(OPlusCalendarApplication.getApplicationInstance());
                }
            }
        }

        return instance;
    }

}

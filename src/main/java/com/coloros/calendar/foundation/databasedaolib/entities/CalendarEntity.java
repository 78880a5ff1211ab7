package com.coloros.calendar.foundation.databasedaolib.entities;

import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;

/**
 * A calendar as the app reads it from either provider.
 */
public class CalendarEntity extends CalendarOrm {
}

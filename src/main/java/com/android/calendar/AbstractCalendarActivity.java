package com.android.calendar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the calendar's plain screens that keep their own toolbar and fragments
 * (SelectVisibleCalendarsActivity).
 */
public abstract class AbstractCalendarActivity extends AppCompatActivity {
}

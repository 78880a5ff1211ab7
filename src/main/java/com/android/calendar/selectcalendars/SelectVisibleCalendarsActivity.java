/*
 * Screen that hosts a VisibleCalendarsFragment in content_view and, while in the foreground,
 * forwards event table changes to the CalendarController. The controller is obtained in onCreate
 * and released in onDestroy. The content observer is registered in onResume and unregistered in
 * onPause, so changes made while paused produce no notification.
 */
package com.android.calendar.selectcalendars;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.AbstractCalendarActivity;
import com.android.calendar.CalendarController;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import visiblecalendars.VisibleCalendarsFragment;

public class SelectVisibleCalendarsActivity extends AbstractCalendarActivity {

    public AppBarLayout appBar;
    public View contentView;
    public CalendarController calendarManager;
    public VisibleCalendarsFragment visibleCalendarsFragment;

    /**
     * The Handler is created on the main thread during construction, so onChange runs there. Self
     * notifications are delivered too.
     */
    public final ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change on either URI is forwarded as controller event 128, and no details of
            // the change are passed along.
            calendarManager.sendEvent(this, 128L, null, null, -1L, 0);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_visible_layout);
        setSupportActionBar((COUIToolbar) findViewById(R.id.toolbar));
        contentView = findViewById(R.id.content_view);
        appBar = (AppBarLayout) findViewById(R.id.appBarLayout);
        calendarManager = CalendarController.getInstance(SelectVisibleCalendarsActivity.this);
        // After recreation the fragment manager restores the previous fragment, so a new one is
        // added only when none is found, which avoids a duplicate.
        visibleCalendarsFragment = (VisibleCalendarsFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
        if (visibleCalendarsFragment == null) {
            visibleCalendarsFragment = new VisibleCalendarsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_view, visibleCalendarsFragment);
            transaction.show(visibleCalendarsFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Sets display option bit 4 under mask 4, leaving the other options unchanged.
            actionBar.setDisplayOptions(4, 4);
            actionBar.setTitle(getString(R.string.select_visible_calendars_title));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller instance tied to this activity, pairing with getInstance in
        // onCreate.
        CalendarController.removeInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The home button closes the screen; any other item goes to the superclass.
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(calendarObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both content URI variants are observed with descendants included, so changes to
        // individual event rows also trigger onChange.
        getContentResolver().registerContentObserver(CalendarContractOPlus.Events.getContentUri(true), true, calendarObserver);
        getContentResolver().registerContentObserver(CalendarContractOPlus.Events.getContentUri(false), true, calendarObserver);
    }
}

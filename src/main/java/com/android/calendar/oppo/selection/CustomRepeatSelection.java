/*
 * Lets the user pick week days for a custom repeat rule. The boolean array from the "state" extra
 * is shown as a multi-choice list of week_days strings through SelectionAdapter. The checked items
 * go back under the same extra with RESULT_OK when the user leaves by back or the home button.
 * Taps toggle a row through selectPosition. A drag across rows goes through onItemTouch, where the
 * first row touched decides whether the drag checks or unchecks, and onTouch clears that decision
 * at each new touch-down. A locale-change receiver, registered in onCreate and unregistered in
 * onDestroy, closes the screen.
 */
package com.android.calendar.oppo.selection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.support.BaseActivity;
import app.system.StatusBarUtils;
import com.garberex.appcompat.list.COUIListView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public class CustomRepeatSelection extends BaseActivity implements AdapterView.OnItemClickListener , COUIListView.ScrollMultiChoiceListener,View.OnTouchListener {
    public COUIListView listView;
    /**
     * One entry per week_days string, in the same order; createAdapter requires the lengths to
     * match.
     */
    public boolean[] checkedDays;
    public SelectionAdapter adapter;
    public COUIToolbar toolbar;
    /**
     * -1 means the current drag has not decided yet, 1 means it checks rows and 0 means it
     * unchecks them.
     */
    public int touchMode = -1;
    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(("android.intent.action.LOCALE_CHANGED"));
        // The sender must hold the named permission, and the filter admits only locale-change
        // broadcasts.
        registerReceiver(localeReceiver, intentFilter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);
        final Intent intent = getIntent();
        if (intent != null) {
            // This stays null when the extra is missing, and the default below is then used.
            checkedDays = IntentExtras.getBooleanArrayExtra(intent, "state");
            NavigateUtils.initNavigateTitle(this, intent);
        }

        CalendarNavigation.setupActionBar(this, getString(R.string.custom));

        setContentView(R.layout.general_listview_layout);
        listView = (COUIListView) findViewById(android.R.id.list);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        listView.setScrollMultiChoiceListener(this);
        listView.setOnTouchListener(this);

        String[] items = getResources().getStringArray(R.array.week_days);
        // With no state passed in, only entry 1 starts checked.
        if (checkedDays == null) {
            checkedDays = new boolean[items.length];
            checkedDays[1] = true;
        }
        // createAdapter leaves adapter null on a length mismatch, for example 7 day names against
        // a 5-entry state; the list then has no adapter and the result carries no "state" extra.
        createAdapter(this, items, checkedDays);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        initToolbar();
        initAppBar();
    }

    /**
     * The app bar overlays the list, so the list's top padding grows by the bar's measured height.
     * The measurement is taken in a one-shot pre-draw listener because the height is not known
     * until layout. That height includes the status-bar padding set at the end of this method.
     */
    private void initAppBar() {
        ViewCompat.setNestedScrollingEnabled(listView, true);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the padding is added only once and not again on
                // every draw.
                appBarLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = appBarLayout.getMeasuredHeight();
                listView.setPadding(listView.getPaddingStart(), height + listView.getPaddingTop(), listView.getPaddingEnd(), listView.getPaddingBottom());
                // Returning false cancels this frame so the next one draws with the new padding.
                return false;
            }
        });
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeightCompat(this), 0, 0);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_label);
        // The toolbar becomes the support action bar, so getSupportActionBar is not null below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        Intent intent = new Intent();
        if (adapter != null) {
            intent.putExtra("state", adapter.getCheckedItems());
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    public final void createAdapter(Context context, String[] items, boolean[] checkedDays) {
        if ((items != null) && (checkedDays != null) && (items.length == checkedDays.length)) {
            adapter = new SelectionAdapter(context, items, checkedDays, null, 2,-1,-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localeReceiver);
    }

    /**
     * Finishes the activity on any broadcast it receives; the filter passes only locale changes.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            finish();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            adapter.selectPosition(position);
        }
    }

    /**
     * Example: a drag that starts on an unchecked row sets touchMode to 1, and every row touched
     * after that is checked, even rows that were already checked.
     */
    @Override
    public void onItemTouch(int position, View view) {
        SelectionAdapter.MultiHolder holder = null;
        if (adapter != null) {
            holder = adapter.getMultiHolder(position, view);
        }
        if (holder != null) {
            boolean checked = !holder.checkBox.isChecked();
            if (touchMode == -1) {
                if (checked) {
                    touchMode = 1;
                } else {
                    touchMode = 0;
                }
            }

            if (touchMode == 1) {
                holder.checkBox.setChecked(true);
                adapter.setChecked(position, true);
            } else if (touchMode == 0) {
                holder.checkBox.setChecked(false);
                adapter.setChecked(position, false);
            }
        }
    }

    /**
     * Returning false leaves the event to the list's normal handling; this method only resets the
     * drag mode at touch-down.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchMode = -1;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button returns the same result as back, then the event falls through to the
            // superclass.
            Intent intent = new Intent();
            if (adapter != null) {
                intent.putExtra("state", adapter.getCheckedItems());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The mask covers both flags, so home-as-up and the title are turned on and other
            // display options are left unchanged.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE,
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
        return super.onCreateOptionsMenu(menu);
    }
}

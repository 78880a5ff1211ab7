/*
 * Reads the list, summaries, selected index, custom row index and weekday flags from the launching
 * intent. A non-empty "accounts" list takes priority over the string list. Choosing an ordinary
 * row ends the screen right away. Choosing the custom row opens CustomRepeatSelection with the
 * weekday flags and keeps this screen open. When that screen returns, the flags are stored and the
 * result is set with both "index" and "state". A locale change broadcast closes the screen, and
 * the receiver registered in onCreate is removed in onDestroy.
 */
package com.android.calendar.oppo.selection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.calendar.utils.OPlusCalendarUtils;
import com.coloros.support.BaseActivity;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import java.util.ArrayList;

import log.Logger2;

/**
 * Lets the user pick one row, either from the "list" string extras or from the "accounts" calendar
 * list. It returns the chosen position as "index" with RESULT_OK.
 */
public class SingleSelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public SelectionAdapter mAdapter;
    public AppBarLayout mAppBarLayout;
    public String[] mItems;
    public String[] mSummary;
    public String mFuncSumary;
    public boolean[] mState;
    public int mSelectedIndex;
    public int mCustomIndex;

    public SingleSelectionActivity() {
        // -1 means no row opens the custom repeat screen.
        mCustomIndex = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.LOCALE_CHANGED");
        // Only senders holding the given permission can deliver the locale broadcast. The flag
        // value 2 is Context.RECEIVER_EXPORTED.
        this.registerReceiver(localeReceiver, intent, "oppo.permission.OPPO_COMPONENT_SAFE", null, 2);
        ArrayList<OPlusCalendarUtils.CalendarItem> calendars = null;
        Intent it = getIntent();
        String title = null;
        if (it != null) {
            this.mItems = IntentExtras.getStringArrayExtra(it, "list");
            this.mSummary = IntentExtras.getStringArrayExtra(it, "summary");
            this.mFuncSumary = IntentExtras.getStringExtra(it, "func_summary");
            this.mSelectedIndex = IntentExtras.getIntExtra(it, "index", 0);
            title = IntentExtras.getStringExtra(it, "title");
            this.mCustomIndex = IntentExtras.getIntExtra(it, "custom_index", -1);
            this.mState = IntentExtras.getBooleanArrayExtra(it, "state");
        }
        setContentView(R.layout.general_listview_layout);
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_label);
        }
        setSupportActionBar((COUIToolbar) findViewById(R.id.toolbar));
        NavigateUtils.setNavigateTitle(SingleSelectionActivity.this, title);
        ListView list = findViewById(R.id.list_view);
        ViewCompat.setNestedScrollingEnabled(list, true);
        list.setOnItemClickListener(this);
        this.mAppBarLayout = findViewById(R.id.appBarLayout);
        if (it != null) {
            calendars = IntentExtras.getParcelableArrayListExtra(it, "accounts");
        }
        // The string-list adapter is used only when no account list came in.
        if (calendars == null || calendars.isEmpty()) {
            initCustomAdapter(this);
        } else {
            initAccountAdapter(this, calendars);
        }
        if (this.mAdapter == null) {
            // With neither list present, no adapter or footer is set and the list stays empty.
            return;
        }
        if (!TextUtils.isEmpty(this.mFuncSumary)) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_summary_item, null);
            ((TextView) footerView.findViewById(R.id.summary)).setText(this.mFuncSumary);
            // The footer cannot be selected, but its position still lies past getCount, which
            // onItemClick checks.
            list.addFooterView(footerView, null, false);
        }
        list.setAdapter(this.mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localeReceiver);
    }

    public final void initAccountAdapter(Context context, ArrayList<OPlusCalendarUtils.CalendarItem> accounts) {
        if (!(accounts == null || accounts.isEmpty())) {
            int len = accounts.size();
            boolean[] state = new boolean[len];
            // An index outside the list leaves every row unchecked.
            if (this.mSelectedIndex < len) {
                state[this.mSelectedIndex] = true;
            }
            this.mAdapter = new AccountSelectionAdapter(context, accounts, state, this.mSelectedIndex);
        }
    }

    public final void initCustomAdapter(Context context) {
        if (this.mItems != null && this.mItems.length > 0) {
            boolean[] state = new boolean[this.mItems.length];
            if (this.mSelectedIndex < this.mItems.length) {
                state[this.mSelectedIndex] = true;
            }
            // The custom index is passed as the repeat style, so that row gets the jump mark and
            // weekday summary, and mState supplies the weekday flags.
            this.mAdapter = new SelectionAdapter(context, this.mItems, this.mSummary, state, this.mState, 1, this.mCustomIndex, this.mSelectedIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Also filters out clicks on the footer row, whose position equals getCount.
        if (this.mAdapter != null && this.mAdapter.getCount() > position) {
            this.mSelectedIndex = position;
            // The selected index is updated before selectPosition redraws, so isWeekRepeat already
            // sees the new row.
            this.mAdapter.setSelectedPosition(position);
            this.mAdapter.selectPosition(position);
            if (position == this.mCustomIndex) {
                openCustomRepeat();
                return;
            }
            Intent it = new Intent();
            it.putExtra("index", position);
            Logger2.info("SingleSelectionActivity", "position = " + position);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home, the toolbar's up button.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any locale change closes the screen rather than showing text built for the old
            // locale.
            SingleSelectionActivity.this.finish();
        }
    };

    public void openCustomRepeat() {
        Intent it = new Intent(this, CustomRepeatSelection.class);
        it.putExtra("state", this.mState);
        it.putExtra("navigate_title_text", getString(R.string.repeats_label));
        // Request code 1 is the one that onActivityResult accepts.
        startActivityForResult(it, 1);
    }

    @Override
    public void onActivityResult(int req, int ret, Intent it) {
        super.onActivityResult(req, ret, it);
        // Only a successful result for request 1 is handled. Others just reach the superclass.
        if (ret == RESULT_OK && req == 1) {
            if (it != null) {
                this.mState = IntentExtras.getBooleanArrayExtra(it, "state");
                if (this.mState != null) {
                    this.mAdapter.setWeekdayChecked(this.mState);
                    int len = this.mState.length;
                    int i = 0;
                    // Finds the first checked weekday. i reaches len only when none is checked.
                    while (i < len && !this.mState[i]) {
                        i++;
                    }
                    // No weekday checked: fall back to the first item
                    if (i >= len) {
                        this.mSelectedIndex = 0;
                        this.mAdapter.setSelectedPosition(0);
                        this.mAdapter.selectPosition(0);
                    }
                    // Redraws so the custom row summary reflects the new flags.
                    this.mAdapter.notifyDataSetChanged();
                }
            }
            Logger2.info("SingleSelectionActivity", "onActivityResult, mSelectedIndex = " + this.mSelectedIndex);
            Intent intent = new Intent();
            intent.putExtra("index", this.mSelectedIndex);
            intent.putExtra("state", this.mState);
            // The result is set without finishing, so the caller receives it once this screen
            // closes.
            setResult(RESULT_OK, intent);
        }
    }
}

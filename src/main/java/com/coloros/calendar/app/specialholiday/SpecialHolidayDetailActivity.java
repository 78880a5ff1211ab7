/*
 * Shows the detail page of one special holiday, with its text held in
 * SpecialHolidayDetailViewModel. onCreate and onNewIntent hand the launching intent to the view
 * model. onCreate also registers a locale-change receiver that onDestroy removes, and when the
 * card flag is set it registers a callback through which ActivityFinishManager can close the page.
 * finish reports RESULT_OK when the view model has recorded the card flag.
 */
package com.coloros.calendar.app.specialholiday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.coloros.calendar.databinding.ActivitySpecialFestivalDetailBinding;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.IntentExtras;
import com.oplus.calendar.R;

import callback.ActivityFinishCallback;
import lifecycle.ActivityFinishManager;

import app.system.TypefaceUtils;

import log.Logger2;

public class SpecialHolidayDetailActivity extends OBaseActivity<ActivitySpecialFestivalDetailBinding, SpecialHolidayDetailViewModel> {
    public static final String TAG = SpecialHolidayDetailActivity.class.getName();
    /**
     * Set once the receiver is registered, so onDestroy only unregisters a receiver that was
     * added.
     */
    public boolean isReceiverRegistered = false;
    // Closes this page; registered only when opened from a card
    public ActivityFinishCallback exitCallback = new ActivityFinishCallback(() -> {
        finish();
        return null;
    });

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_special_festival_detail;
    }

    @Override
    public void setActionBar() {
        mActionBar.setDisplayOptions(14);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read here only to decide whether to register the finish callback; the view model reads
        // the same extra again in setHoliday.
        boolean isFormCard = false;
        if (intent != null) {
            isFormCard = IntentExtras.getBooleanExtra(intent, SpecialHolidayDetailViewModel.IS_FORM_CARD, false);
        }
        Logger2.info(TAG, "onCreate, isFormCard: " + isFormCard);
        viewModel.setHoliday(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The receiver is exported but only accepts broadcasts from senders holding the given
        // permission, which is passed as registerReceiver's broadcastPermission argument.
        registerReceiver(localeReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);

        binding.holidayTitleTv.setTypeface(TypefaceUtils.getSansSerifRegular());
        binding.holidayContentTv.setTypeface(TypefaceUtils.getSansSerifRegular());

        isReceiverRegistered = true;
        if (isFormCard) {
            ActivityFinishManager.getInstance().register(this, exitCallback);
        }
    }

    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger2.info(TAG, "SpecialHolidayDetailActivity onReceive: " + action);
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                // In landscape or compact layout the view model reloads the holiday text in the
                // new language; otherwise the page closes.
                if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                    viewModel.loadData();
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isReceiverRegistered) {
            unregisterReceiver(localeReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info(TAG, "onNewIntent");
        viewModel.setHoliday(intent);
    }

    @Override
    public void finish() {
        // Uses the view model's flag, which setHoliday updates on each new intent, rather than the
        // local value from onCreate. The flag stays false while the holiday ability is unusable,
        // because setHoliday returns before reading it.
        if (viewModel.isFormCard) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}

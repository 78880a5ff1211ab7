/*
 * Shows the default reminder time settings and keeps the view model in step with two outside
 * signals. Local broadcasts carry an action that picks which reminder group to update, and
 * restore-success notices reload all data on the UI thread. Both listeners are registered in
 * onCreate and removed in onDestroy. The static starter opens the screen with flexible-window
 * options. updateFlexibleLayout hides a spacer and compacts the toolbar when the configuration
 * suits flexible mode, and it runs on create and on each configuration change.
 */
package com.coloros.calendar.app.settings.remindertime;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.coloros.calendar.business.phoneclonebiz.backuprestore.RestoreSuccessListener;
import com.coloros.calendar.business.phoneclonebiz.backuprestore.RestoreSuccessSubject;
import com.coloros.calendar.databinding.ActivityDefaultReminderTimeBinding;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.oplus.calendar.R;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 默认提醒时间
 */
public class DefaultReminderTimeActivity extends OBaseActivity<ActivityDefaultReminderTimeBinding, DefaultReminderTimeViewModel> {

    /**
     * Each action names one reminder group. The receiver maps it to a group number and to the
     * matching data and summary in the view model.
     */
    private static final String ACTION_1 = "DefaultAgendaSettingActivity.action.1";
    private static final String ACTION_2 = "DefaultAgendaSettingActivity.action.2";
    private static final String ACTION_3 = "DefaultAgendaSettingActivity.action.3";

    /**
     * The reload goes through reloadOnUiThread, so loadData runs on the UI thread whichever thread
     * delivers the notice.
     */
    public RestoreSuccessListener restoreListener = () -> reloadOnUiThread();

    /**
     * 跳转进入DefaultReminderTime界面。
     * @param context Context上下文
     * @param titleContent 标题
     * @param paramsFromSystemSetting 是否从系统设置进入
     */
    public static final void startDefaultReminderTime(Context context, String titleContent, boolean paramsFromSystemSetting){
        Intent intent = new Intent(context, DefaultReminderTimeActivity.class);
        intent.putExtra("params_key_from_system_setting", paramsFromSystemSetting);
        intent.putExtra("navigate_title_text", titleContent);

        ActivityOptions options = ActivityOptions.makeBasic();
        Bundle overrideWindingOptions = new Bundle();
        // Asks for a flexible window with the descendant flag off, placed at the position
        // FlexibleWrapperWindowManager reports.
        overrideWindingOptions.putBoolean("androidx.activity.StartFlexibleActivity", true);
        overrideWindingOptions.putBoolean("androidx.activity.FlexibleDescendant",
                false);
        overrideWindingOptions.putInt("androidx.activity.FlexiblePosition",
                FlexibleWrapperWindowManager.Companion.getPosition());

        // The bundle that setExtraBundle builds from the basic options and the flexible keys is
        // passed as the start options.
        context.startActivity(intent, FlexibleWrapperWindowManager.getInstance().setExtraBundle(options, overrideWindingOptions));
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_default_reminder_time;
    }

    @Override
    public void setActionBar() {
        mActionBar.setDisplayOptions(14);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.preferences_default_reminder_title);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.calendar_toolbar_text_color));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFlexibleLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_1);
        filter.addAction(ACTION_2);
        filter.addAction(ACTION_3);
        // agendaReceiver is already set here, because field initializers run when the activity is
        // constructed, before onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(agendaReceiver, filter);
        RestoreSuccessSubject.addObserver(restoreListener);
        updateFlexibleLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here, so no later broadcast or restore notice reaches this
        // destroyed activity's view model.
        RestoreSuccessSubject.removeObserver(restoreListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(agendaReceiver);
    }

    public BroadcastReceiver agendaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // The selected indices arrive as a string list under "indexs" and are handed on
            // unchanged.
            ArrayList<String> indexs = IntentExtras.getStringArrayListExtra(intent, "indexs");
            String action = intent.getAction();
            // A null action is skipped before the switch, because switching on a null String
            // throws NullPointerException.
            if (action != null) {
                switch (action) {
                    case ACTION_1:
                        // ACTION_1 updates group 2 with the birthday fields, ACTION_2 group 0 with
                        // the all-day fields, and ACTION_3 group 1 with the event fields.
                        viewModel.onRemindersChanged(2,
                                viewModel.mBirthdaysReminderData,
                                viewModel.mBacSummary,
                                indexs);
                        break;

                    case ACTION_2:
                        viewModel.onRemindersChanged(0,
                                viewModel.mAllDaysReminderData,
                                viewModel.mAllDaySummary,
                                indexs);
                        break;

                    case ACTION_3:
                        viewModel.onRemindersChanged(1,
                                viewModel.mEventReminderData,
                                viewModel.mEventSummary,
                                indexs);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private void reloadData() {
        viewModel.loadData();
    }

    public final void reloadOnUiThread() {
        runOnUiThread(() -> reloadData());
    }

    public final void updateFlexibleLayout() {
        View spaceView = findViewById(R.id.v_space);
        // If the current layout has no spacer, neither the spacer nor the toolbar is changed.
        if (spaceView == null) return;
        boolean isFlexibleModeActive = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        if (isFlexibleModeActive) {
            spaceView.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(View.VISIBLE);
        }
        // The toolbar is compact exactly when the spacer is hidden.
        ViewExtendKt.setToolbarCompact(mToolbar, isFlexibleModeActive);
    }
}

/*
 * Shows one service event's details and lets the user change its reminder, open navigation to its
 * address, or delete it. The event id comes from an extra, or from the last path segment of a VIEW
 * intent's data. dealEventIntent runs on create and on each new intent. It builds the reminder
 * lists and then starts ServiceInfoLoadTask, which queries through ServiceEventUtils off the main
 * thread and then stores and renders the result. A reminder choice made in a selection activity
 * comes back through onActivityResult, which updates the label and rewrites the reminder rows and
 * the event's serialized info in one content-provider batch.
 */
package com.android.calendar.oppo.serviceevent;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.calendar.event.ArrayResources;
import com.android.calendar.oppo.selection.SingleSelectionActivity;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.event.eventinfo.mini.EventContinueManager;
import com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeViewModel;
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract;
import com.coloros.calendar.utils.ActivityExtentionKt;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.calendar.utils.ListFilterUtils;
import com.coloros.support.BaseActivity;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.gson.Gson;
import com.oplus.calendar.R;
import app.statistics.EventReporter;
import app.packages.PackageUtils;
import log.Logger2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ServiceEventActivity extends BaseActivity implements View.OnClickListener {

    private static final boolean DEBUG_NAV = false;
    public static final String EXTRA_EVENT_ID = "event_id";
    private static final int REMINDER_SELECT_REQUEST = 1;
    private static final String TAG = "ServiceEventActivity";
    private static final Pattern MPATTEN = Pattern.compile("\\[([^\\]]+)\\]");
    /**
     * Computed once when the class loads; it picks between the local and merged provider URIs and
     * the authority used by applyBatch.
     */
    private static boolean sIsLocal = !DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance());
    /**
     * Both URIs go through CalendarAccountHelper.asSyncAdapter with the same fixed account name
     * and type, so reminder and event writes here are made under that account.
     */
    private static final Uri REMINDERS_CONTENT_URI = CalendarAccountHelper.asSyncAdapter(
            CalendarContractOPlus.Reminders.getContentUri(sIsLocal),  "service@localhost", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP);
    private static final Uri EVENT_CONTENT_URI = CalendarAccountHelper.asSyncAdapter(
            CalendarContractOPlus.Events.getContentUri(sIsLocal),  "service@localhost", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP);

    private View mRootLayout = null;

    private AlertDialog mAlertDialog;
    private LinearLayout mDetailsContainer;

    /**
     * Zero means no event; dealEventIntent finishes the activity in that case.
     */
    private long mEventId;
    /**
     * Address from the last loaded info, read by tryNav; it stays null until a
     * non-navigation-hidden type is shown.
     */
    private String mDestination;
    /**
     * minutes and labels are parallel lists matched by index; updateView may append a matching
     * pair for a reminder not in the presets.
     */
    private DefaultReminderTimeViewModel.ReminderData mGeneralReminderData;
    /**
     * Current reminder in minutes, taken from the loaded info and changed by
     * updateReminderMinutes; -1 is never added to the preset list.
     */
    private int mRemindMinutes;
    private View mNavLayout;
    private TextView mReminder;
    private Context mContext;
    private COUINavigationView mNavigationTool;
    private COUIToolbar mToolBar;
    /**
     * Null until a load succeeds; while null, updateMinutesInDb writes only the reminder rows and
     * not the event's serialized info.
     */
    private ServiceEventContract.IBaseServiceInfo mServiceInfo;

    /**
     * A non-static inner task, so it refers to this activity; a null result from the query leaves
     * the views and mServiceInfo unchanged.
     */
    public class ServiceInfoLoadTask extends AsyncTask<Void, Void, ServiceEventContract.IBaseServiceInfo> {

        @Override
        public ServiceEventContract.IBaseServiceInfo doInBackground(Void... args) {
            return ServiceEventUtils.query(getContext(ServiceEventActivity.this), getEventId(ServiceEventActivity.this));
        }

        @Override
        public void onPostExecute(ServiceEventContract.IBaseServiceInfo info) {
            if (info != null) {
                setServiceInfo(ServiceEventActivity.this, info);
                showServiceInfo(ServiceEventActivity.this, info);
            }
        }
    }

    public static void showServiceInfo(ServiceEventActivity activity, ServiceEventContract.IBaseServiceInfo info) {
        activity.updateView(info);
    }

    /**
     * The extra is read first, and a VIEW intent whose data ends in a number overrides it. For
     * example, data ending in "/42" gives 42. A segment that fails to parse keeps the extra's
     * value.
     */
    private void dealEventIntent(){
        mEventId = getIntent().getLongExtra(EXTRA_EVENT_ID, 0);
        Logger2.info(TAG, "onCreate, mEventId: " + mEventId);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getLastPathSegment() != null) {
                try {
                    mEventId = Long.parseLong(uri.getLastPathSegment());
                    Logger2.info(TAG, "onCreate, parseLong mEventId: " + mEventId);
                } catch (Exception e) {
                    Logger2.error(TAG, "onCreate, parseLong uri error: " + e.getMessage());
                }
            }
        }

        // Without an id there is nothing to load, so the return also skips the reminder setup, the
        // query and the menu setup.
        if (mEventId == 0) {
            finish();
            return;
        }

        // The reminder lists must exist before loading, because updateView looks up the label by
        // index in them.
        initGeneralReminders();
        loadDetails();
        setMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_background, null));

        // Goes through the override below, which also colours root_layout.
        setContentView(R.layout.oplus_service_event_layout);

        mContext = this;
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setIsTitleCenterStyle(false);
        mToolBar.setTitle(R.string.event_info);
        setSupportActionBar(mToolBar);
        mDetailsContainer = findViewById(R.id.details_container);
        mReminder = findViewById(R.id.reminder_display);
        mNavLayout = findViewById(R.id.nav_layout);
        mNavLayout.setOnClickListener(this);
        mNavigationTool = findViewById(R.id.navigation_tool);

        findViewById(R.id.reminder_layout).setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Hides the first visible item of the bottom navigation bar.
        MenuItem visibleItem = mNavigationTool.getCOUINavigationMenuView().getVisibleItem(0);
        if (visibleItem != null) {
            visibleItem.setVisible(false);
        }
        // The bottom bar's delete item opens the same confirmation dialog as the toolbar menu
        // item.
        mNavigationTool.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.info_action_delete) {
                showDeleteConfirmDialog();
            }
            return true;
        });

        dealEventIntent();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes dealEventIntent and finish read the new intent; the reminder lists are
        // rebuilt, which drops any entry appended earlier.
        setIntent(intent);
        dealEventIntent();
    }

    private void initGeneralReminders(){
        mGeneralReminderData = new DefaultReminderTimeViewModel.ReminderData();
        mGeneralReminderData.minutes = ArrayResources.getIntArrayList(getResources(),
                R.array.reminder_minutes_values);
        mGeneralReminderData.labels = ArrayResources.getStringArrayList(getResources(),
                R.array.reminder_minutes_labels);
    }

    private void loadDetails() {
        new ServiceInfoLoadTask().execute();
    }

    /**
     * In the panel layout that isFollowingPanel reports, the toolbar is hidden and the bottom bar
     * is shown; otherwise it is the reverse. updatesSpace calls this again when the layout
     * changes.
     */
    private void setMenu() {
        if (null == mToolBar) {
            return;
        }
        if (isFollowingPanel()) {
            mToolBar.setVisibility(View.GONE);
            mNavigationTool.setVisibility(View.VISIBLE);
        } else {
            mToolBar.setVisibility(View.VISIBLE);
            mNavigationTool.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int N = item.getItemId();
        switch (N) {
            case R.id.info_action_delete:
                showDeleteConfirmDialog();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirmDialog() {
        // Dismissing the earlier dialog keeps only one confirmation on screen.
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = new COUIAlertDialogBuilder(mContext, R.style.COUIAlertDialog_Bottom)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setNegativeButton(android.R.string.cancel, null)
                .setTitle(R.string.delete_schedule)
                .setMessage(R.string.event_delete_forever_title)
                .create();
        mAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                mContext.getText(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion happens only from the neutral button; Cancel just closes the
                        // dialog.
                        ServiceEventUtils.delete(ServiceEventActivity.this, mEventId);
                        finish();
                    }
                });
        mAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == REMINDER_SELECT_REQUEST) {
            // The selected index defaults to 0 when absent; an index outside the minutes list is
            // ignored.
            int index =  IntentExtras.getIntExtra(intent, "index", 0);
            if (index >= 0 && index < mGeneralReminderData.minutes.size()) {
                updateReminderMinutes(mGeneralReminderData.minutes.get(index), index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_layout:
                EventReporter.recordSimpleEvent(ServiceEventActivity.this, "start_map", false);
                tryNav();
                break;
            case R.id.reminder_layout:
                startReminderSelectActivity();
                break;
        }
    }

    /**
     * Builds a keyword-navigation deep link for one map app's package and URL-encodes the
     * destination, so "A B" becomes "A%20B". It returns false when startActivity throws, for
     * example when no activity handles the intent.
     */
    private boolean startAMap(String destination) {
        boolean result = true;
        try {
            StringBuilder stringBuilder = new StringBuilder("androidamap://keywordNavi?sourceApplication=&keyword=");
            stringBuilder.append(Uri.encode(destination));
            stringBuilder.append("&style=2");

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(stringBuilder.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, "startAMap, error: " + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Same pattern for the fallback map app, asking for a driving route; it sets no explicit
     * action, only data and package.
     */
    private boolean startBaiduMap(String destination) {
        boolean result = true;
        try {
            StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?destination=");
            stringBuilder.append(Uri.encode(destination));
            stringBuilder.append("&mode=driving");

            Intent intent = new Intent();
            intent.setData(Uri.parse(stringBuilder.toString()));
            intent.setPackage("com.baidu.BaiduMap");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, "startBaiduMap, error: " + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Sends the labels, the index of the current minutes and a title; the choice returns to
     * onActivityResult under REMINDER_SELECT_REQUEST.
     */
    private void startReminderSelectActivity() {
        Intent intent = new Intent(this, SingleSelectionActivity.class);
        intent.putExtra("list",
                mGeneralReminderData.labels.toArray(
                        new String[mGeneralReminderData.labels.size()]));
        intent.putExtra("index",
                ListFilterUtils.findMinutesIndex(
                        mGeneralReminderData.minutes, mRemindMinutes));
        intent.putExtra("navigate_title_text",
                getString(R.string.reminder_label_text));
        intent.putExtra("theme", 2);
        ActivityExtentionKt.startFlexibleActivityForResult(this,
                this, intent,
                REMINDER_SELECT_REQUEST, true, true, 1, false);
    }

    /**
     * Only the event id is put in the intent.
     */
    public static void startServiceEventActivity(Context context, long eventId, String sender) {
        Intent intent = new Intent(context, ServiceEventActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        context.startActivity(intent);
    }

    /**
     * The second app is tried only when the first launch throws; if both fail, the failure is only
     * logged. An empty destination still launches.
     */
    private void tryNav() {
        if (mDestination == null) {
            mDestination = "";
        }
        if (!startAMap(mDestination)) {
            if (!startBaiduMap(mDestination)) {
                Logger2.info(TAG, "Start Baidu Map Failed.");
            }
        } else {
            Logger2.info(TAG, "Start AMap OK.");
        }
    }

    /**
     * The batch deletes every reminder row of the event, rewrites the event's sync_data3 as the
     * JSON of the updated info, and inserts one reminder row with method 1. Delete comes before
     * insert so a single row is left. Errors are only logged, and the UI and mServiceInfo keep the
     * new value.
     */
    private void updateMinutesInDb(Context context, long eventId, int minutes) {
        final ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();

        String selection = "event_id=" + eventId;
        ContentProviderOperation.Builder builder =  ContentProviderOperation.newDelete(
                REMINDERS_CONTENT_URI);
        builder.withSelection(selection, null);
        ops.add(builder.build());

        if (mServiceInfo != null) {
            // Mutates the loaded info, so the serialized JSON carries the new reminder.
            mServiceInfo.setRemind(minutes);
            String eventsSelection =  "_id=" + eventId;
            ContentValues values = new ContentValues();
            values.put("_id", eventId);
            values.put("sync_data3", new Gson().toJson(mServiceInfo));
            ops.add(ContentProviderOperation.newUpdate(EVENT_CONTENT_URI)
                    .withSelection(eventsSelection, null)
                    .withValues(values)
                    .build());
        }
        ContentValues values = new ContentValues();
        values.put("minutes", minutes);
        values.put("method", 1);
        values.put("event_id", eventId);
        ops.add(ContentProviderOperation.newInsert(REMINDERS_CONTENT_URI)
                .withValues(values).build());

        Logger2.info(TAG, "saveReminders minutes=" + minutes + ", eventId=" + eventId);
        try {
            ContentResolver cr = context.getContentResolver();
            cr.applyBatch(CalendarContractOPlus.getAuthority(sIsLocal), ops);
        } catch (Exception e) {
            Logger2.error(TAG, "updateMinutesInDb, error: " + e.getMessage());
        }
    }

    private void updateReminderMinutes(int minutes, int index) {
        // Picking the current value again writes nothing.
        if (minutes != mRemindMinutes) {
            mRemindMinutes = minutes;
            mReminder.setText(mGeneralReminderData.labels.get(index));
            updateMinutesInDb(mContext, mEventId, minutes);
        }
    }

    /**
     * Rebuilds the detail rows each time, so a reload replaces the old ones rather than adding
     * more.
     */
    private void updateView(ServiceEventContract.IBaseServiceInfo info) {
        mDetailsContainer.removeAllViews();
        DetailsView.createView(mContext, info, mDetailsContainer);
        int type = info.getType();
        // Types 5 and 6 show the original message text and never offer navigation; other types
        // show navigation only when one of the two map packages is installed.
        if (type == 5 || type == 6) {
            mNavLayout.setVisibility(View.GONE);
            findViewById(R.id.desc_group).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.orig_sms_content)).setText(info.getOrigContent());
        } else {
            mNavLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.desc_group).setVisibility(View.GONE);
            mDestination = info.getAddress();
            if (!(PackageUtils.isAppInstalled(mContext, "com.autonavi.minimap")
                    || PackageUtils.isAppInstalled(mContext, "com.baidu.BaiduMap"))) {
                mNavLayout.setVisibility(View.GONE);
            }
        }

        // The remind value from the info is narrowed to int.
        mRemindMinutes = (int) info.getRemind();
        int index = ListFilterUtils.findMinutesIndex(mGeneralReminderData.minutes, mRemindMinutes);
        // A reminder time missing from the preset list is added to it
        if (mRemindMinutes != -1 && index == 0) {
            ListFilterUtils.addMinutesEntry(this, mGeneralReminderData.minutes,
                    mGeneralReminderData.labels, mRemindMinutes);
            index = ListFilterUtils.findMinutesIndex(mGeneralReminderData.minutes, mRemindMinutes);
        }

        // The index from findMinutesIndex, recomputed after any addition, selects the label shown.
        mReminder.setText(mGeneralReminderData.labels.get(index));
    }

    /**
     * Static accessors let the inner task reach the activity's fields.
     */
    public static Context getContext(ServiceEventActivity activity) {
        return activity.mContext;
    }

    public static long getEventId(ServiceEventActivity activity) {
        return activity.mEventId;
    }

    public static void setServiceInfo(ServiceEventActivity activity, ServiceEventContract.IBaseServiceInfo info) {
        activity.mServiceInfo = info;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_info_no_edit_title_bar, menu);
        MenuItem item = menu.findItem(R.id.info_action_share);
        if (item != null) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on each prepare, with the share item hidden each
        // time.
        menu.clear();
        getMenuInflater().inflate(R.menu.event_info_no_edit_title_bar, menu);
        MenuItem item = menu.findItem(R.id.info_action_share);
        if (item != null) {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public void updatesSpace() {
        super.updatesSpace();
        setMenu();
    }


    /**
     * Any layout set here must contain root_layout, or the background call fails on a null view.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mRootLayout = findViewById(R.id.root_layout);
        mRootLayout.setBackgroundColor(ResourcesUtils.getColor3(getNavigationBackgroundRes()));
    }

    @Override
    public boolean customFinish() {
        return false;
    }

    /**
     * The root layout is the view handed back to the base class.
     */
    @Override
    public View[] removeFitSystemWindowsViews() {
        return new View[]{ mRootLayout };
    }

    @Override
    public void finish() {
        // Runs on every finish path: delete, up, and missing id.
        super.finish();
        EventContinueManager.INSTANCE.continueOnFinish(this, getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the activity's window.
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    @Override
    public int getNavigationBackgroundRes() {
        return R.color.label_calendar_bg;
    }
}

/*
 * Runs a calendar's detail screen: a grid of selectable colors, an options menu whose items depend
 * on the calendar's state, and routes to editing, deleting and listing the calendar's agenda
 * items. Most work is driven by LiveData in the view model: each observer registered at setup
 * turns a posted value into a UI action, such as finishing with a result, opening the agenda list
 * or showing the edit bottom sheet. Results from the agenda screen (request 17) and from request
 * 18 flow back into the view model, which then refreshes the entity. onCreate builds the color
 * grid before the view model loads the launch intent, so color updates always find an adapter.
 */
package com.coloros.calendar.app.calendar.calendardetail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.calendar.agenda.AllEventActivity;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.calendar.editcalendar.EditCalendarFragment;
import com.coloros.calendar.databinding.ActivityDetailCalendarBinding;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.oplus.calendar.R;

import java.util.ArrayList;

import calendar.account.AccountProvider;
import app.calendar.colors.ColorAdapter;
import app.calendar.colors.GridSpacingItemDecoration;
import app.system.FastClickUtils;
import log.Logger2;
import app.ui.message.MessageHelper;
import panel.CreateCalendarPanelFragment;
import calendar.settings.CalendarPreferences;

public class CalendarDetailActivity extends OBaseActivity<ActivityDetailCalendarBinding, CalendarDetailViewModel> {
    public static final String LOG_TAG = "com.coloros.calendar.app.calendar.calendardetail.CalendarDetailActivity";
    /**
     * Stays null until onCreateOptionsMenu runs; until then updateOptionsMenu does nothing, and
     * the first menu is built from the mMenuStatus value instead.
     */
    public Menu optionsMenu; // 菜单
    public ColorAdapter colorAdapter; // 颜色列表适配器
    /**
     * Kept so onConfigurationChanged can remove the old spacing before adding new spacing; without
     * removal the decorations would stack.
     */
    public GridSpacingItemDecoration itemDecoration;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_detail_calendar;
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        viewModel.mMenuStatus.observe(this, this::onMenuStatusChanged);
        viewModel.gotoAllAgenda.observe(this, calendarEntity -> startAllAgenda(calendarEntity));
        viewModel.mDeleteAndBack.observe(this, data -> finishAfterDelete(data));
        viewModel.mBack.observe(this, data -> finishWithResult(data));
        viewModel.mCalendarColor.observe(this, color -> onCalendarColorChanged(color));
        viewModel.goToEdit.observe(this, go -> showEditCalendar(go));
        viewModel.refreshCalendar.observe(this, refresh -> onRefreshCalendar(refresh));
    }

    @Override
    public void setActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.category_detail);
    }

    /**
     * Handles a one-shot event: after launching, the value is reset to null, so an observer
     * attached again later does not reopen the agenda screen, and that null comes back here and is
     * ignored.
     */
    public final void startAllAgenda(CalendarEntity calendarEntity) {
        if (calendarEntity != null) {
            Intent data = new Intent(CalendarDetailActivity.this, AllEventActivity.class);
            data.putExtra("all_agenda", (Parcelable) calendarEntity);
            // SINGLE_TOP with CLEAR_TOP reuses an AllEventActivity already in the task instead of
            // stacking another copy.
            data.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 17 is matched in onActivityResult, where the returned attendee ids are
            // compared.
            startActivityForResult(data, 17);
            viewModel.gotoAllAgenda.postValue(null);
        }
    }

    public final void setupRecyclerView() {
        int colorControlHighlight = COUIContextUtil.getAttrColor(CalendarDetailActivity.this, R.attr.couiColorAssist, 0);
        int[] colors = CalendarUtils2.getCalendarColors(OPlusCalendarApplication.getApplicationInstance());
        // The first palette color is preselected until the view model posts the calendar's own
        // color.
        int index = 0;
        int selectedColor = colors[index];

        colorAdapter = new ColorAdapter(colors);
        binding.recyclerView.setAdapter(colorAdapter);
        colorAdapter.setSelectedColor(selectedColor);

        // The same span count goes to the layout manager and the decoration so the spacing matches
        // the columns.
        int spanCount = DeviceHelper.getInstance(this).getColumnCount(5);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // 24 dp is converted to pixels with the display density; at density 3.0 this gives 72.
        itemDecoration = new GridSpacingItemDecoration(spanCount, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), false);
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    public final void finishAfterDelete(Intent data) {
        if (data != null) {
            // -1 is RESULT_OK; the null reset after finish() keeps the delete event from firing
            // again.
            setResult(-1, data);
            finish();
            viewModel.mDeleteAndBack.postValue(null);
        }
    }

    /**
     * Unlike finishAfterDelete, a null value still finishes the screen, just without setting a
     * result.
     */
    public final void finishWithResult(Intent data) {
        if (data != null) {
            setResult(-1, data);
        }
        finish();
    }

    public final void onMenuStatusChanged(Integer status) {
        if (status == null) {
            return;
        }

        updateOptionsMenu(status);
    }

    /**
     * Status 0 shows the empty menu, status 1 the full menu without delete, and any other nonzero
     * status the full menu; clearing first keeps repeated calls from duplicating items.
     */
    public final void updateOptionsMenu(int status) {
        if (optionsMenu == null) {
            return;
        }

        optionsMenu.clear();

        if (status != 0) {
            getMenuInflater().inflate(R.menu.detail_calendar_menu, optionsMenu);
            // status 1: the calendar cannot be deleted
            if (status == 1 && optionsMenu.findItem(R.id.delete) != null) {
                optionsMenu.findItem(R.id.delete).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.empty_menu, optionsMenu);
        }
    }

    public final void onCalendarColorChanged(Integer calendarColor) {
        // Relies on setupRecyclerView having run in onCreate, as this does not check colorAdapter
        // for null.
        colorAdapter.setSelectedColor(calendarColor);
    }

    public final void showEditCalendar(Boolean showBottomSheet) {
        try {
            Bundle bundle = new Bundle();
            // The edit fragment gets a clone of the current entity, not the view model's instance;
            // if cloning throws, it is only logged and no sheet appears.
            bundle.putParcelable("calendar", (CalendarEntity) viewModel.calendarEntity.getValue().clone());
            bundle.putInt("calendar_type", AccountProvider.getInstance().getCurrentAccount().getType());
            bundle.putBoolean("is_local", viewModel.mIsLocal);

            Logger2.d(LOG_TAG, "mAttendeeIds: " + viewModel.mAttendeeIds.size());
            bundle.putStringArrayList("accept_ids", viewModel.mAttendeeIds);

            // The edit form is hosted as the main panel inside the bottom sheet dialog.
            COUIBottomSheetDialogFragment mCOUIBottomSheetDialogFragment = new CreateCalendarPanelFragment();
            EditCalendarFragment editCalendarFragment = new EditCalendarFragment();
            editCalendarFragment.setArguments(bundle);
            mCOUIBottomSheetDialogFragment.setMainPanelFragment(editCalendarFragment);
            mCOUIBottomSheetDialogFragment.show(getSupportFragmentManager(), "EditCalendarFragment");
        } catch (CloneNotSupportedException e) {
            Logger2.e(LOG_TAG, "CloneNotSupportedException:" + e);
        }
    }

    public final void onRefreshCalendar(Boolean doRefresh) {
        // The posted Boolean is ignored: every value, including false, triggers a refresh with
        // false.
        viewModel.updateCalendarEntity(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count can differ after a size or orientation change, so the layout manager
        // and spacing are rebuilt.
        int spanCount = DeviceHelper.getInstance(this).getColumnCount(5);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        if (itemDecoration != null) {
            binding.recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingItemDecoration(spanCount, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), false);
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before initData, whose results can post a color to
        // onCalendarColorChanged.
        setupRecyclerView();
        viewModel.initData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relaunch that reaches this instance re-reads parameters through restoreParam rather
        // than initData.
        viewModel.restoreParam(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        optionsMenu.clear();

        // A null mIsJoin counts as not joined and gives the empty menu; the delete-hiding rule for
        // status 1 matches updateOptionsMenu.
        if (viewModel.mIsJoin != null && viewModel.mIsJoin) {
            getMenuInflater().inflate(R.menu.detail_calendar_menu, menu);

            if (viewModel.mMenuStatus.getValue() != null && viewModel.mMenuStatus.getValue() == 1) {
                if (optionsMenu.findItem(R.id.delete) != null) {
                    optionsMenu.findItem(R.id.delete).setVisible(false);
                }
            }
        } else {
            getMenuInflater().inflate(R.menu.empty_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        CalendarEntity calendarEntity = viewModel.calendarEntity.getValue();
        if (id == R.id.delete) {
            if (calendarEntity != null) {
                // The fast-click check keeps rapid taps from opening more than one delete dialog.
                if (!FastClickUtils.isFastClick()) {
                    String localTitle = getResources().getString(R.string.delete_this_device_calendar);
                    // With the cloud switch on, the second dialog text covers other devices;
                    // otherwise it falls back to the this-device text.
                    String cloudTitle = CalendarPreferences.INSTANCE.getCloudSwitchIsOpen() ?
                            getResources().getString(R.string.delete_other_device_calendar) : localTitle;
                    viewModel.showDeleteDialog(getResources().getString(R.string.delete_calendar),
                            cloudTitle,
                            getResources().getString(R.string.delete));
                }
            } else {
                Logger2.e(LOG_TAG, "calendarEntity is null");
                MessageHelper.postToast(getResources().getString(R.string.receive_agenda_null));
            }
        } else if (id == R.id.edit) {
            if (calendarEntity != null) {
                viewModel.edit();
            } else {
                Logger2.e(LOG_TAG, "calendarEntity is null");
                MessageHelper.postToast(getResources().getString(R.string.receive_agenda_null));
            }
        } else {
            // Every other item, home/up included, goes through the view model's finish, which
            // decides what result is returned.
            viewModel.finish();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the view model for the same reason, so the system default
        // never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 18 always refreshes with true.
            if (requestCode == 18) {
                viewModel.updateCalendarEntity(true);
            }

            if (requestCode == 17) {
                if (data == null) {
                    return;
                }
                // Missing ids are treated as no change and refresh with false.
                ArrayList<String> members = data.getExtras().getStringArrayList("accept_ids");
                if (members == null) {
                    Logger2.d(LOG_TAG, "member is null");
                    viewModel.updateCalendarEntity(false);
                } else {
                    Logger2.d(LOG_TAG, "mAttendeeIds: " + viewModel.mAttendeeIds.size());
                    // Changed unless each list contains every entry of the other: [a,b] against
                    // [b,a] is unchanged, [a] against [a,b] is changed, and since duplicates are
                    // not counted, [a,a] against [a] is unchanged.
                    boolean isChanged = !(members.containsAll(viewModel.mAttendeeIds) && viewModel.mAttendeeIds.containsAll(members));
                    viewModel.updateCalendarEntity(isChanged);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the loading view's animator listeners so they no longer point at this destroyed
        // activity.
        binding.loadingView.removeAllAnimatorListeners();
    }
}

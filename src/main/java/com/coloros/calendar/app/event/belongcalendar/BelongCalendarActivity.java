/*
 * Screen where the user picks which calendar an event belongs to, or creates a new one. The view
 * model pushes data through three LiveData values. The activity shows the list from
 * mEventRefreshList in the adapter, sets the add button from isHideAddBtn, and opens the create
 * panel when startCreateCalendar fires. Picking a different calendar marks it and passes it to
 * backSave after a short delay; back and home also go through backSave. Adding a calendar needs
 * internet consent and a login. The login state is checked again on each resume, and a change
 * reloads the data.
 */
package com.coloros.calendar.app.event.belongcalendar;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.statistics.EventReporter;
import app.system.FastClickUtils;
import calendar.settings.CalendarPreferences;
import com.android.calendar.ui.bean.UserModel;
import com.android.calendar.ui.model.AccountManager2;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.calendar.createcalendar.CreateCalendarFragment;
import com.coloros.calendar.app.home.statement.RequestInternetDialog;
import com.coloros.calendar.databinding.ActivityBelongCalendarBinding;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.ActivityExtentionKt;
import com.coloros.calendar.widget.CommonDialogView;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.oplus.calendar.R;

import callback.AccountInfoCallback;
import panel.CreateCalendarPanelFragment;
import log.Logger2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 所属日历页面
 *
 */
public class BelongCalendarActivity extends OBaseActivity<ActivityBelongCalendarBinding, BelongCalendarViewModel> {
    /**
     * Created in initData; showEventList writes into it, so it must exist before the list arrives.
     */
    public CalendarNameAdapter adapter;
    /**
     * 记录登录状态
     */
    public boolean isLogin = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_belong_calendar;
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is set up before viewModel.initData runs at the end of this method.
        adapter = new CalendarNameAdapter(this);
        binding.rcvView.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CalendarNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BelongCalendarItem belongCalendarItem, int pos) {
                EventReporter.recordEventWithoutParams(CustomBaseApplication.getApplication(), "2001441", "200144101", false);
                // Tapping the calendar that is already selected just closes the screen. After a
                // new calendar has been created (selectCreateNewCalendar), the tap is saved like
                // any other pick.
                if (belongCalendarItem.isSelected() && !viewModel.selectCreateNewCalendar) {//不改变日历所属
                    viewModel.finish();
                } else {
                    adapter.markSelected(belongCalendarItem);
                    adapter.notifyItemChanged(pos);
                    // Redraws both the tapped row and the row at adapter.selectedPosition, so the
                    // old and new marks both update.
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    // backSave runs 100 ms later, after the row redraws have been posted, and
                    // receives the tapped item.
                    binding.rcvView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.backSave(belongCalendarItem);
                        }
                    }, 100);
                }
            }
        });

        viewModel.initData(getIntent());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mEventRefreshList.observe(this, this::showEventList);
    }

    @Override
    public void setActionBar() {
        mToolbar.getMenu().clear();
        mToolbar.setIsTitleCenterStyle(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        viewModel.isHideAddBtn.observe(this, this::updateAddButtonVisibility);
        viewModel.startCreateCalendar.observe(this, this::showCreateCalendarPanel);
    }

    /**
     * A value of true hides the add item; false shows it.
     */
    public final void updateAddButtonVisibility(Boolean isHide) {
        setAddButtonVisible(isHide);
    }

    /**
     * Each emission builds a new bottom sheet with CreateCalendarFragment as its main panel. A
     * created calendar comes back through CalendarCreatedListener.
     */
    public final void showCreateCalendarPanel(Boolean isNeedStart) {
        COUIBottomSheetDialogFragment createFragment = new CreateCalendarPanelFragment();
        CreateCalendarFragment createCalendarFragment = new CreateCalendarFragment();
        createCalendarFragment.setOnAddCalendarListener(new CalendarCreatedListener(this));
        createFragment.setMainPanelFragment(createCalendarFragment);
        createFragment.show(getSupportFragmentManager(), "CreateCalendarFragment");
    }

    public final void showEventList(ArrayList<BelongCalendarItem> belongCalendarItems) {
        adapter.setItems(belongCalendarItems);
    }

    /**
     * Does nothing until the menu is inflated. onCreateOptionsMenu calls it again, so a value that
     * arrives earlier is still applied.
     */
    public final void setAddButtonVisible(boolean isHide) {
        if (mToolbar.getMenu().findItem(R.id.info_action_add) != null) {
            mToolbar.getMenu().findItem(R.id.info_action_add).setVisible(!isHide);
            mToolbar.getMenu().findItem(R.id.info_action_add).setContentDescription(getString(R.string.add_class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default finish and leaves through backSave instead.
        viewModel.backSave();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.belong_calendar_title_bar, menu);
        Boolean isVisible = viewModel.isHideAddBtn.getValue();
        // A null LiveData value counts as not hidden, so the add item is shown.
        setAddButtonVisible(isVisible == null ? false : isVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog left open through CommonDialogView, such as the login prompt.
        CommonDialogView.dismissCurrentDialog();
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                EventReporter.recordEventWithoutParams(CustomBaseApplication.getApplication(), "2001441", "200144102", false);
                viewModel.backSave();
                return true;
            case R.id.info_action_add:
                // Without internet consent, RequestInternetDialog is shown first, and its callback
                // checks the login asynchronously. With consent, the login check runs at once.
                if (!FastClickUtils.isFastClick()) {//防止连续点击
                    DataReport.reportAddCalendarClass();
                    //判断联网
                    if (CalendarPreferences.instance.getAgreeInternet()) {
                        requestLoginThenCreate();
                    } else {
                        RequestInternetDialog.show(getSupportFragmentManager(), new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Both outcomes switch to the UI thread with runOnUiThread before
                                // touching views or LiveData.
                                AccountManager2.getInstance().checkLoginAsync(new AccountManager2.LoginCallback() {
                                    @Override
                                    public void onLoggedIn() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On success the profile is saved and lastLoginState
                                                // is set to true before loadDataAsync. The next
                                                // onResume then sees no change and does not reload
                                                // again. Errors and failures are only logged.
                                                AccountManager2.getInstance().fetchUserModelWithLifecycle(BelongCalendarActivity.this, new AccountInfoCallback<UserModel>() {
                                                    @Override
                                                    public void onError(Throwable th) {
                                                        Logger2.log("BelongCalendarActivity", "getAccountInfo exception:" + th);
                                                    }


                                                    @Override
                                                    public void onFailure(UserModel userModel, int errorCode) {
                                                        Logger2.log("BelongCalendarActivity", "getAccountInfo fail:" + errorCode);
                                                    }

                                                    @Override
                                                    public void onSuccess(final UserModel userModel) {
                                                        if (userModel != null) {
                                                            AccountManager2.getInstance().saveUserModel(BelongCalendarActivity.this, userModel);
                                                            viewModel.lastLoginState = true;
                                                            viewModel.loadDataAsync();
                                                        }
                                                    }
                                                }, BelongCalendarActivity.this);
                                                // Opens the create panel straight away, without
                                                // waiting for the profile fetch above.
                                                viewModel.startCreateCalendar.setValue(true);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoggedOut() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonDialogView.showLoginDialog(BelongCalendarActivity.this, () -> viewModel.login());
                                            }
                                        });
                                    }
                                });
                                return null;
                            }
                        }, null);
                    }
                }
            // The add case has no return of its own, so it continues here and the result comes
            // from the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    /**
     * Reloads only when the state differs from the view model's last one. Example: logging in
     * elsewhere and returning triggers one loadDataAsync, and a second resume triggers none.
     */
    public void refreshLoginState() {
        boolean loginState = AccountManager2.getInstance().isLoggedIn();
        if (viewModel.lastLoginState != loginState) {
            viewModel.lastLoginState = loginState;
            viewModel.loadDataAsync();
        }
        this.isLogin = loginState;
    }

    /**
     * 登录后添加日历
     */
    public final void requestLoginThenCreate() {
        // Passes the login check and handleLoginResult to executeCoroutine. The handler then shows
        // the login dialog or opens the create panel.
        ActivityExtentionKt.executeCoroutine(this, () -> isLoggedIn(), isLogin -> handleLoginResult(isLogin));
    }

    public static Boolean isLoggedIn() {
        return AccountManager2.getInstance().isLoggedIn();
    }

    /**
     * Logged out shows the login dialog, whose action calls viewModel.login. Logged in fires
     * startCreateCalendar, which opens the panel through the observer.
     */
    public final Unit handleLoginResult(Boolean isLogin) {
        if (!isLogin) {
            CommonDialogView.showLoginDialog(this, () -> startLogin());
        } else {
            viewModel.startCreateCalendar.setValue(true);
        }
        return null;
    }

    public final void startLogin() {
        viewModel.login();
    }

    /**
     * Callback given to CreateCalendarFragment. It holds the activity so it can update the view
     * model once a calendar is created.
     */
    public static class CalendarCreatedListener implements Function1<CalendarEntity, Unit> {

        private final BelongCalendarActivity activity;

        public CalendarCreatedListener(BelongCalendarActivity activity) {
            this.activity = activity;
        }

        /**
         * 创建完毕回调
         *
         * @param calendarEntity 新建的日历
         */
        @Override
        public Unit invoke(CalendarEntity calendarEntity) {
            // The flag and the new calendar are set before loadData runs.
            activity.viewModel.createNewCalendarAfter = true;
            activity.viewModel.createCalendarEntity.setValue(calendarEntity);
            activity.viewModel.loadData();
            return Unit.INSTANCE;
        }
    }
}

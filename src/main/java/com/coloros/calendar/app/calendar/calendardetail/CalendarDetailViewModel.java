/*
 * Backs the calendar detail screen. It takes a calendar from the launching Intent and picks an
 * account strategy from the calendar's subscribe flag, account name, share and owner flags and the
 * passed calendar type. From that strategy it derives the visibility, menu, colour, description
 * and type-label LiveData. The strategy lives in the AccountProvider singleton, so every later
 * getStrategy call sees the one chosen by the last setCalendarType. setCalendarType switches on
 * mCalendarType and setMutableLiveData unboxes mIsJoin, so both must be non-null before any
 * reload; initData fills them from the Intent. Deletion either removes rows locally at once or
 * waits for a server or cloud-sync callback, and every success path posts an Intent on
 * mDeleteAndBack.
 */
package com.coloros.calendar.app.calendar.calendardetail;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.cloudkit.CloudkitHelper;
import com.android.calendar.ui.bean.UserModel;
import com.android.calendar.ui.main.mine.LeftDrawerAdapter;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.attendee.BaseAttendeeViewModel;
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao;
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants;
import com.coloros.calendar.foundation.utillib.constants.OperationType;
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.SyncInterfaceHelper;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oplus.calendar.R;
import com.platform.usercenter.BaseApp;

import command.ClickCommand;

import dialog.DoubleCheckCallback;

import app.util.AppContextHolder;

import java.util.ArrayList;

import callback.SubscribeCallback;

import app.event.SingleLiveEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.system.ScreenUtils;

import me.goldze.mvvmhabit.base.ItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import callback.ResultCallback;

import org.json.JSONObject;

import org.koin.java.KoinJavaComponent;

import log.Logger2;

import app.ui.message.MessageHelper;

import calendar.account.AccountProvider;
import calendar.account.BirthdayCalendarStrategy;
import calendar.account.LocalCalendarStrategy;
import calendar.account.OwnerCalendarStrategy;
import calendar.account.SharedCalendarStrategy;
import calendar.account.SubscribedCalendarStrategy;

import repository.CalendarRepository;

/**
 * description:日历详情ViewModel
 **/

public class CalendarDetailViewModel extends BaseAttendeeViewModel<CalendarRepository> {


    private static final String TAG = CalendarDetailViewModel.class.getName();

    /**
     * 编辑菜单
     */
    public static final int EDIT_MENU = 1;

    /**
     * 全部菜单
     */
    public static final int ALL_MENU = 2;

    /**
     * 空菜单
     */
    public static final int EMPTY_MENU = 0;

    /**
     * 编辑事件
     */
    public SingleLiveEvent<Boolean> goToEdit = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> refreshCalendar = new SingleLiveEvent<>();

    public ArrayList<String> mAttendeeIds = new ArrayList<>();


    /**
     * 日历实体
     */
    public MutableLiveData<CalendarEntity> calendarEntity = new MutableLiveData<>(null);


    /**
     * ListView绑定的列表数据
     */
    public ObservableList<ItemViewModel> observableList = new ObservableArrayList<>();

    /**
     * 投影给View层使用
     */
    public BindingRecyclerViewAdapter<ItemViewModel> adapter = new BindingRecyclerViewAdapter<>();


    private static final int TYPE_MEMBER = 0;

    /**
     * Attendee item limit, 6 by default; setMaxAttendeesItem resets it to 5 or 6 from the screen
     * width on each initData call.
     */
    public int mMaxAttendeesItem = 6;

    /**
     * These Intent values are read only while still null or empty, so a second initData call keeps
     * the first values; mIsJoin defaults to true and mCalendarType to 1 when the extras lack them.
     */
    public String mMsgId = null;
    public Boolean mIsJoin = null;
    private String from = null;
    public Integer mCalendarType = null;
    /**
     * Set when initData finds no calendar in the Intent; finish then posts a null Intent on mBack
     * instead of the result extras.
     */
    private boolean mIsException = false;
    /**
     * Result Intents for the view: mBack carries the calendar, message id and operate type on a
     * normal close, mDeleteAndBack the DELETE operate type after a delete.
     */
    public MutableLiveData<Intent> mBack = new MutableLiveData<>();
    public MutableLiveData<Intent> mDeleteAndBack = new MutableLiveData<>();
    public MutableLiveData<CalendarEntity> gotoAllAgenda = new MutableLiveData<>();
    /**
     * Holds EMPTY_MENU, EDIT_MENU or ALL_MENU, chosen in setMutableLiveData from mIsJoin and the
     * delete flag, and is posted rather than set.
     */
    public MutableLiveData<Integer> mMenuStatus = new MutableLiveData<>();


    /**
     * Passed to error when cloud sync is not usable while deleting a strategy type 3 calendar.
     */
    private static final int SWITCH_NOT_OPEN_ERROR_CODE = 19999;
    public MutableLiveData<String> desc = new MutableLiveData<>();
    public MutableLiveData<String> calendarDisplayName = new MutableLiveData<>();
    public MutableLiveData<UserModel> user = new MutableLiveData<>();

    /**
     * 类型：
     * 个人日历
     * CalDav 日历
     * EAS 日历
     */
    public MutableLiveData<String> calendarTypeName = new MutableLiveData<>();
    public MutableLiveData<Attendee> creator = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();

    public MutableLiveData<Boolean> mIsVisible = new MutableLiveData<>();
    /**
     * Starts at the first palette colour; setMutableLiveData replaces it with the calendar's
     * colour, or 0 when that colour is missing or not supported.
     */
    public MutableLiveData<Integer> mCalendarColor = new MutableLiveData<>(getApplication().getResources().getColor(R.color.calendar_color_1));


    /**
     * Display flags filled from the current strategy in setMutableLiveData; mIsCheckEventShow
     * stays true unless the strategy shows join, in which case it follows mIsJoin.
     */
    public MutableLiveData<Boolean> mIsCalendarDelete = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsDescShow = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsOwnerShow = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsExitShow = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsJoinShow = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsCheckEventShow = new MutableLiveData<>(true);


    /**
     * Loading animation asset names, switched between day and night variants on each
     * setMutableLiveData call.
     */
    public MutableLiveData<String> mAnimationFile = new MutableLiveData<>("");
    public MutableLiveData<String> mAnimationImages = new MutableLiveData<>("");

    /**
     * 当前日历信息是否在本地
     */
    public boolean mIsLocal = true;


    public CalendarDetailViewModel(Application application, CalendarRepository model) {
        super(application, model);
    }

    /**
     * 查看所有日程
     */
    public ClickCommand  checkEvent = new ClickCommand(() -> {
        // Reports source "1", then hands the view whatever calendarEntity holds at click time so
        // it can open the agenda list.
        DataReport.reportCalendarAgendaListSource(getApplication(), "1");
        gotoAllAgenda.setValue(calendarEntity.getValue());
    });

    /**
     * 1、匹配配置计算
     * 2、匹配订阅类型
     * 3、匹配账号类型
     * 4、默认个人日历
     */
    private void setCalendarType() {


        // Without a calendar no strategy is chosen, so AccountProvider keeps the strategy it held
        // before.
        if (calendarEntity.getValue() == null) {

            return;
        }

        // 可见设置
        mIsVisible.setValue(calendarEntity.getValue().getVisible().intValue() == 1);

        // Subscribed calendars take the birthday strategy and skip the account and type checks
        // below, so mCalendarType is not consulted for them.
        if (calendarEntity.getValue().getIsSubscribe().intValue() == 1) {
            //设置策略
            AccountProvider.getInstance().setStrategy(new BirthdayCalendarStrategy());
            return;
        }

        // An exchange account overrides the Intent's type with 2, which selects the owner strategy
        // below; the field keeps 2 for later calls.
        if (CalendarUtils.isExchangeAccount(calendarEntity.getValue().getAccountName(), calendarEntity.getValue().getAccountType())) {
            mCalendarType = 2;
        }

        // mCalendarType is unboxed here, so it must already be set; a value other than 0, 1, 2 or
        // 4 matches no case and leaves the previous strategy in place.
        switch (mCalendarType) {
            case 1:
                // Type 1 is split by account name: the fixed built-in names get the local
                // strategy, then the share and owner flags decide. For example isShare 1 with
                // isOwner 0 gives SubscribedCalendarStrategy, while isShare 1 with isOwner 1, or
                // isShare 0, gives SharedCalendarStrategy.
                String localName = calendarEntity.getValue().getAccountName();
                if (TextUtils.equals(localName, "oplus_new_birthday_default_calendar") ||
                        TextUtils.equals(localName, "oplus_anniversary_default_calendar") ||
                        TextUtils.equals(localName, "oplus_countdown_default_calendar")) {
                    //设置策略
                    AccountProvider.getInstance().setStrategy(new LocalCalendarStrategy());
                } else if (TextUtils.equals(localName, "local account") ||
                        TextUtils.equals(localName, "birthday@localhost") ||
                        TextUtils.equals(localName, "shared@localhost") ||
                        TextUtils.equals(localName, "service@localhost")) {
                    //设置策略
                    AccountProvider.getInstance().setStrategy(new LocalCalendarStrategy());
                } else if (calendarEntity.getValue().getIsShare() == 1 && calendarEntity.getValue().getIsOwner() != 1) {
                    AccountProvider.getInstance().setStrategy(new SubscribedCalendarStrategy());
                } else {
                    AccountProvider.getInstance().setStrategy(new SharedCalendarStrategy());
                }

                break;
            case 4:
                //设置策略
                AccountProvider.getInstance().setStrategy(new SubscribedCalendarStrategy());
                break;

            case 2:
                AccountProvider.getInstance().setStrategy(new OwnerCalendarStrategy());
                break;

            case 0:
                AccountProvider.getInstance().setStrategy(new LocalCalendarStrategy());
                break;

        }
    }

    /**
     * 匹配计算
     */
    private void setMaxAttendeesItem() {
        // Both the default density and the screen width are read afresh on each call, so the limit
        // follows rotation or resizing at the next initData.
        int defaultDensity = CalendarUtils.getDefaultDensity(CustomBaseApplication.getApplication());
        int width = ScreenUtils.getScreenWidth(getApplication());
        Logger2.debug(TAG, "Width = " + width + "--defaultDensity = " + defaultDensity);

        // Example: width 1080 over density 480 gives 2.25, which is not below 2.25, so the limit
        // is 6; width 1000 over 480 gives about 2.08 and sets it to 5.
        if ((float) width / (float) defaultDensity < 2.25f) {
            mMaxAttendeesItem = 5;
        } else {
            mMaxAttendeesItem = 6;
        }
    }

    /**
     * Rebuilds state from a relaunch Intent: a parcelled calendar replaces the current one, and
     * its display name is kept so the database reload does not overwrite it.
     */
    public void restoreParam(Intent intent) {

        String oldDisplayName = "";
        // With no Intent or no extras the LiveData object itself is replaced by an empty one;
        // observers registered on the old instance do not see values set on the new one, and the
        // reload below is skipped.
        if (intent != null && intent.getExtras() != null) {
            CalendarEntity value = (CalendarEntity) intent.getExtras().getParcelable("calendar");
            if (value != null) {
                oldDisplayName = value.getCalendarDisplayName();
                calendarEntity.setValue(value);
            }
        } else {
            calendarEntity = new MutableLiveData<>();
        }

        // reloadCalendar reads the current calendar's id, so the reload only runs when
        // calendarEntity holds a value.
        if (calendarEntity.getValue() != null) {
            // Passing true makes shared calendars reload their members and other calendars clear
            // the list.
            updateCalendarEntity(true, oldDisplayName);
        }
    }

    /**
     * 初始化订阅界面信息
     */
    public void initData(Intent intent) {

        // The attendee limit and user refresh on every call, but the calendar is taken from the
        // Intent only when none is held yet, so a calendar restored earlier wins over the
        // Intent's.
        setMaxAttendeesItem();
        user.postValue(model.getUser());
        if (calendarEntity.getValue() == null) {
            // The Intent and its extras are dereferenced without a check, so initData needs an
            // Intent that carries extras.
            calendarEntity.setValue((CalendarEntity) intent.getExtras().getParcelable("calendar"));
            //详情界面信息丢失
            if (calendarEntity.getValue() == null) {
                // Marks the exception state so finish posts a null result, and returns before any
                // field below is read.
                mIsException = true;
                finish();
                return;
            }
            Logger2.debug(TAG, "init calendar: " + calendarEntity.getValue().toString());
            if (calendarEntity.getValue().getIsShare() == 1) {
                // Only shared calendars call loadData at this point.
                loadData();
            }
        }


        // from is reported once, the first time it is read from the Intent.
        if (TextUtils.isEmpty(from)) {
            from = intent.getExtras().getString("from");
            DataReport.reportCalendarDetailSource(getApplication(), from);
        }
        if (mIsJoin == null) {
            mIsJoin = intent.getExtras().getBoolean("isjoin", true);
        }
        if (TextUtils.isEmpty(mMsgId)) {
            mMsgId = intent.getExtras().getString("msg_id");
        }

        if (mCalendarType == null) {
            // The strategy is chosen only on the first call, while mCalendarType is still null;
            // the visibility report then sends "0" when visible and "1" otherwise.
            mCalendarType = intent.getExtras().getInt("calendar_type", 1);

            setCalendarType();
            DataReport.reportAgendaShowState(getApplication(), mIsVisible.getValue() ? "0" : "1");
        }

        // Both run on every call and after the strategy exists, because they read the strategy and
        // the calendar.
        setMutableLiveData();
        setCalendarBelong();

        //开启账户合并功能后，判断事件是否在当前账户中
        if (DataBaseMergeUtil.isCalendarProviderMergeVerison(getApplication())) {
            // With the merged provider the calendar counts as local only when its local global id
            // is present and the repository finds a row for it; otherwise mIsLocal is false, and
            // later getCalendar and deleteCalendar calls receive that flag.
            if (calendarEntity.getValue().getLocalGlobalId() != null && model.findByLocalGlobalId(calendarEntity.getValue().getLocalGlobalId(), true) != null) {
                mIsLocal = true;
            } else {
                mIsLocal = false;
            }
        } else {
            // Without the merge, strategy type 2 is non-local except for the one account type
            // matched below, and every other strategy type is local.
            if (AccountProvider.getInstance().getStrategy().getType() == 2) {
                mIsLocal = false;
                //OFAMILY日历，需要根据日历的AccountType来区分是本地数据表还是ckit数据表
                String accountType = calendarEntity.getValue().getAccountType();
                if ("calendar.ofamily.oplus".equals(accountType)) {
                    mIsLocal = true;
                }
            } else {
                mIsLocal = true;
            }
        }

        Logger2.debug(TAG, "current calendar is in local:" + mIsLocal);
    }


    /**
     * 重新加载订阅界面信息，并刷新页面
     */

    public void reloadCalendar(String oldDisplayName) {

        // Reads the calendar by id from the store chosen by mIsLocal; a null read keeps the
        // current value. A non-empty oldDisplayName overrides the stored name, so a name passed in
        // from restoreParam survives the reload.
        CalendarEntity calendar = model.getCalendar(calendarEntity.getValue().getId(), mIsLocal);

        if (calendar != null) {
            if (!TextUtils.isEmpty(oldDisplayName)) {
                calendar.setCalendarDisplayName(oldDisplayName);
            }
            calendarEntity.setValue(calendar);
        }
        // calendarEntity must hold a value here, as both the id read above and this log
        // dereference it.
        Logger2.debug(TAG, "update Calendar: " + calendarEntity.getValue().toString());

        // setCalendarType runs first because setMutableLiveData reads the strategy it chooses.
        setCalendarType();
        setMutableLiveData();
        setCalendarBelong();
    }

    public void setCalendarBelong() {

        // The type label follows a precedence: an exchange account type, then the account type
        // from the account_type string resource, then the subscribe flag, otherwise the personal
        // label.
        CalendarOrm calendar = calendarEntity.getValue();

        if (calendar == null) {
            return;
        }

        if (calendar.getAccountType() != null && calendar.getAccountType().contains(".exchange")) {
            calendarTypeName.setValue(getApplication().getString(R.string.email_account_13new));

        } else if (calendar.getAccountType() != null && calendar.getAccountType().equals(getApplication().getString(R.string.account_type))) {
            if (calendar.getAccountName().equals(getApplication().getString(R.string.dingding_calendar_only_cn))) {
                calendarTypeName.setValue(getApplication().getString(R.string.dingding_calendar_only_cn));
            } else {
                calendarTypeName.setValue(getApplication().getString(R.string.caldav_account_13new));
            }

        } else if (calendar.getIsSubscribe() == 1) {
            // A subscribe URL containing the adapter's events URL gets the tt label; any other or
            // missing URL gets the generic URL label.
            if (calendar.getSubscribeUrl() != null && calendar.getSubscribeUrl().contains(LeftDrawerAdapter.Companion.getTtEventsUrl())) {
                calendarTypeName.setValue(getApplication().getString(R.string.tt_calendar));
            } else {
                calendarTypeName.setValue(getApplication().getString(R.string.url_calendar));
            }

        } else {
            calendarTypeName.setValue(getApplication().getString(R.string.personal_calendar));
        }
    }


    public void getCalendarDisplayLabel() {
        if (calendarEntity.getValue() == null) {
            return;
        }

        // Returns nothing; it sets calendarDisplayName from the account name, account type and
        // display name through CalendarUtils.buildDisplayName.
        calendarDisplayName.setValue(CalendarUtils.buildDisplayName(CustomBaseApplication.getApplication(), calendarEntity.getValue().getAccountName(), calendarEntity.getValue().getAccountType(), calendarEntity.getValue().getCalendarDisplayName()));
    }

    public void setMutableLiveData() {
        // Night mode is checked for each asset, so both names follow the current theme on every
        // call.
        mAnimationFile.setValue(COUIDarkModeUtil.isNightMode(getApplication()) ? "loading_night.json" : "loading.json");

        mAnimationImages.setValue(COUIDarkModeUtil.isNightMode(getApplication()) ? "images_night" : "images");
        Logger2.debug(TAG, "calendar type: " + AccountProvider.getInstance().getStrategy().getType());
        //LiveData绑定
        if (calendarEntity.getValue() != null) {
            String tempDesc = calendarEntity.getValue().getRemarks();
            if (TextUtils.isEmpty(tempDesc)) {
                desc.setValue(getApplication().getResources().getString(R.string.none_text));
            } else {
                desc.setValue(tempDesc);
            }

            getCalendarDisplayLabel();

            // Each flag comes from the strategy chosen by setCalendarType; the exit flag also
            // needs mIsJoin, which is unboxed here.
            mIsOwnerShow.setValue(AccountProvider.getInstance().getStrategy().isOwnerShow());
            mIsCalendarDelete.setValue(AccountProvider.getInstance().getStrategy().isDeleteEnabled());
            mIsDescShow.setValue(AccountProvider.getInstance().getStrategy().isDescShow());
            mIsExitShow.setValue(AccountProvider.getInstance().getStrategy().isExitShow() && mIsJoin);
            mIsJoinShow.setValue(AccountProvider.getInstance().getStrategy().isJoinShow());

            if (mIsJoinShow.getValue() != null && mIsJoinShow.getValue()) {
                mIsCheckEventShow.setValue(mIsJoin);
            }

            CalendarOrm calendar = calendarEntity.getValue();
            if (calendar == null) {
                Logger2.warn(TAG, "setMutableLiveData get calendar color on a null calendar");
                return;
            }
            Integer colorInt = calendar.getCalendarColor();

            // Traced: joined and deletable gives ALL_MENU (2), joined but not deletable gives
            // EDIT_MENU (1), not joined gives EMPTY_MENU (0).
            if (mIsJoin) {
                if (mIsCalendarDelete.getValue() != null && mIsCalendarDelete.getValue()) {
                    mMenuStatus.postValue(ALL_MENU);
                } else {
                    mMenuStatus.postValue(EDIT_MENU);
                }
            } else {
                mMenuStatus.postValue(EMPTY_MENU);
            }

            // Colours the helper does not support fall back to 0 instead of keeping the default
            // set at construction.
            if (colorInt != null && com.android.calendar.oppo.utils.ScrollAnimationHelper.isColorSupported(colorInt)) {
                mCalendarColor.setValue(colorInt);
            } else {
                mCalendarColor.setValue(0);
            }
        } else {
            // With no calendar only a toast is shown, and every other LiveData keeps its earlier
            // value.
            Logger2.error(TAG, "calendarEntity is null");
            MessageHelper.postToast(CustomBaseApplication.getApplication().getResources().getString(R.string.receive_agenda_null));
        }
    }

    @Override
    public void error(int errCode, int type) {
        // Clears the loading flag after the base handling, so each failure path in delete that
        // calls error also ends the loading state; postValue lets this run off the main thread.
        super.error(errCode, type);
        mIsLoading.postValue(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new adapter each time the view is created; onDestroy sets it to null, so it is usable
        // only between the two callbacks.
        adapter = new BindingRecyclerViewAdapter<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        dismissDialog();
    }

    /**
     * 编辑、分享日历和群组用户
     *
     */
    public void edit() {
        // Reports the edit click with source "1" before signalling the view.
        DataReport.reportDetailEditClick(CustomBaseApplication.getApplication(), "1");
        goToEdit.setValue(true);
    }

    @Override
    public void finish() {

        // In the exception state the Intent stays null and mIsJoin is never unboxed, which matters
        // because initData calls finish before it reads mIsJoin. Otherwise the Intent carries the
        // accept operate value when joined and 0 when not.
        Intent intent = null;
        if (!mIsException) {
            intent = new Intent();
            intent.putExtra("calendar", (Parcelable) calendarEntity.getValue());
            intent.putExtra("msg_id", mMsgId);
            intent.putExtra("operate_type", mIsJoin ? OperationType.ACCEPT.getValue() : 0);
        }
        mBack.postValue(intent);
    }

    public void delete() {

        // Dispatches on strategy type: 3 unsubscribes through a cloud-sync backup, 4 deletes the
        // shared calendar on the server, and any other type deletes events and the calendar
        // locally and broadcasts the owner-calendar deletion.
        int type = AccountProvider.getInstance().getStrategy().getType();
        switch (type) {
            case 3:
                // When the module is not visible, types 3 and 4 skip any remote call and delete
                // the local row at once.
                if (!CalendarUtils2.isModuleVisible(getApplication())) {
                    model.deleteCalendar(calendarEntity.getValue().getId(), type, mIsLocal);
                    Intent intent1 = new Intent();
                    intent1.putExtra("operate_type", CalendarConstants.OperateType.DELETE);
                    intent1.putExtra("msg_id", mMsgId);
                    intent1.putExtra("calendar", (Parcelable) calendarEntity.getValue());
                    mDeleteAndBack.postValue(intent1);
                } else {
                    // Loading is shown before the remote call; the callbacks or error clear it.
                    mIsLoading.setValue(true);
                    // 订阅日历先重新读取最新数据
                    CalendarOrm calendar = calendarEntity.getValue();
                    if (calendar != null && calendar.getIsSubscribe() == 1) {
                        // This local variable shadows the field, so this.calendarEntity is needed
                        // to update the LiveData.
                        CalendarEntity calendarEntity = model.getCalendar(calendar.getId(), mIsLocal);
                        if (calendarEntity != null) {
                            this.calendarEntity.setValue(calendarEntity);
                            calendar = this.calendarEntity.getValue();
                        }
                    }
                    if (calendar == null) {
                        return;
                    }

                    // sysVersion stays 0 when the extensions JSON is missing, malformed or has no
                    // numeric sysVersion, and the delete still goes ahead with 0.
                    long sysVersion = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(calendar.getCalendarJsonExtensions());
                        sysVersion = Long.parseLong(jsonObject.getString("sysVersion"));
                    } catch (Exception e) {
                        Logger2.warn(TAG, "unsubsciebe error, " + e.toString());
                    }

                    // The URL and sync id both go into the SubscribeEntity, so a missing one ends
                    // the delete with error 900 before any callback is built.
                    if (calendar.getSubscribeUrl() == null || calendar.getSyncId() == null) {
                        error(900, 1);
                        return;
                    }

                    // The local row is deleted only after the backup call reports success, so a
                    // failed unsubscribe leaves the calendar in place. Failure codes map as: 1 or
                    // 2 to error(900, 1), 3 to error(900, 2), 4 to error(5003, 1); other codes
                    // produce no error call.
                    SubscribeCallback callback = CloudkitHelper.INSTANCE.createBackupCallback(o -> {
                        mIsLoading.setValue(false);
                        // calendarEntity here is the field, read when the callback runs rather
                        // than when it is built.
                        model.deleteCalendar(calendarEntity.getValue().getId(), type, mIsLocal);
                        Intent intent2 = new Intent();
                        intent2.putExtra("operate_type", CalendarConstants.OperateType.DELETE);
                        intent2.putExtra("msg_id", mMsgId);
                        intent2.putExtra("calendar", (Parcelable) calendarEntity.getValue());
                        mDeleteAndBack.postValue(intent2);
                        return null;
                    }, integer -> {
                        switch (integer) {
                            case 1:
                            case 2:
                                error(900, 1);
                                break;
                            case 3:
                                error(900, 2);
                                break;
                            case 4:
                                error(5003, 1);
                                break;
                            default:
                                break;
                        }
                        return null;
                    });

                    // When cloud sync is unusable no callback fires and SWITCH_NOT_OPEN_ERROR_CODE
                    // goes to error. Otherwise the backup runs only if Koin returns a bridge and
                    // the callback was created.
                    if (SyncInterfaceHelper.isCloudSyncUsable()) {
                        SubscribeEntity subscribeEntity = new SubscribeEntity(calendar.getCalendarDisplayName(), calendar.getSubscribeUrl(), calendar.getSyncId());
                        CloudSyncBridge cloudSyncBridge = KoinJavaComponent.get(CloudSyncBridge.class);
                        if (cloudSyncBridge != null && callback != null) {
                            cloudSyncBridge.backupSubscribeCalendar(subscribeEntity, sysVersion, COperationType.Delete.getValue(), callback);
                        }
                    } else {
                        error(SWITCH_NOT_OPEN_ERROR_CODE, 1);
                    }
                }
                break;
            case 4:
                //判断模块是否开启，开启则执行订阅接口，成功后再删数据库，失败则提示
                if (!CalendarUtils2.isModuleVisible(getApplication())) {
                    model.deleteCalendar(calendarEntity.getValue().getId(), type, mIsLocal);
                    Intent intent3 = new Intent();
                    intent3.putExtra("operate_type", CalendarConstants.OperateType.DELETE);
                    intent3.putExtra("msg_id", mMsgId);
                    intent3.putExtra("calendar", (Parcelable) calendarEntity.getValue());
                    mDeleteAndBack.postValue(intent3);
                } else {
                    mIsLoading.setValue(true);
                    // The local row is deleted only in onSuccess, after the server accepts the
                    // sync id; onFailed forwards the server's code to error, which clears loading.
                    model.deleteSharedCalendarOnServer(calendarEntity.getValue().getSyncId(), new ResultCallback() {
                        @Override
                        public void onFailed(int errCode, String msg) {
                            error(errCode, 1);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            mIsLoading.setValue(false);
                            model.deleteCalendar(calendarEntity.getValue().getId(), type, mIsLocal);
                            Intent intent2 = new Intent();
                            intent2.putExtra("operate_type", CalendarConstants.OperateType.DELETE);
                            intent2.putExtra("msg_id", mMsgId);
                            intent2.putExtra("calendar", (Parcelable) calendarEntity.getValue());
                            mDeleteAndBack.postValue(intent2);
                        }
                    });
                }
                break;
            default:
                // Events are deleted first, keyed by the local global id when the provider is
                // merged or the calendar is local, otherwise by the numeric id as a string.
                DataReport.reportCreatedCalendarDelete(getApplication(), "1");
                CalendarOrm calendarOrm = calendarEntity.getValue();
                String str = "";
                if (DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getContext()) || mIsLocal) {
                    if (calendarOrm != null) {
                        str = calendarOrm.getLocalGlobalId();
                    }
                } else {
                    if (calendarOrm != null) {
                        str = String.valueOf(calendarOrm.getId());
                    }
                }
                EventDao.getInstance(getApplication()).deleteByCalendarId(str, mIsLocal);
                if (calendarOrm != null) {
                    // The calendar row is removed only when a calendar is held, but the result
                    // Intent and the broadcast are sent in every case.
                    model.deleteCalendar(calendarOrm.getId(), type, mIsLocal);
                }

                Intent intent = new Intent();
                intent.putExtra("operate_type", CalendarConstants.OperateType.DELETE);
                intent.putExtra("msg_id", mMsgId);
                intent.putExtra("calendar", (Parcelable) calendarEntity.getValue());
                mDeleteAndBack.postValue(intent);
                // The local broadcast lets in-process receivers react to an owner calendar being
                // deleted.
                Intent intentBroadcast = new Intent("com.oplus.calendar.DELETE_OWNER_CALENDAR");
                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intentBroadcast);
                break;
        }
    }


    public void showDeleteDialog(String title, String content, String confirm) {
        // Dismiss and cancel do nothing; only confirm deletes, first giving haptic feedback when
        // the linear motor is supported and haptics are enabled.
        showDoubleCheckDialog(title, content, confirm, new DoubleCheckCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (CalendarUtils2.isLinearmotorSupported(BaseApp.mContext) && CalendarUtils2.isHapticFeedbackEnabled(BaseApp.mContext)) {
                    CalendarUtils2.vibrate(BaseApp.mContext);
                }
                delete();
            }
        });
    }

    public void updateCalendarEntity(boolean isReloadMember, String oldDisplayName) {
        // Reloads the calendar, then, when isReloadMember is set, shared calendars call loadData
        // and others clear observableList so no earlier members remain listed.
        Logger2.debug(TAG, "isReloadMember: " + isReloadMember);
        reloadCalendar(oldDisplayName);
        if (isReloadMember) {
            CalendarOrm calendar = calendarEntity.getValue();
            if (calendar != null) {
                Logger2.debug(TAG, "isShare: " + calendar.getIsShare());
                if (calendar.getIsShare() == 1) {
                    loadData();
                } else {
                    observableList.clear();
                }
            } else {
                Logger2.warn(TAG, "updateCalendarEntity calendar is null");
            }
        }
    }

    public void updateCalendarEntity(boolean isReloadMember) {
        // Passes no display name, so the reload keeps the name read from the store.
        updateCalendarEntity(isReloadMember, null);
    }
}

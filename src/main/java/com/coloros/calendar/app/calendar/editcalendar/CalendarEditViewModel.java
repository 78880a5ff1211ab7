/*
 * Backs the screen that edits a single calendar. setData reads the calendar from a Bundle and
 * keeps its original name, color and remarks. It then installs an account strategy on the shared
 * AccountProvider and fills the LiveData flags from that strategy. UI commands and setColor change
 * the held entity in place. saveCalendar compares that entity with the saved originals and picks
 * an update path by strategy type and account. Some paths call the cloud sync bridge first and
 * write through the repository model only in its callback. delete also branches by strategy type.
 * Both flows end by posting to LiveData and finishing, and both depend on setData having set up
 * the strategy and the originals first.
 */
package com.coloros.calendar.app.calendar.editcalendar;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.calendar.cloudkit.CloudkitHelper;
import com.coloros.calendar.foundation.buslib.LiveDataBus;
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity;
import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.SyncInterfaceHelper;
import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oplus.calendar.R;

import app.util.AppContextHolder;

import calendar.account.AccountFilter;
import calendar.account.AccountProvider;
import calendar.account.BirthdayCalendarStrategy;
import calendar.account.LocalCalendarStrategy;
import calendar.account.OwnerCalendarStrategy;
import calendar.account.SharedCalendarStrategy;
import calendar.account.SubscribedCalendarStrategy;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.SubscribeCallback;
import callback.BackupResultListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import toast.ToastHelper;

import log.Logger2;

import org.json.JSONObject;

import handler.MainHandler;

import repository.CalendarRepository;
import repository.CalendarRepository;

import command.ClickCommand;

import app.event.SingleLiveEvent;

import callback.ResultCallback;

public class CalendarEditViewModel extends OBaseViewModel {
    /**
     * Passed to the one-argument error, which has no branch of its own for this value.
     */
    private static final int NOT_LOGIN_ERROR_CODE = 19998;
    private static final int NO_NETWORK_ERROR_CODE = 19997;
    private static final int SWITCH_NOT_OPEN_ERROR_CODE = 19999;
    public static final int INVITE_MEMBER_REQUEST_CODE = 17;
    private static final String TAG = CalendarEditViewModel.class.getName();
    /**
     * A static handler on the main looper. updateOppo posts its completion work here so LiveData
     * setValue and finish run on the main thread, even when the backup callback arrives on another
     * thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * The calendar being edited. The commands, setColor and resumeCalendarWhenCancel change this
     * object in place without calling setValue, so those edits do not notify observers.
     * isCalendarChanged compares this object with the original values.
     */
    public MutableLiveData<CalendarEntity> calendarEntity = new MutableLiveData<>();
    /**
     * Replaced by the Bundle's "accept_ids" list in setData. mAddMemberIds holds the member ids
     * that drive the count shown in mMemberSize.
     */
    public ArrayList<String> mAcceptIds = new ArrayList<>();
    public ArrayList<String> mAddMemberIds = new ArrayList<>();
    public ClickCommand<String> nameChangedCommand;
    public ClickCommand<String> reMarkChangedCommand;
    /**
     * reMarks, mCalendarDisplayName and color are the values the entity had when setData first
     * loaded it. Change detection and cancel restore read them as the originals.
     */
    String reMarks;
    String mCalendarDisplayName;
    Integer color;
    /**
     * Set by initEntity's worker thread after its query. setData skips the full setup while it is
     * true, so the setup runs only once per ViewModel.
     */
    boolean isDataSet = false;
    /**
     * Read from the Bundle's "calendar_type", which defaults to 1. setCalendarType switches on it
     * to choose the account strategy.
     */
    public Integer mCalendarType = null;
    /**
     * volatile because setLocal writes it on initEntity's executor thread, while delete and the
     * update paths read it on the main thread.
     */
    volatile boolean mIsLocal = true;
    public MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();
    public MutableLiveData<String> mMemberSize = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSaveEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSetMaxLine = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsShowEditCalendarName = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsCalendarDelete = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsShowEditDescribe = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsShowEditMember = new MutableLiveData<>();
    public MutableLiveData<String> viewAllEventText = new MutableLiveData<>();
    public MutableLiveData<String> mAnimationFile = new MutableLiveData<>("");
    public MutableLiveData<String> mAnimationImages = new MutableLiveData<>("");

    /**
     * Starts as the module visibility at construction. onResume refreshes it.
     */
    public MutableLiveData<Boolean> isCalendarSyncFunctionEnabled = new MutableLiveData<>(CalendarUtils2.isModuleVisible(getApplication()));

    public MutableLiveData<Boolean> mDeleteAndBack = new MutableLiveData<>();
    /**
     * A one-shot event. updateSubscribe fires it when the server rename is refused or cannot be
     * sent.
     */
    public SingleLiveEvent<Void> hideKeyboard = new SingleLiveEvent<>();
    public boolean mIsWorkCalendar = false;


    public CalendarEditViewModel(Application application) {
        super(application, CalendarRepository.getInstance());
        // An empty name disables saving. Otherwise saving is enabled only when the trimmed name is
        // not blank and the entity is not personal-profile data. For example, "  " is not empty,
        // but it trims to "", so save becomes false. The trimmed name is written into the entity
        // only when the strategy type is not 0.
        nameChangedCommand = new ClickCommand<>((name) -> {
            if (TextUtils.isEmpty(name)) {
                mSaveEnabled.setValue(false);
            } else {
                CalendarEntity validate = calendarEntity.getValue();
                boolean forCurrentUser = (validate != null && validate.isPersonalProfileData());
                mSaveEnabled.setValue(!TextUtils.isEmpty(name.trim()) && !forCurrentUser);
                if (validate != null) {
                    if (AccountProvider.getInstance().getStrategy().getType() != 0) {
                        validate.setCalendarDisplayName(name.trim());
                    }
                }
            }
        });

        // The remarks are written into the entity unchecked. mSetMaxLine is set to true on every
        // change, even when there is no entity.
        reMarkChangedCommand = new ClickCommand<>((reMarks) -> {
            CalendarEntity calendarEntity = this.calendarEntity.getValue();
            if (null != calendarEntity) {
                calendarEntity.setRemarks(reMarks);
            }
            mSetMaxLine.setValue(true);
        });
    }

    /**
     * 初始化数据
     */
    private void initEntity() {
        // A fresh single-thread executor runs the query and shuts itself down at the end of the
        // task. setLocal runs first because the query needs mIsLocal. The result is posted to the
        // main thread because setValue is main-thread only. isDataSet becomes true even when there
        // is no entity or the query finds nothing.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            setLocal();
            CalendarEntity entityValue = calendarEntity.getValue();
            if (entityValue != null) {
                CalendarEntity calendar = model.queryCalendar(entityValue.getId(), mIsLocal, entityValue.isPersonalProfileData());
                if (calendar != null) {
                    MainHandler.get().post(() -> {
                        calendarEntity.setValue(calendar);
                    });
                }
            }
            isDataSet = true;
            executorService.shutdown();
        });
    }

    /**
     * Compares two possibly-null colors. Both null gives false, and exactly one null gives true,
     * so (null, 5) is changed. Two non-null values are compared with equals, so boxed ints such as
     * 1000 and 1000 count as the same.
     */
    private boolean isColorChanged(Integer color, Integer calendarColor) {
        if (color == null && calendarColor == null) {
            return false;
        }
        if (color != null && calendarColor != null) {
            return !color.equals(calendarColor);
        }
        return true;
    }

    /**
     * With the merged provider version, a calendar is local only when its local global id exists
     * and resolves through queryByGlobalId. Otherwise strategy type 2 is local only for the
     * "calendar.ofamily.oplus" account type, and every other type is local. It is called from
     * initEntity's worker thread, so this model query runs off the main thread.
     */
    private void setLocal() {
        CalendarEntity entityValue = calendarEntity.getValue();
        if (DataBaseMergeUtil.isCalendarProviderMergeVerison(getApplication())) {
            if (entityValue != null && entityValue.getLocalGlobalId() != null && model.queryByGlobalId(entityValue.getLocalGlobalId(), true) != null) {//本地全局id可以查出，说明是本地的
                mIsLocal = true;
            } else {
                mIsLocal = false;
            }
        } else {
            if (AccountProvider.getInstance().getStrategy().getType() == 2) {
                mIsLocal = entityValue != null
                        && "calendar.ofamily.oplus".equals(entityValue
                        .getAccountType());
            } else {
                mIsLocal = true;
            }
        }
    }

    /**
     * 删除日历
     */
    public void delete() {
        // Branches on the strategy type. Types 3 and 4 delete on the server first when the sync
        // module is visible, and show loading until a callback arrives. When the module is hidden
        // they delete locally right away. Every other type deletes its events and then the
        // calendar locally, and posts mDeleteAndBack in the same call.
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (calendarEntityValue == null) {
            Logger2.info(TAG, "delete, calendarEntityValue is null");
            return;
        }
        int creatorType = AccountProvider.getInstance().getStrategy().getType();
        if (creatorType == 3) {
            if (CalendarUtils2.isModuleVisible(getApplication())) {
                mIsLoading.setValue(true);
                if (calendarEntityValue.getIsSubscribe() == 1) {//如果是订阅日历就重新查询日历（因为subscribe_version_name可能会发生变化，根据subscribe_version_name查询的日历已被去掉）
                    CalendarEntity benCalendarEntity = model.refreshCalendar(calendarEntityValue.getId(), mIsLocal);
                    if (benCalendarEntity != null) {
                        calendarEntity.setValue(benCalendarEntity);
                        calendarEntityValue = calendarEntity.getValue();
                    }
                }
                if (calendarEntityValue != null) {
                    // Stays 0 when the JSON extensions are absent or lack a numeric "sysVersion",
                    // because the exception is only logged.
                    long systemVersion = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(calendarEntityValue.getCalendarJsonExtensions());
                        systemVersion = Long.parseLong(jsonObject.getString("sysVersion"));
                    } catch (Exception e) {
                        Logger2.error(TAG, "unsubsciebe error: " + e.getMessage());
                    }
                    if (calendarEntityValue.getSubscribeUrl() != null && calendarEntityValue.getSyncId() != null) {
                        long finalSystemVersion = systemVersion;
                        // On success the callback clears loading, deletes by the id of whatever
                        // calendarEntity holds at that moment, and posts mDeleteAndBack. On
                        // failure, codes 1 and 2 map to error(900, 1), code 3 to error(900, 2) and
                        // code 4 to error(5003, 1). Other codes are ignored, so loading stays on.
                        SubscribeCallback callBack = CloudkitHelper.INSTANCE.createBackupCallback(o -> {
                            mIsLoading.setValue(false);
                            model.deleteCalendar(calendarEntity.getValue().getId(), creatorType, mIsLocal);
                            mDeleteAndBack.postValue(true);
                            return null;
                        }, (i) -> {
                            switch (i) {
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
                        // The Delete operation is sent only when cloud sync is usable and Koin
                        // provides a CloudSyncBridge. When sync is unusable, only the spinner is
                        // cleared: nothing is deleted and the screen stays open.
                        if (SyncInterfaceHelper.isCloudSyncUsable()) {
                            SubscribeEntity info = new SubscribeEntity(calendarEntityValue.getCalendarDisplayName(), calendarEntityValue.getSubscribeUrl(), calendarEntityValue.getSyncId());
                            CloudSyncBridge cloudSyncBridge = org.koin.java.KoinJavaComponent.getOrNull(CloudSyncBridge.class);
                            if (cloudSyncBridge != null) {
                                cloudSyncBridge.backupSubscribeCalendar(info, finalSystemVersion, COperationType.Delete.getValue(), callBack);
                            }
                        } else {
                            mIsLoading.setValue(false);
                        }
                    } else {
                        // Without a subscribe URL and a sync id the server cannot identify the
                        // subscription. The override of error clears loading before the base
                        // handling.
                        error(900, 1);
                    }
                }
            } else {
                model.deleteCalendar(calendarEntityValue.getId(), creatorType, mIsLocal);
                mDeleteAndBack.postValue(true);
            }
        } else if (creatorType == 4) {
            if (CalendarUtils2.isModuleVisible(getApplication())) {
                mIsLoading.setValue(true);
                // The local row is removed only after the server confirms. A failure passes the
                // server's code through with mask 1.
                model.deleteSharedCalendarOnServer(calendarEntityValue.getSyncId(), new ResultCallback() {
                    @Override
                    public void onFailed(int i, String s) {
                        error(i, 1);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mIsLoading.setValue(false);
                        ((CalendarRepository) model).deleteCalendar(calendarEntity.getValue().getId(), creatorType, mIsLocal);
                        mDeleteAndBack.postValue(true);
                    }
                });
            } else {
                model.deleteCalendar(calendarEntityValue.getId(), creatorType, mIsLocal);
                mDeleteAndBack.postValue(true);
            }
        } else {
            // A strategy type other than 3 and 4 reaches this branch. Its events are deleted
            // before the calendar row in both sub-branches.
            DataReport.reportCreatedCalendarDelete(getApplication(), "1");
            if (CommonUtils.isFoldOverride()) {
                // The fold-override path deletes events by the numeric id and deletes the calendar
                // with isLocal forced to false. updateExp writes this way too.
                EventDao.getInstance(getApplication()).deleteByCalendarIdExp(Long.valueOf(calendarEntityValue.getId()));
                model.deleteCalendar(calendarEntityValue.getId(), creatorType, false);
            } else {
                // The local global id is used when the provider is the merged version or the
                // calendar is local. Otherwise the numeric id is turned into a string, so the key
                // matches what deleteByCalendarId expects for that mIsLocal.
                String id = DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getContext()) || mIsLocal ? calendarEntityValue.getLocalGlobalId() : String.valueOf(calendarEntityValue.getId());
                EventDao.getInstance(getApplication()).deleteByCalendarId(id, mIsLocal);
                model.deleteCalendar(calendarEntityValue.getId(), creatorType, mIsLocal);
            }
            mDeleteAndBack.postValue(true);
            // Sent in-process only, through LocalBroadcastManager, after the delete calls have
            // been made.
            Intent i = new Intent("com.oplus.calendar.DELETE_OWNER_CALENDAR");
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(i);
        }
    }

    /**
     * Clears loading before the base handling, so every two-argument error call in delete and in
     * the server callbacks also stops the spinner.
     */
    @Override
    public void error(int errorCode, int mask) {
        mIsLoading.setValue(false);
        super.error(errorCode, mask);
    }


    /**
     * Returns true when there is no entity, so callers go on to their own null check. Otherwise a
     * difference in name, color or remarks from the originals counts as a change. For example,
     * original "Work" against edited "Home" gives true.
     */
    public boolean isCalendarChanged() {
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (calendarEntityValue == null) {
            Logger2.info(TAG, "isCalendarChanged, calendarEntityValue is null");
            return true;
        }
        return !(TextUtils.equals(mCalendarDisplayName, calendarEntityValue.getCalendarDisplayName())
                && !isColorChanged(color, calendarEntityValue.getCalendarColor())
                && TextUtils.equals(reMarks, calendarEntityValue.getRemarks()));
    }

    /**
     * 检查日历名称是否修改
     */
    public boolean isCalendarTitleChanged() {
        // Unlike isCalendarChanged, a missing entity counts as unchanged here.
        if (calendarEntity.getValue() != null) {
            return !TextUtils.equals(mCalendarDisplayName, calendarEntity.getValue().getCalendarDisplayName());
        }
        Logger2.info(TAG, "isCalendarTitleChanged, calendar entity is null!");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the module visibility so the flag reflects its state at each resume, not only
        // at construction.
        isCalendarSyncFunctionEnabled.setValue(CalendarUtils2.isModuleVisible(getApplication()));
    }

    public void resumeCalendarWhenCancel() {
        // Writes the originals back into the same object, which undoes in-place edits from the
        // commands and setColor. When setData found no entity, the originals were "", 0 and "".
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (null != calendarEntityValue) {
            calendarEntityValue.setCalendarDisplayName(mCalendarDisplayName);
            calendarEntityValue.setCalendarColor(color);
            calendarEntityValue.setRemarks(reMarks);
        }

    }

    public void saveCalendar() {
        // Routing order matters. Type 3 always goes to updateSubscribe, even for local accounts.
        // Then a local account, judged by CalendarUtils rather than by mIsLocal, goes to
        // updateLocal, and type 2 goes to updateExchange. Any other nonzero type goes to updateExp
        // or updateOppo, except type 4 with getIsOwner() equal to 0. For example, type 4 with
        // owner 0 ends up in updateLocal.
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (calendarEntityValue == null) {
            Logger2.info(TAG, "saveCalendar, calendarEntityValue is null");
            return;
        }
        Logger2.info(TAG, "saveCalendar, displayName: " + mCalendarDisplayName + " color: " + color +
                " reMarks: " + reMarks + " calendarEntity: " + calendarEntityValue);
        int creatorType = AccountProvider.getInstance().getStrategy().getType();
        boolean isLocal = CalendarUtils.isLocalAccount(calendarEntityValue.getAccountName(), calendarEntityValue.getAccountType());

        if (creatorType == 3) {
            updateSubscribe();
        } else if (isLocal) {
            updateLocal();
        } else if (creatorType == 2) {
            updateExchange();
        } else if (creatorType != 0 && (creatorType != 4 || calendarEntityValue.getIsOwner() != 0)) {
            if (CommonUtils.isFoldOverride()) {
                updateExp();
            } else {
                updateOppo();
            }
        } else {
            updateLocal();
        }
        // Runs after the update call has already started or finished the screen. It compares the
        // original name with the entity's current name.
        if (mCalendarDisplayName != null && !mCalendarDisplayName.equals(calendarEntityValue.getCalendarDisplayName())) {
            DataReport.reportClickEditCalendarTitle();
        }
        DataReport.reportRemarkCharacterCount(calendarEntityValue.getRemarks());
    }

    public void setCalendarType() {
        // A subscribed entity always gets BirthdayCalendarStrategy, whatever mCalendarType says.
        // Values of mCalendarType outside 0, 1, 2 and 4 leave the strategy that was set before in
        // place.
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (calendarEntityValue == null) {
            Logger2.info(TAG, "setCalendarType, calendarEntityValue is null");
            return;
        }
        if (calendarEntityValue.getIsSubscribe() == 1) {
            AccountProvider.getInstance().setStrategy(new BirthdayCalendarStrategy());
        } else {
            switch (mCalendarType) {
                case 1:
                    String accountName = calendarEntityValue.getAccountName();
                    // Accounts with these reserved names get the local strategy. Any other account
                    // is shared or subscribed, depending on its share and owner flags.
                    if (!TextUtils.equals(accountName, "local account")
                            && !TextUtils.equals(accountName, "birthday@localhost")
                            && !TextUtils.equals(accountName, "oplus_new_birthday_default_calendar")
                            && !TextUtils.equals(accountName, "oplus_countdown_default_calendar")
                            && !TextUtils.equals(accountName, "oplus_anniversary_default_calendar")
                            && !TextUtils.equals(accountName, "shared@localhost")
                            && !TextUtils.equals(accountName, "service@localhost")
                    ) {
                        Integer isShare = calendarEntityValue.getIsShare();
                        Integer isOwner = calendarEntityValue.getIsOwner();
                        // A calendar shared with this user but not owned by them uses the
                        // subscribed strategy. Owners and unshared calendars use the shared
                        // strategy.
                        if (isShare == 1 && isOwner != 1) {
                            AccountProvider.getInstance().setStrategy(new SubscribedCalendarStrategy());
                        } else {
                            AccountProvider.getInstance().setStrategy(new SharedCalendarStrategy());
                        }
                    } else {
                        AccountProvider.getInstance().setStrategy(new LocalCalendarStrategy());
                    }
                    break;
                case 2:
                    AccountProvider.getInstance().setStrategy(new OwnerCalendarStrategy());
                    break;
                case 4:
                    AccountProvider.getInstance().setStrategy(new SubscribedCalendarStrategy());
                    break;
                case 0:
                    AccountProvider.getInstance().setStrategy(new LocalCalendarStrategy());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Changes only the held object, and does nothing when there is no entity. isCalendarChanged
     * will see the new color on save.
     */
    public void setColor(int color) {
        if (calendarEntity.getValue() != null) {
            calendarEntity.getValue().setCalendarColor(color);
        }
    }

    /**
     * 设置日历对象
     */
    public void setData(Bundle bundle) {
        // The full setup runs only while isDataSet is false. Later calls only refresh the member
        // count from mAddMemberIds.
        if (!isDataSet) {
            calendarEntity.setValue(bundle.getParcelable("calendar"));
            CalendarEntity calendarEntityValue = calendarEntity.getValue();
            if (calendarEntityValue != null) {
                mCalendarDisplayName = calendarEntityValue.getCalendarDisplayName();
                color = calendarEntityValue.getCalendarColor();
                reMarks = calendarEntityValue.getRemarks();
            } else {
                Logger2.info(TAG, "setData, calendarEntityValue is null");
                mCalendarDisplayName = "";
                color = 0;
                reMarks = "";
            }
            mIsWorkCalendar = bundle.getBoolean("isFromPersonalCalendar");
            mCalendarType = bundle.getInt("calendar_type", 1);
            mAcceptIds = bundle.getStringArrayList("accept_ids");
            // When "accept_ids" is absent, the method returns before the strategy, flags,
            // initEntity and the member-count refresh. isDataSet stays false, so the next call
            // runs the full setup again.
            if (mAcceptIds == null) {
                return;
            }
            mAddMemberIds.addAll(mAcceptIds);
            // setCalendarType must run before setMutableLiveData because the flags read the
            // strategy it installs. initEntity runs last.
            setCalendarType();
            setMutableLiveData();
            initEntity();
        }
        setMemberSize(mAddMemberIds, false);
    }


    /**
     * With syncData set, mAddMemberIds is replaced by the given list. The count always comes from
     * the argument, and a null argument counts as 0. For example, 0 shows the "uninvited" string
     * and 3 shows the plural with 3.
     */
    public void setMemberSize(ArrayList<String> addMemberIds, boolean syncData) {
        int sizeTemp = 0;
        if (null != addMemberIds) {
            if (syncData) {
                mAddMemberIds.clear();
                mAddMemberIds.addAll(addMemberIds);
            }
            sizeTemp = addMemberIds.size();
        }
        int size = sizeTemp;
        String memberSize;
        if (size == 0) {
            memberSize = getApplication().getResources().getString(R.string.uninvited);
        } else {
            memberSize = getApplication().getResources().getQuantityString(R.plurals.has_invited_attendees_nums, size, size);
        }
        mMemberSize.setValue(memberSize);
    }

    public void setMutableLiveData() {
        // Personal-profile data hides both name editing and delete. Delete is also allowed for
        // third-party accounts even when the strategy denies it.
        boolean forCurrentUser = (calendarEntity.getValue() != null
                && calendarEntity.getValue().isPersonalProfileData());
        // The loading animation file and image folder follow night mode when this method runs.
        mAnimationFile.setValue(COUIDarkModeUtil.isNightMode(getApplication()) ? "loading_night.json" : "loading.json");
        mAnimationImages.setValue(COUIDarkModeUtil.isNightMode(getApplication()) ? "images_night" : "images");

        mIsShowEditCalendarName.setValue(AccountProvider.getInstance().getStrategy().canEditName() && !forCurrentUser);
        mIsCalendarDelete.setValue((AccountProvider.getInstance().getStrategy().canDelete() || AccountFilter.isThirdPartyAccount(calendarEntity.getValue())) && !forCurrentUser);

        // On fold-override devices the description editor is always hidden, whatever the strategy
        // allows.
        if (CommonUtils.isFoldOverride()) {
            mIsShowEditDescribe.setValue(false);
        } else {
            mIsShowEditDescribe.setValue(AccountProvider.getInstance().getStrategy().canEditDescribe());
        }
        mIsShowEditMember.setValue(AccountProvider.getInstance().getStrategy().canEditMember());
        viewAllEventText.setValue(AccountProvider.getInstance().getStrategy().canEditDescribe()
                ? getApplication().getResources().getString(R.string.edit_calendar_button_view_all_event)
                : getApplication().getResources().getString(R.string.edit_calendar_button_view_all_account_event));
    }

    public void successFinish(boolean needRefreshShowEntity) {
        // The refresh value is posted on the "tag_refresh_calendar" bus channel before the screen
        // finishes, so listeners reload the calendar list.
        MutableLiveData<Boolean> refreshLiveData = LiveDataBus.Companion.get().with("tag_refresh_calendar", Boolean.class);
        if (null != refreshLiveData) {
            refreshLiveData.postValue(true);
        }
        finish();
    }

    public void updateExchange() {
        // An unchanged calendar just closes the screen. Otherwise the edited entity is written
        // with mIsLocal, after a remark report that fires only when the new remarks are non-empty
        // and differ from the originals.
        if (!isCalendarChanged()) {
            finish();
        } else {
            CalendarEntity calendarEntityValue = calendarEntity.getValue();
            if (calendarEntityValue == null) {
                Logger2.info(TAG, "updateExchange, calendarEntityValue is null");
                return;
            }
            if (!TextUtils.isEmpty(calendarEntityValue.getRemarks()) && !TextUtils.equals(calendarEntityValue.getRemarks(), reMarks)) {
                DataReport.reportAddRemarkClick(getApplication(), "1");
            }
            model.updateCalendar(calendarEntityValue, mIsLocal);
            successFinish(false);
        }
    }

    public void updateExp() {
        // Writes with isLocal false, the same as the fold-override branch in delete.
        if (!isCalendarChanged()) {
            Logger2.info(TAG, "exp nothing is changed.");
            finish();
        } else {
            CalendarEntity calendarEntityValue = calendarEntity.getValue();
            if (calendarEntityValue == null) {
                Logger2.info(TAG, "updateExp, calendarEntityValue is null");
                return;
            }
            Logger2.info(TAG, "updateExp, calendarEntity: " + calendarEntityValue);
            model.updateCalendar(calendarEntityValue, false);
            successFinish(false);
        }
    }


    public void updateLocal() {
        // Writes the edited entity straight to the repository with mIsLocal, with no cloud step.
        if (!isCalendarChanged()) {
            Logger2.info(TAG, "updateLocal, calendar is not changed");
            finish();
        } else {
            CalendarEntity calendarEntityValue = calendarEntity.getValue();
            if (calendarEntityValue == null) {
                Logger2.info(TAG, "updateLocal, calendarEntityValue is null");
                return;
            }
            Logger2.info(TAG, "updateLocal, calendarEntity: " + calendarEntityValue);
            model.updateCalendar(calendarEntityValue, mIsLocal);
            successFinish(false);
        }
    }

    public void updateOppo() {
        // When the sync module is hidden, the entity is written locally and the method finishes at
        // once. Otherwise the update time is stamped and the backup runs on the pool thread. On
        // success the backup result goes to backupCalendar, and on failure the entity is written
        // locally. Every path clears loading and finishes through sHandler on the main thread.
        if (!isCalendarChanged()) {
            Logger2.info(TAG, "update, nothing is changed.");
            finish();
        } else {
            CalendarEntity calendarEntityValue = calendarEntity.getValue();
            if (calendarEntityValue == null) {
                Logger2.info(TAG, "update, calendarEntityValue is null");
                return;
            }
            Logger2.info(TAG, "update, calendarEntity: " + calendarEntityValue);
            mIsLoading.setValue(true);
            if (!CalendarUtils2.isModuleVisible(getApplication())) {
                mIsLoading.setValue(false);
                model.updateCalendar(calendarEntityValue, mIsLocal);
                successFinish(false);
            } else {
                // notify cloud sync
                Logger2.info(TAG, "update, calendar is changed.");
                calendarEntityValue.setUpdateTime(System.currentTimeMillis());
                BackupResultListener backupResultListener = CloudkitHelper.INSTANCE.createSingleBackupCallback(calendarEntity, mIsLocal, o -> {
                    sHandler.post(() -> {
                        mIsLoading.setValue(false);
                        CloudkitHelper.INSTANCE.backupCalendar(calendarEntityValue, o, mIsLocal);
                        successFinish(false);
                    });
                    return null;
                }, () -> {
                    sHandler.post(() -> {
                        mIsLoading.setValue(false);
                        model.updateCalendar(calendarEntityValue, mIsLocal);
                        successFinish(false);
                    });
                    return null;
                });

                // Whether cloud sync is usable is checked on the pool thread. When it is not, the
                // same local-write fallback as the failure callback is posted.
                DefaultPoolExecutor.getInstance().execute(() -> {
                    if (SyncInterfaceHelper.isCloudSyncUsable()) {
                        CloudkitHelper.INSTANCE.backupSingleData(calendarEntity, mIsLocal, backupResultListener);
                    } else {
                        sHandler.post(() -> {
                            mIsLoading.setValue(false);
                            model.updateCalendar(calendarEntityValue, mIsLocal);
                            successFinish(false);
                        });
                    }
                });
            }
        }
    }

    public void updateSubscribe() {
        // Only a name change made while the sync module is visible goes to the server. Color-only
        // or remark-only edits, or any edit while the module is hidden, are written locally at
        // once.
        if (!isCalendarChanged()) {
            finish();
            return;
        }
        CalendarEntity calendarEntityValue = calendarEntity.getValue();
        if (calendarEntityValue == null) {
            Logger2.info(TAG, "updateSubscribe, calendarEntityValue is null");
            return;
        }
        if (TextUtils.equals(mCalendarDisplayName, calendarEntityValue.getCalendarDisplayName()) || !CalendarUtils2.isModuleVisible(getApplication())) {
            model.updateCalendar(calendarEntityValue, mIsLocal);
            successFinish(false);
        } else {
            mIsLoading.setValue(true);
            // Parsed the same way as in delete: a missing or bad "sysVersion" leaves 0 and is only
            // logged.
            long systemVersion = 0;
            try {
                JSONObject jsonObject = new JSONObject(calendarEntityValue.getCalendarJsonExtensions());
                systemVersion = Long.parseLong(jsonObject.getString("sysVersion"));
            } catch (Exception e) {
                Logger2.error(TAG, "unsubsciebe error: " + e.getMessage());
            }
            if (calendarEntityValue.getSubscribeUrl() != null && calendarEntityValue.getSyncId() != null) {
                long finalSystemVersion = systemVersion;
                // On success the callback first saves the version returned by the server into the
                // entity, then writes locally and finishes.
                SubscribeCallback callBack = CloudkitHelper.INSTANCE.createBackupCallback(o -> {
                    mIsLoading.setValue(false);
                    CloudkitHelper.INSTANCE.saveSysVersion(o, calendarEntityValue);
                    model.updateCalendar(calendarEntityValue, mIsLocal);
                    successFinish(true);
                    return null;
                }, (i) -> {
                    // The one-argument error also clears loading. Case 1 additionally clears
                    // loading and hides the keyboard itself before calling it.
                    switch (i) {
                        case 1:
                            hideKeyboard.call();
                            mIsLoading.setValue(false);
                            error(NOT_LOGIN_ERROR_CODE);
                            break;

                        case 3:
                            error(900);
                            break;

                        case 4:
                            error(NOT_LOGIN_ERROR_CODE);
                            break;
                        case 2:
                            error(NOT_LOGIN_ERROR_CODE);
                            break;

                        default:
                            break;
                    }
                    return null;
                });
                // The Replace operation sends the new display name. When sync is unusable, loading
                // is cleared and the keyboard hidden, but nothing is written and the screen stays
                // open.
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    SubscribeEntity info = new SubscribeEntity(calendarEntityValue.getCalendarDisplayName(), calendarEntityValue.getSubscribeUrl(), calendarEntityValue.getSyncId());
                    CloudSyncBridge cloudSyncBridge = org.koin.java.KoinJavaComponent.getOrNull(CloudSyncBridge.class);
                    if (cloudSyncBridge != null) {
                        cloudSyncBridge.backupSubscribeCalendar(info, finalSystemVersion, COperationType.Replace.getValue(), callBack);
                    }
                } else {
                    mIsLoading.setValue(false);
                    hideKeyboard.call();
                }
            } else {
                // A subscription without a URL or sync id is reported with the not-logged-in code.
                error(NOT_LOGIN_ERROR_CODE);
            }


        }
    }

    /**
     * Code 900 shows the operation-error snackbar, and codes 5000 and 5001 show their own toasts.
     * Every other code, NOT_LOGIN_ERROR_CODE included, shows the network-error toast. Like
     * error(int, int), this clears mIsLoading.
     */
    private void error(int errorCode) {
        // Clears loading first, because this method is called directly, not through the
        // two-argument override.
        mIsLoading.setValue(false);
        if (errorCode == 900) {
            showOperationErrorSnackBarDialog(null);
        } else if (errorCode == 5000) {
            ToastHelper.showToast(R.string.invitee_number_more_than_50);
        } else if (errorCode == 5001) {
            ToastHelper.showToast(R.string.perm_not_granted_hint);
        } else {
            ToastHelper.showToast(R.string.handle_failed_network_error);
        }
    }
}

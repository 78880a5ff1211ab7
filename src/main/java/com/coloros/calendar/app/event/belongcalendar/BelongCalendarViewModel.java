/*
 * Builds the list of calendars an event can be saved to, grouped by account, and returns the
 * chosen calendar to the caller. initData reads the current selection from the Intent, checks
 * login state and then runs loadData on a pool thread. loadData queries the repository, drops
 * calendars that do not apply to the mode or event type, sorts and groups the rest by account, and
 * hands the groups to setValue. setValue builds a flat list of header and calendar rows on the UI
 * thread, stores per-group row counts in CalendarNameAdapter.accountCounts and publishes the list
 * through mEventRefreshList.
 */
package com.coloros.calendar.app.event.belongcalendar;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.oppo.utils.SystemSeparationHelper;
import com.android.calendar.ui.bean.UserModel;
import com.android.calendar.ui.model.AccountManager2;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.IntentExtras;
import com.oplus.calendar.R;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import callback.ResultCallback;
import app.event.SingleLiveEvent;
import log.Logger2;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import repository.CalendarRepository;

public class BelongCalendarViewModel extends OBaseViewModel {
    private static final String TAG = BelongCalendarViewModel.class.getName();
    public static final String FROM_ACTIVITY_KEY = "from_activity";
    /**
     * Row types: 0 is an account header row and 1 is a calendar row; CalendarNameAdapter uses the
     * same values as its view types.
     */
    public static final int TYPE_CALENDAR_ACCOUNT = 0;
    public static final int TYPE_CALENDAR_NAME = 1;

    public static final int FROM_ACTIVITY_CODE = 1;

    /**
     * Receives the flat header-plus-calendar list; it is set only on the UI thread, from setValue.
     */
    public MutableLiveData<ArrayList<BelongCalendarItem>> mEventRefreshList = new MutableLiveData<>();
    /**
     * -1 means initData has not read the Intent yet, so later calls keep the first values.
     */
    private long calendarId = -1L;
    private String calendarGlobalId = "";
    private String accountName = "";
    private String accountType = "";
    private boolean isEditMode = false;
    private boolean isShare = false;
    /**
     * Group key and header text for "com.google" calendars when isFoldOverride is true.
     */
    private String mGoogleName = "Google";
    /**
     * 保存事件的类型
     */
    protected int eventType = EventEntity.EditType.GENERAL.getValue();

    /**
     * Filled by checkLoginState; when false, loadData hides the calendar through
     * CalendarAccountHelper.hideHeyTapCalendar(true).
     */
    public boolean lastLoginState = false;
    /**
     * When true, setValue preselects the last calendar of a group whose account type is
     * ACCOUNT_TYPE_HEYTAP; see createNewCalendarAfter.
     */
    public boolean createNewCalendarAfter = false;
    public boolean selectCreateNewCalendar = false;
    /**
     * This class only ever sets the value to true, and only in initData.
     */
    public MutableLiveData<Boolean> isHideAddBtn = new MutableLiveData<>();
    /**
     * Posted as true once login succeeds, through LoginCallback.
     */
    public SingleLiveEvent<Boolean> startCreateCalendar = new SingleLiveEvent<>();
    public MutableLiveData<CalendarEntity> createCalendarEntity = new MutableLiveData<>();

    public BelongCalendarViewModel(Application application, CalendarRepository model) {
        super(application, model);
    }

    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Maps each MultiItemViewModel's item type to its row layout; other types get no layout from
     * this binder.
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of((binding, position, item) -> {
        int itemType = (int) item.getItemType();
        // 25 is the binding variable id used by the item layouts
        switch (itemType) {
            case TYPE_CALENDAR_ACCOUNT:
                binding.set(25, R.layout.item_calendar_account);
                break;
            case TYPE_CALENDAR_NAME:
                binding.set(25, R.layout.item_calendar_name);
                break;
            default:
                break;
        }
    });

    /**
     * Records whether the user is logged in. If logged in but isOnline reports false, it asks
     * AccountManager2 to sign in again.
     */
    private void checkLoginState() {
        lastLoginState = AccountManager2.getInstance().isLoggedIn();
        if (!AccountManager2.getInstance().isOnline(getApplication()) && lastLoginState) {
            AccountManager2.getInstance().requestSignIn(getApplication());
        }
    }

    /**
     * Puts default calendars first and orders by ascending id within each part; for example,
     * defaults with ids 5 and 2 give 5 - 2 = 3, so id 2 comes first.
     */
    protected Comparator<CalendarEntity> calendarEntityComparator = new Comparator<CalendarEntity>() {

        @Override
        public int compare(CalendarEntity o1, CalendarEntity o2) {
            boolean oneEntity = DefaultCalendarUtils.isDefaultCalendar(o1);
            boolean twoEntity = DefaultCalendarUtils.isDefaultCalendar(o2);
            if (oneEntity && twoEntity) {
                return (int) (o1.getId() - o2.getId());
            } else if (oneEntity) {
                return -1;
            } else if (twoEntity) {
                return 1;
            } else {
                return (int) (o1.getId() - o2.getId());
            }
        }
    };

    /**
     * Reads the current calendar and mode from the Intent only on the first call, then refreshes
     * login state and reloads the list in the background each time.
     */
    public void initData(Intent data) {
        if (calendarId == -1L) {
            calendarId = IntentExtras.getLongExtra(data, "calendar_id", -1L);
            calendarGlobalId = IntentExtras.getStringExtra(data, "calendar_global_id");
            accountName = IntentExtras.getStringExtra(data, "account_name");
            accountType = IntentExtras.getStringExtra(data, "account_type");
            boolean isLocalAccount = CalendarUtils.isLocalAccount(accountName, accountType);
            // Hides the add button when there is no global id, when system separation is on, or
            // when the current account is local.
            if (TextUtils.isEmpty(calendarGlobalId) || SystemSeparationHelper.getInstance().isSystemSeparated() || isLocalAccount) {
                isHideAddBtn.setValue(true);
            }
            isEditMode = IntentExtras.getBooleanExtra(data, "edit_mode", false);
            isShare = IntentExtras.getBooleanExtra(data, "share_agenda", false);
            eventType = IntentExtras.getIntExtra(data, "event_type", EventEntity.EditType.GENERAL.getValue());
        }

        // The login state must be refreshed before loadDataAsync, because loadData reads
        // lastLoginState.
        checkLoginState();
        loadDataAsync();
    }

    /**
     * Runs on a pool thread through loadDataAsync. The filter steps run in order before the sort,
     * the sort runs before grouping, and each group keeps the sorted order.
     */
    @Override
    public void loadData() {
        CalendarAccountHelper.hideHeyTapCalendar(!lastLoginState);
        Logger2.info(TAG, "load data start...");
        // Holds the incoming selection; setValue marks a row checked when its calendar equals this
        // entity.
        CalendarEntity calendarEntity = new CalendarEntity();
        calendarEntity.setId(calendarId);
        calendarEntity.setAccountName(accountName);
        calendarEntity.setAccountType(accountType);
        calendarEntity.setLocalGlobalId(calendarGlobalId);
        // 获取所有日历数据
        List<CalendarEntity> allCalendars = null;
        allCalendars = ((CalendarRepository) model).queryCalendars(getApplication(), isEditMode, accountName, accountType);

        if (allCalendars == null) {
            allCalendars = new ArrayList<>();
        }
        // When editing a shared event, calendars with name "local account" and type
        // ACCOUNT_TYPE_HEYTAP are removed.
        if (isEditMode && isShare) {
            deleteLocalAccountCalendar(allCalendars);
        }
        // On fold-override devices, Google calendars are not offered for birthday, anniversary or
        // countdown events.
        if (CommonUtils.isFoldOverride() && isSpecialEventType()) {
            deleteGoogleCalendar(allCalendars);
        }

        // Keeps only the default calendar that matches the event type or current account, so at
        // most the matching defaults remain among the defaults.
        deleteOtherDefaultCalendar(allCalendars);
        allCalendars.sort(calendarEntityComparator);
        // Outside edit mode, the provider's own local account is dropped unless the provider is
        // the merged version; in edit mode while logged out on non-fold devices, only the first
        // default calendar stays.
        if (!isEditMode) {
            if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(getApplication())) {
                deleteCalendarProviderLocalAccount(allCalendars);
            }
        } else {
            if (!(AccountManager2.getInstance().isLoggedIn()) && !CommonUtils.isFoldOverride()) {
                hideAllCalendarExceptLocal(allCalendars);
            }
        }
        // Ordering of group headers: the ACCOUNT_TYPE_HEYTAP key is compared as "/", so it sorts
        // ahead of keys that start with a digit or letter, and two such keys compare equal; other
        // keys use plain string order.
        Map<String, List<CalendarEntity>> calendarMap = new TreeMap<>((lhs, rhs) -> {
            String tag = CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP;
            String leftMatch = lhs.equals(tag) ? "/" : null;
            String rightMatch = rhs.equals(tag) ? "/" : null;

            if (!TextUtils.isEmpty(leftMatch) && !TextUtils.isEmpty(rightMatch)) {//同时命中情况时的比较需要保持固定
                return leftMatch.compareTo(rightMatch);
            } else if (!TextUtils.isEmpty(leftMatch)) {//命中情况时，命中一直优先
                return leftMatch.compareTo(rhs);
            } else if (!TextUtils.isEmpty(rightMatch)) {
                return lhs.compareTo(rightMatch);
            }
            return lhs.compareTo(rhs);
        });
        // With nothing left, setValue is not called and mEventRefreshList keeps its previous
        // value.
        if (allCalendars.isEmpty()) {
            return;
        }
        // Calendars without write access are skipped, so read-only calendars never appear.
        for (CalendarEntity one : allCalendars) {
            /*有两种日历 Read：只有只读权限。Editable：包含写权限，所以只要包含写权限的都属于可编辑的日历*/
            if (!OPlusCalendarCustomization.Calendars.isReadableWriteableCalendar(one.getCalendarAccessLevel())) {
                continue;
            }
            String key;
            // On fold-override devices calendars fall into three groups: local, Google and a
            // localized "other" group; otherwise every non-local account name forms its own group.
            if (CommonUtils.isFoldOverride()) {
                if (OPlusCalendarCustomization.Accounts.isLocalAccount(one.getAccountName(), one.getAccountType())) {
                    key = CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP;
                } else {
                    if ("com.google".equals(one.getAccountType())) {
                        key = mGoogleName;
                    } else {
                        key = OPlusCalendarApplication.getApplicationInstance().getResources()
                                .getString(R.string.frequency_other_hint);
                    }
                }
            } else {
                if (OPlusCalendarCustomization.Accounts.isLocalAccount(one.getAccountName(), one.getAccountType())) {
                    key = CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP;
                } else {
                    key = one.getAccountName();
                }
            }
            // Adds the calendar to its group, creating the group list on first use, so every group
            // holds at least one calendar.
            if (calendarMap.containsKey(key)) {
                List<CalendarEntity> tmpList = calendarMap.get(key);
                tmpList.add(one);
            } else {
                List<CalendarEntity> list = new ArrayList<>();
                list.add(one);
                calendarMap.put(key, list);
            }
        }
        // The incoming selection is passed along so setValue can mark the checked row.
        setValue(calendarMap, calendarEntity);
    }

    /**
     * Queues loadData on the shared pool; its result reaches the UI only through setValue.
     */
    public void loadDataAsync() {
        DefaultPoolExecutor.getInstance().submit(this::loadData);
    }

    private boolean isSpecialEventType() {
        return eventType == EventEntity.EditType.BIRTHDAY.getValue() ||
                eventType == EventEntity.EditType.ANNIVERSARY.getValue() ||
                eventType == EventEntity.EditType.COUNTDOWN.getValue();
    }

    /**
     * Posts to the UI thread and turns the sorted groups into rows: one header per group followed
     * by its calendars, numbered from 1. The counts stored in accountCounts are written before
     * mEventRefreshList is set, so observers see matching counts.
     */
    public void setValue(final Map<String, List<CalendarEntity>> groups, final CalendarEntity localCalendar) {
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountManager2 accountManager2 = AccountManager2.getInstance();
                UserModel userModel = accountManager2.getUserModel(getApplication());
                ArrayList<BelongCalendarItem> itemsList = new ArrayList<>();
                for (Map.Entry<String, List<CalendarEntity>> entry : groups.entrySet()) {
                    String accountKey;
                    // The ACCOUNT_TYPE_HEYTAP group is shown under the user's nickname, or under
                    // the localized "local" text when there is no nickname.
                    if (CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP.equalsIgnoreCase(entry.getKey())) {
                        if (userModel != null && !TextUtils.isEmpty(userModel.getNickName())) {
                            accountKey = userModel.getNickName();
                        } else {
                            accountKey = getApplication().getResources().getString(R.string.local);
                        }
                    } else {
                        accountKey = entry.getKey();
                    }
                    // Header rows carry the display text as their account name. Calendar rows
                    // carry the raw group key, which is the key used for accountCounts.
                    BelongCalendarItem item = new BelongCalendarItem(TYPE_CALENDAR_ACCOUNT, accountKey, null, 0, false);
                    itemsList.add(item);
                    List<CalendarEntity> tmpList = entry.getValue();
                    // This may rewrite localCalendar before the rows are built, which moves the
                    // checked mark.
                    createNewCalendarAfter(localCalendar, tmpList);
                    int index = 0;
                    for (CalendarEntity secondItem : tmpList) {
                        index++;
                        // index is 1-based. With three calendars, the rows get 1, 2 and 3, and the
                        // row equal to localCalendar is checked.
                        BelongCalendarItem calendar = new BelongCalendarItem(TYPE_CALENDAR_NAME, entry.getKey(), secondItem, index, localCalendar.equals(secondItem));
                        itemsList.add(calendar);
                    }
                    // Stores the group size under the group key; the adapter reads it to place
                    // dividers and card backgrounds.
                    CalendarNameAdapter.accountCounts.put(entry.getKey(), index);
                }
                mEventRefreshList.setValue(itemsList);
            }
        });
    }

    /**
     * Returns the chosen row's calendar as the "data" parcelable in the result bundle.
     */
    public void backSave(BelongCalendarItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item.getCalendar());
        setResult(bundle);
    }

    /**
     * tmpList is never empty here, since each group is created with one entry. If the flag is set
     * and the group's last calendar has type ACCOUNT_TYPE_HEYTAP, that calendar's id, names and
     * global id are copied into localCalendar, so setValue checks it, and selectCreateNewCalendar
     * is set.
     */
    public void createNewCalendarAfter(CalendarEntity localCalendar, List<CalendarEntity> tmpList) {
        if (createNewCalendarAfter && CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP.equals(tmpList.get(tmpList.size() - 1).getAccountType())) {
            localCalendar.setId(tmpList.get(tmpList.size() - 1).getId());
            localCalendar.setAccountName(tmpList.get(tmpList.size() - 1).getAccountName());
            localCalendar.setAccountType(tmpList.get(tmpList.size() - 1).getAccountType());
            localCalendar.setLocalGlobalId(tmpList.get(tmpList.size() - 1).getLocalGlobalId());
            selectCreateNewCalendar = true;
        }
    }

    /**
     * Starts the repository login flow. The callback holds the view model weakly, so the flow does
     * not keep it alive.
     */
    public void login() {
        model.requestLogin(getApplication(), new LoginCallback(this));
    }

    /**
     * Clears the selected flag on SelectableCalendarItem entries in observableList, visiting every
     * element before the last.
     */
    public void onSelectionClicked() {
        for (int i = 0; i < observableList.size() - 1; i++) {
            MultiItemViewModel itemViewModel = observableList.get(i);
            if (itemViewModel instanceof SelectableCalendarItem) {
                SelectableCalendarItem selectableItem = (SelectableCalendarItem) itemViewModel;
                selectableItem.selected.set(false);
            }
        }
    }


    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCalendarGlobalID() {
        return calendarGlobalId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public boolean getIsEditMode() {
        return isEditMode;
    }

    public boolean getIsShare() {
        return isShare;
    }
    /**
     * Removes every calendar whose account type is "com.google"; a null list is ignored.
     */
    public void deleteGoogleCalendar(List<CalendarEntity> allCalendarEntityList) {
        if (allCalendarEntityList != null) {
            allCalendarEntityList.removeIf(calendarEntity -> {
                return calendarEntity.getAccountType().equals("com.google");
            });
        }
    }
    /**
     * Holds the view model through a WeakReference and does nothing once it has been collected.
     */
    public static class LoginCallback implements ResultCallback {

        public final WeakReference<BelongCalendarViewModel> viewModelRef;

        public LoginCallback(BelongCalendarViewModel viewModel) {
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void onSuccess(Object o) {
            BelongCalendarViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                // postValue lets this be called from any thread.
                viewModel.startCreateCalendar.postValue(true);
            }
        }

        @Override
        public void onFailed(int i, String s) {

        }
    }
    /**
     * Returns the value of createCalendarEntity as the "data" parcelable; it is null if that value
     * was never set.
     */
    public void backSave() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", createCalendarEntity.getValue());
        setResult(bundle);
    }

    /**
     * Reduces the list to its first default calendar. If there is no default calendar, the list is
     * left unchanged.
     */
    public void hideAllCalendarExceptLocal(List<CalendarEntity> allCalendars) {
        if (allCalendars == null) {
            return;
        }
        Iterator<CalendarEntity> iterator = allCalendars.iterator();
        List<CalendarEntity> list = new ArrayList<>();
        while (iterator.hasNext()) {
            CalendarEntity calendarEntity = iterator.next();
            if (DefaultCalendarUtils.isDefaultCalendar(calendarEntity)) {
                list.add(calendarEntity);
                break;
            }
        }
        if (list.size() > 0) {
            allCalendars.clear();
            allCalendars.addAll(list);
        }
    }
    /**
     * Removes entries whose account name, account type and display name match the provider's local
     * account. Null entries are kept.
     */
    public void deleteCalendarProviderLocalAccount(List<CalendarEntity> allCalendarEntityList) {
        allCalendarEntityList.removeIf(calendarEntity -> {
            if (calendarEntity == null) {
                return false;
            }
            return (calendarEntity.getAccountName().equals("local account") && calendarEntity.getAccountType().equals("LOCAL")
                    && calendarEntity.getCalendarDisplayName().equals("local account"));
        });
    }
    /**
     * Picks the default calendar to keep, checking birthday first, then anniversary, then
     * countdown, from the event type or from the current account name; all other cases keep "local
     * account".
     */
    public void deleteOtherDefaultCalendar(List<CalendarEntity> allCalendars) {
        if (EventEntity.EditType.BIRTHDAY.getValue() == eventType || "oplus_new_birthday_default_calendar"
                .equals(accountName)) {
            deleteOtherDefaultCalendar(allCalendars, "oplus_new_birthday_default_calendar");
        } else if (EventEntity.EditType.ANNIVERSARY.getValue() == eventType ||
                "oplus_anniversary_default_calendar".equals(accountName)) {
            deleteOtherDefaultCalendar(allCalendars, "oplus_anniversary_default_calendar");
        } else if (EventEntity.EditType.COUNTDOWN.getValue() == eventType ||
                "oplus_countdown_default_calendar".equals(accountName)) {
            deleteOtherDefaultCalendar(allCalendars, "oplus_countdown_default_calendar");
        } else {
            deleteOtherDefaultCalendar(allCalendars, "local account");
        }
    }
    /**
     * Removes each default calendar whose account name or display name differs from
     * defaultCalendar. The cast requires every element to be a CalendarOrm.
     */
    public void deleteOtherDefaultCalendar(List<CalendarEntity> allCalendars, String defaultCalendar) {
        if (allCalendars != null) {
            Iterator<CalendarEntity> iterator = allCalendars.iterator();
            while (iterator.hasNext()) {
                CalendarOrm calendarOrm = (CalendarOrm) iterator.next();
                if (DefaultCalendarUtils.isDefaultCalendar(calendarOrm)) {
                    if (!TextUtils.equals(calendarOrm.getAccountName(), defaultCalendar) || !TextUtils.equals(calendarOrm.getCalendarDisplayName(), defaultCalendar)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
    /**
     * Each element must be a CalendarOrm; only exact matches on both name and type are removed.
     */
    public void deleteLocalAccountCalendar(List<CalendarEntity> allCalendars) {
        if (allCalendars != null) {
            Iterator<CalendarEntity> iterator = allCalendars.iterator();
            while (iterator.hasNext()) {
                CalendarOrm calendarOrm = (CalendarOrm) iterator.next();
                if (TextUtils.equals(calendarOrm.getAccountName(), "local account") && TextUtils.equals(calendarOrm.getAccountType(), OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)) {
                    iterator.remove();
                }
            }
        }
    }
    /**
     * Dismisses any dialog shown by the base class after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}

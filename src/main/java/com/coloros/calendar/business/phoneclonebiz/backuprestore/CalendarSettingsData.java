/*
 * Plain holder whose public instance fields are the backup's attributes: CalendarSettingXML reads
 * and writes them by reflection under their own names, so renaming a field leaves the attribute
 * older backups hold for it unread. The initial values are what a restored object keeps when an
 * attribute is absent; boolean and int fields without one start at false and 0.
 */
package com.coloros.calendar.business.phoneclonebiz.backuprestore;

/**
 * The calendar settings that phone clone carries from one phone to the other. The tri-state ints
 * are 1 = on, 2 = off, 0 = not in the backup (the restore leaves those settings untouched).
 */
public class CalendarSettingsData {
    public boolean mDataEnable;
    public int mdefaultReminder = 15;
    public String mWeekStartDay = "0";
    public boolean weatherInfo = true;
    public int mBirthdaysAnniversaries = -1;
    public boolean mBirthdayNeedUpdate;
    public boolean mTravelInfo;
    public boolean mHotelInfo;
    public boolean mMovieInfo;
    public boolean mCreditInfo;
    public boolean mBreenoStatmentChecked;
    public boolean mHoliday = true;
    public boolean mShowSubscribed = true;
    public int mSubscribedRecommend;
    public boolean mInformationFlow = true;
    public boolean mInfomationFlowRejected;
    public boolean mOpenSubscribeAndAsync = true;
    public int mAllDayAgenda = -540;
    public float mDefaultCellHeight = 90;
    public boolean mSpecialHoliday = true;
    public String mBirthdaysAnniversariesCountdownsReminders;
    public String mAllDayReminders;
    public String mDefaultReminders;
    public boolean mShowTodo;
    public int mFilterShowTodo;
    public int mInternationalHoliday;
    public boolean isTodayHistorySubscribed;
    public int mContentPromotion;
    public boolean isAgreeMapPrivacy = true;
    public String mSubscribedCards;
    public int mSuggestEventSwitch;
    public int mWeekAndScheduleSwitch;
    public boolean mContactsBirthday;
    public boolean mHomeTzEnabled;

    /**
     * Prints the class name followed by the field map, in the form {name=value, ...}.
     */
    @Override
    public String toString() {
        return "CalendarSettingsData" + CalendarSettingXML.fieldValues(this);
    }
}

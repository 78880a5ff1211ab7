package com.coloros.calendar.foundation.databasedaolib.contract;

import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Tells the app's own calendars and accounts apart from those of other accounts. The app's
 * calendars belong to the HeyTap account type or to the "LOCAL" type, and its built-in calendars
 * are known by account name.
 */
public final class OPlusCalendarCustomization {
    private static final String ACCOUNT_TYPE_LOCAL = "LOCAL";

    private OPlusCalendarCustomization() {
    }

    /** Whether the uri belongs to the local provider; a null uri gives defaultValue. */
    public static boolean isLocalCalendarUri(Uri uri, boolean defaultValue) {
        return uri == null ? defaultValue : CalendarContractOPlus.isLocalCalendar(uri);
    }

    public static boolean isLocalCalendarUri(String uri, boolean defaultValue) {
        return isLocalCalendarUri(uri == null ? null : Uri.parse(uri), defaultValue);
    }

    public static String getAuthorityByIsLocal(boolean isLocal) {
        return CalendarContractOPlus.getAuthority(isLocal);
    }

    public static final class Accounts {
        public static final String ACCOUNT_TYPE_HEYTAP = CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP;

        /** An account of the app itself: HeyTap or LOCAL type, whatever its name. */
        public static boolean isLocalAccount(String accountName, String accountType) {
            return ACCOUNT_TYPE_HEYTAP.equals(accountType) || ACCOUNT_TYPE_LOCAL.equals(accountType);
        }

        public static boolean isHeytapAccount(String accountType) {
            return ACCOUNT_TYPE_HEYTAP.equals(accountType);
        }

        public static boolean isExchangeAccount(String accountType) {
            return accountType != null && accountType.contains(".exchange");
        }
    }

    public static final class Calendars {
        private static boolean isLocal(String accountName, String name, String accountType) {
            return name.equals(accountName) && Accounts.isLocalAccount(accountName, accountType);
        }

        public static boolean isLocalDefaultCalendar(String accountName, String accountType) {
            return isLocal(accountName, "local account", accountType);
        }

        /** The default calendar that the system store keeps for the device itself. */
        public static boolean isAndroidDefaultCalendar(String accountName, String accountType) {
            return "local account".equals(accountName) && ACCOUNT_TYPE_LOCAL.equals(accountType);
        }

        /** Contact birthdays. */
        public static boolean isLocalBirthdayCalendar(String accountName, String accountType) {
            return isLocal(accountName, "birthday@localhost", accountType);
        }

        /** Service events (travel, tickets...). */
        public static boolean isLocalServiceCalendar(String accountName, String accountType) {
            return isLocal(accountName, "service@localhost", accountType);
        }

        public static boolean isLocalSharedCalendar(String accountName, String accountType) {
            return isLocal(accountName, "shared@localhost", accountType);
        }

        public static boolean isLocalOfflineCalendar(String accountName, String accountType) {
            return isLocal(accountName, "offline_no_edit@localhost", accountType);
        }

        /** Birthdays that the user enters in the app. */
        public static boolean isNewBirthdayCalendar(String accountName, String accountType) {
            return isLocal(accountName, "oplus_new_birthday_default_calendar", accountType);
        }

        public static boolean isAnniversariesCalendar(String accountName, String accountType) {
            return isLocal(accountName, "oplus_anniversary_default_calendar", accountType);
        }

        public static boolean isExchangeCalendar(String accountType) {
            return Accounts.isExchangeAccount(accountType);
        }

        /** Contributor access or more lets events be written. */
        public static boolean isReadableWriteableCalendar(Integer accessLevel) {
            return accessLevel != null && accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR;
        }
    }
}

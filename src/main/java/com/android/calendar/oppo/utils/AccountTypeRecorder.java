/*
 * Collects account-type strings into one shared instance and reports them as a map holding a
 * comma-joined list and its size. Empty or null types are never stored. Adds and reads lock the
 * same instance, so a report never sees a set that is halfway through an add.
 */
package com.android.calendar.oppo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Remembers the types of the non-local accounts that hold calendars, for the accounts statistic.
 */
public class AccountTypeRecorder {
    /**
     * Volatile so that the unlocked first check in getInstance sees an instance fully built by
     * another thread.
     */
    private static volatile AccountTypeRecorder sInstance;

    /**
     * A sorted set drops repeats and keeps a fixed order: adding "b", "a", "a" reports "a,b" with
     * count 2.
     */
    private final TreeSet<String> mAccountTypes = new TreeSet<>();

    private AccountTypeRecorder() {
    }

    public static AccountTypeRecorder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountTypeRecorder.class) {
                if (sInstance == null) {
                    sInstance = new AccountTypeRecorder();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addAccountType(String accountType) {
        if (!TextUtils.isEmpty(accountType)) {
            mAccountTypes.add(accountType);
        }
    }

    /** The recorded types, comma separated, and their count. */
    public synchronized Map<String, String> getAccountsInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("account_types", TextUtils.join(",", mAccountTypes));
        info.put("account_count", String.valueOf(mAccountTypes.size()));
        return info;
    }
}

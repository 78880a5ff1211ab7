/*
 * Keeps one process-wide instance that resolves an account type to its authenticator's label once
 * and then serves it from a map. The lookup scans the installed authenticators, reads the label
 * from the owning package's resources, and caches whatever result it ends with.
 */
package com.android.calendar.oppo.utils;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

/**
 * Names an account type as its authenticator labels it (e.g. "Exchange" for com.android.exchange).
 */
public class AccountTypeHelper {
    private static final String TAG = "AccountTypeHelper";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile AccountTypeHelper sInstance;

    private final Context mContext;
    private final Map<String, String> mLabels = new HashMap<>();

    private AccountTypeHelper(Context context) {
        // Holds the application context so the singleton does not keep an activity alive, and
        // keeps the passed context only when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AccountTypeHelper getInstance(Context context) {
        // Only the first caller's context is used, and later ones are ignored.
        if (sInstance == null) {
            synchronized (AccountTypeHelper.class) {
                if (sInstance == null) {
                    sInstance = new AccountTypeHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** The authenticator's label, or the type itself when no authenticator of that type is installed. */
    public synchronized String getDisplayLabel(String accountType) {
        // The method is synchronized, so the plain HashMap is never read and written at the same
        // time.
        String label = mLabels.get(accountType);
        if (label != null) {
            return label;
        }
        label = accountType;
        for (AuthenticatorDescription desc : AccountManager.get(mContext).getAuthenticatorTypes()) {
            if (desc.type.equals(accountType)) {
                try {
                    // labelId is a resource id inside the authenticator's own package, so it
                    // resolves only against that package's resources.
                    label = mContext.getPackageManager().getResourcesForApplication(desc.packageName)
                            .getString(desc.labelId);
                } catch (PackageManager.NameNotFoundException | android.content.res.Resources.NotFoundException e) {
                    Logger2.warn(TAG, "getDisplayLabel, no label for " + accountType);
                }
                // Stops at the first matching authenticator.
                break;
            }
        }
        // Fallbacks are cached too, so an authenticator installed later is not seen while this
        // instance lives.
        mLabels.put(accountType, label);
        return label;
    }
}

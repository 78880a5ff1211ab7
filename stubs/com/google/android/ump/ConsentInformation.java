// Stand-in for Google's User Messaging Platform (com.google.android.ump): the consent state, kept in
// the app's preferences; reset clears it.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final int UNKNOWN = 0;

    private static final String PREFS = "ump_consent";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return prefs.getInt(KEY_STATUS, UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public void reset() {
        prefs.edit().remove(KEY_STATUS).apply();
    }
}

// Stands in for the browser tools SDK's PrefsProvider (prefs): hands out the app's shared preferences by name.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsProvider {
    private static final PrefsProvider INSTANCE = new PrefsProvider();

    private PrefsProvider() {
    }

    public static PrefsProvider getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}

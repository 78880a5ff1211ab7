/*
 * Fills a preference screen from an XML resource when the fragment is created and writes a trace
 * line from its setup and change callbacks; it stores no values itself.
 */
package com.heytap.browser.tools.server;

import log.Logger2;
import com.oplus.calendar.R;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.util.HashMap;

public class ServerEnvDebugFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    public ServerEnvDebugFragment() {

    }

    @Override
    public void onCreate(Bundle state) {

        super.onCreate(state);

        // The resource has to be added first, because getPreferenceScreen returns null until a
        // hierarchy has been set.
        addPreferencesFromResource(R.xml.browser_tools_server_env_prefrence);
        setupPreferences(getPreferenceScreen());
    }

    public final void setupPreferences(PreferenceScreen screen) {
        getActivity();

        new HashMap<>();
        Logger2.trace("ServerEnvDebugFragment");
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Logger2.trace("ServerEnvDebugFragment");
        return false;
    }
}

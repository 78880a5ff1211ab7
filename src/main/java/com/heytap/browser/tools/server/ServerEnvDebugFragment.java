package com.heytap.browser.tools.server;

import debug.AppDebugHooks;
import resources.ResourceIds;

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

        // The XML must be added first, because setupPreferences receives the screen that this call
        // fills.
        addPreferencesFromResource(ResourceIds.browser_tools_server_env_prefrence);
        setupPreferences(getPreferenceScreen());
    }

    public final void setupPreferences(PreferenceScreen screen) {
        getActivity();

        new HashMap<>();
        AppDebugHooks.trace();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppDebugHooks.trace();
        return false;
    }
}

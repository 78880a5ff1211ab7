/*
 * Shows the server environment debug preferences: onCreate builds ServerEnvDebugFragment from its
 * class name and puts it in place of the activity's root content view, and both creation and back
 * presses write a trace line.
 */
package com.heytap.browser.tools.server;

import log.Logger2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class ServerEnvDebugActivity extends PreferenceActivity {

    public ServerEnvDebugFragment fragment;

    public final void debugTrace() {
        Logger2.trace("ServerEnvDebugActivity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        debugTrace();
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        debugTrace();

        String ffc = ServerEnvDebugFragment.class.getName();
        // Fragment.instantiate needs the public no-argument constructor; the class name also
        // serves as the fragment's tag.
        fragment = (ServerEnvDebugFragment) Fragment.instantiate(this,ffc, null);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, fragment, ffc);
        ft.commit();
    }

    public ServerEnvDebugActivity() {
    }
}

/*
 * Hosts a RingtoneFragment, which receives the launching Intent as a parcelable argument under the
 * key "intent". The activity passes activity results on to that fragment, and the toolbar home
 * action closes the screen.
 */
package com.android.calendar.oppo.alertsettings.ringtoneselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.coloros.support.BaseFragmentActivity;
import com.oplus.calendar.R;

public class RingtoneSettingsActivity extends BaseFragmentActivity {
    public RingtoneFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_settings);
        Intent intent = getIntent();
        // Without a launching intent there is nothing to configure, so the activity closes before
        // any fragment is created.
        if (intent == null) {
            finish();
            return;
        }
        this.fragment = new RingtoneFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        this.fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment before the base class handles them.
        this.fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

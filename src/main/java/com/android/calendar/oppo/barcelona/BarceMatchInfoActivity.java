/*
 * Shows a MatchInfoFragment for the EventInfo carried by the launching Intent, under a toolbar
 * titled with the event-info string. onCreate sets the layout, builds the toolbar and action bar,
 * and then attaches the fragment. Activity results go to the base class first and then to the
 * fragment.
 */
package com.android.calendar.oppo.barcelona;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.oppo.agenda.event.EventInfo;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.support.BaseActivity;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import matchinfo.MatchInfoFragment;

public class BarceMatchInfoActivity extends BaseActivity {
    public MatchInfoFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barce_match_info);
        initToolbar();
        initFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.fragment.onActivityResult(requestCode, resultCode, data);
    }

    public final void initFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            // A true no_anim extra turns off the transition animation.
            if (IntentExtras.getBooleanExtra(intent, "no_anim", false)) {
                overridePendingTransition(0, 0);
            }
            // Reuses a fragment already in the container, for example one the fragment manager
            // restored after recreation, so no second copy is added.
            this.fragment = (MatchInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
            if (this.fragment == null) {
                FragmentTransaction f = getSupportFragmentManager().beginTransaction();
                // If the event_info extra is absent, newInstance receives null.
                this.fragment = MatchInfoFragment.newInstance((EventInfo) intent.getParcelableExtra("event_info"));
                f.replace(R.id.content_view, this.fragment);
                f.commit();
            }
        }
    }

    public final void initToolbar() {
        setSupportActionBar((COUIToolbar) findViewById(R.id.toolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(14);
            // Title and navigation setup run only when the toolbar has become the action bar.
            initActionBar(getIntent());
        }
    }

    public final void initActionBar(Intent intent) {
        NavigateUtils.initNavigateTitle(this, intent);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Sets the title after NavigateUtils has run, so this fixed string is the title that
            // remains.
            actionBar.setTitle(R.string.event_info);
        }
    }
}

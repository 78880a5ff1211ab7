/*
 * Hosts MultiSelectionFragment in fragment_container. On back it has the fragment commit the
 * selection as the activity result.
 */
package com.android.calendar.oppo.selection;

import android.os.Bundle;

import com.coloros.support.BaseActivity;
import com.oplus.calendar.R;

public class MultiSelectionActivity extends BaseActivity {
    public MultiSelectionFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        fragment = new MultiSelectionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // This runs before super so the result is set before the activity finishes.
        if (fragment != null) {
            fragment.saveSelection();
        }
        super.onBackPressed();
    }
}

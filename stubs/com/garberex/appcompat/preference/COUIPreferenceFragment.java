// Stands in for the maker's UI kit (not served): AndroidX's PreferenceFragmentCompat.
package com.garberex.appcompat.preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {

    /** Subclasses add their preferences after calling this; the kit adds none of its own. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}

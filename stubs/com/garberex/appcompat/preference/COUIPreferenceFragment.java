// Stands in for the maker's UI kit (not served): AndroidX's PreferenceFragmentCompat.
package com.garberex.appcompat.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {
}

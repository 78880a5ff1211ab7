/*
 * Preference category whose title can opt out of all-caps through a styleable attribute, which the
 * constructor reads once.
 */
package com.android.calendar.oppo.alertsettings.ringtoneselect;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreferenceCategory;

import com.oplus.calendar.R;

public class SettingsColorPreferenceCategory extends COUIPreferenceCategory {
    public boolean allCaps = true;

    public SettingsColorPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsColorPreferenceCategory);
        // Reads index 0 of the styleable; when the attribute is missing, all-caps stays on.
        this.allCaps = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs on every bind after the base binding, so the title's caps setting is turned off
        // after that binding has run.
        if (!this.allCaps) {
            ((TextView) holder.findViewById(android.R.id.title)).setAllCaps(false);
        }
    }
}

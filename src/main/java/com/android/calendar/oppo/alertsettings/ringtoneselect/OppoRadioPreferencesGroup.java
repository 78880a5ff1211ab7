/*
 * Turns a preference category into a single-choice list of COUIMarkPreference rows that also
 * tracks a small state number for the checked row. addPreference wraps each incoming preference in
 * a mark row wired back to this group. Clicks pass through onPreferenceClick to
 * setCheckedPreference, which unchecks the previous row, checks the new one, calls the change
 * listener and reports the state to stateListener. The checked row and the state are shared
 * fields, and updateChecked(false) clears the checked row so the next choice starts with no
 * previous row.
 */
package com.android.calendar.oppo.alertsettings.ringtoneselect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIMarkPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;

import app.system.FastClickUtils;

public class OppoRadioPreferencesGroup extends COUIPreferenceCategory implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public OnStateChangeListener stateListener;
    /**
     * Set to 0, 1 or 2 by setCheckedPreference; setState can store any value, and a later
     * selectPreference on a group with no checked row reports that stored value unchanged.
     */
    public int state;

    /**
     * The row currently checked, or null; setCheckedPreference and getCheckedIndex compare it by
     * identity.
     */
    public COUIMarkPreference checkedPreference;

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    public OppoRadioPreferencesGroup(Context context) {
        this(context, null);
    }

    public OppoRadioPreferencesGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedPreference = null;
        state = 0;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Accepts every value change reported by the mark rows.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The cast holds for rows added through addPreference, which only adds COUIMarkPreference
        // rows wired to this listener.
        COUIMarkPreference newCheckedPreference = (COUIMarkPreference) preference;
        // When FastClickUtils.isFastClick reports true for the row already checked, the row is
        // only re-checked, with the state unchanged and no listener called. Any other click
        // selects with needCallListener false, so clicking the checked row again advances its
        // state.
        if (!FastClickUtils.isFastClick() || this.checkedPreference != newCheckedPreference) {
            setCheckedPreference(newCheckedPreference, false);
        } else {
            updateChecked(true);
        }
        return true;
    }

    public int getCheckedIndex() {
        int index = -1;
        int count = getPreferenceCount();
        // Identity search; returns -1 when nothing is checked, e.g. after updateChecked(false).
        for (int i = 0; i < count; i++) {
            if (this.checkedPreference == getPreference(i)) {
                return i;
            }
        }
        return index;
    }

    @Override
    public boolean addPreference(Preference preference) {
        Context context = getContext();
        // The given preference is never added itself; its title, icon, key and summary are copied
        // into a new mark row, so later changes to the original do not reach the list.
        COUIMarkPreference radioPreference = new COUIMarkPreference(context);
        radioPreference.setTitle(preference.getTitle());
        radioPreference.setIcon(preference.getIcon());
        radioPreference.setKey(preference.getKey());
        radioPreference.setSummary(preference.getSummary());
        radioPreference.setOnPreferenceClickListener(this);
        radioPreference.setOnPreferenceChangeListener(this);
        radioPreference.setChecked(false);
        return super.addPreference(radioPreference);
    }

    public void selectPreference(int position, boolean needCallListener) {
        int count = getPreferenceCount();
        // A position outside 0..count-1 is ignored without error.
        if (position >= 0 && position < count) {
            setCheckedPreference((COUIMarkPreference) getPreference(position), needCallListener);
        }
    }

    public void updateChecked(boolean check) {
        if (this.checkedPreference != null) {
            this.checkedPreference.setChecked(check);
            // Unchecking also forgets the row, so getCheckedIndex returns -1 and the next
            // selection has no previous row to uncheck.
            if (!check) {
                this.checkedPreference = null;
            }
        }
    }

    public final void setCheckedPreference(COUIMarkPreference radioChosen, boolean needCallListener) {
        // Skips null, and with needCallListener true skips the row already checked, so
        // selectPosition on the current row neither advances the state nor notifies.
        if (!(radioChosen == null || (needCallListener && this.checkedPreference == radioChosen))) {
            if (this.checkedPreference != null) {
                int i;
                if (this.checkedPreference == radioChosen) {
                    // Choosing the checked item again moves its state 0 -> 1, 1 -> 2, 2 -> 1
                    i = this.state;
                    if (i == 0) {
                        this.state = 1;
                    } else if (i == 1) {
                        this.state = 2;
                    } else if (i == 2) {
                        this.state = 1;
                    }
                    this.checkedPreference.setChecked(true);
                    callChangeListener(this.checkedPreference);
                    if (this.stateListener != null) {
                        this.stateListener.onStateChanged(this.state);
                    }
                    return;
                }
                // Switching rows: the old row is unchecked and reported while the state is 0, then
                // the state restarts at 1. For example, with A checked at state 2, choosing B
                // reports A and then B, and stateListener gets 1.
                this.state = 0;
                this.checkedPreference.setChecked(false);
                callChangeListener(this.checkedPreference);
                this.state = 1;
            }
            // A click always starts a newly checked row at state 1. With needCallListener true and
            // no previous row, the stored state is kept.
            if (!needCallListener) {
                this.state = 1;
            }
            this.checkedPreference = radioChosen;
            this.checkedPreference.setChecked(true);
            callChangeListener(this.checkedPreference);
            if (this.stateListener != null) {
                this.stateListener.onStateChanged(this.state);
            }
        }
    }

    public void setStateListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setState(int state) {
        this.state = state;
    }
}

/*
 * Shows a checkbox list built from the "values" extra and returns the chosen positions, as
 * strings, under "indexs". onCreate calls readIntentParams before addOptionPreferences because
 * that call fills values, indexes and selectedKeys. The boxes start checked for positions listed
 * in "indexs". onPreferenceChange keeps selectedKeys in step with the boxes and caps the count at
 * maxSelection. commitResult runs on home, back, onStop and from the activity; it sorts the keys
 * in descending numeric order, uses "0" for an empty selection, sets the result and, when the
 * launching intent has an "action" extra, also sends the same intent as a local broadcast.
 */
package com.android.calendar.oppo.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.android.calendar.oppo.preferences.OppoCheckBoxPreference;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.support.BasePreferenceFragment;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.ui.message.MessageHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import log.Logger2;

public class MultiSelectionFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {
    /**
     * Entry 0 never gets a checkbox; position 0 is used only as the empty-selection fallback key.
     */
    public ArrayList<String> values;
    public ArrayList<Integer> indexes;
    public PreferenceCategory optionsCategory;
    public Type type;
    /**
     * Replaced by a positive "reminder" extra; zero or a negative value keeps 5.
     */
    public int maxSelection = 5;
    /**
     * for preference selected keys
     */
    public ArrayList<String> selectedKeys = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentParams(requireActivity().getIntent());
        addPreferencesFromResource(R.xml.multi_selection_normal);
        addOptionPreferences();
    }

    /**
     * The type from the intent picks the title, and OTHER falls to the reminder label; the title
     * is also set on the activity.
     */
    @Override
    public String getTitle() {
        String title;
        if (type.equals(Type.ALLDAY)) {
            title = getString(R.string.all_day_agenda);
        } else if (type.equals(Type.GENERAL)) {
            title = getString(R.string.agenda);
        } else if (type.equals(Type.BIRTHDAY)) {
            title = getString(R.string.birthdays_anniversaries_countdowns);
        } else {
            title = getString(R.string.reminder_label_text);
        }

        if (getActivity() != null) {
            getActivity().setTitle(title);
        }

        return title;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The result is committed before finishing so the caller receives it.
                commitResult();
                requireActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the box's new checked state.
        boolean change = (Boolean) newValue;
        if (preference instanceof OppoCheckBoxPreference) {
            if (change) {
                // The "0" fallback is removed before counting so it never takes a slot. For
                // example, with maxSelection 5 and five keys already selected, checking a sixth
                // shows the toast, and returning false keeps that box unchecked.
                selectedKeys.remove(String.valueOf(0));
                if (selectedKeys.size() >= maxSelection) {
                    MessageHelper.postToast(String.format(getString(R.string.remind_max_x), maxSelection));
                    return false;
                }
                selectedKeys.add(preference.getKey());
            } else {
                selectedKeys.remove(preference.getKey());
            }
        }
        return true;
    }

    @Override
    public void onBackPress() {
        commitResult();
    }

    /**
     * Adds one checkbox for each values position from 1 upward, checked when that position is in
     * indexes; the fragment listens to each one.
     */
    public final void addOptionPreferences() {
        optionsCategory = (PreferenceCategory) findPreference("options_category");
        if (optionsCategory != null) {
            for (int i = 1; i < values.size(); i++) {
                OppoCheckBoxPreference preference = new OppoCheckBoxPreference(getContext(), values.get(i), i);
                preference.setOnPreferenceChangeListener(this);
                if (indexes.contains(i)) {
                    preference.setChecked(true);
                } else {
                    preference.setChecked(false);
                }
                optionsCategory.addPreference(preference);
            }
        }
    }

    /**
     * Commits the current selection as the activity result.
     */
    public void saveSelection() {
        commitResult();
    }

    public final void readIntentParams(Intent intent) {
        if (intent != null) {
            values = IntentExtras.getStringArrayListExtra(intent, "values");
            indexes = IntentExtras.getIntegerArrayListExtra(intent, "indexs");
            type = (Type) IntentExtras.getSerializableExtra(intent, "type");
            // A zero or negative "reminder" leaves maxSelection unchanged.
            int temp = IntentExtras.getIntExtra(intent, "reminder", 0);
            if (temp > 0) {
                maxSelection = temp;
            }
            // On bad extras, for example more indexes than values, the activity is told to finish,
            // and empty lists are put in place so addOptionPreferences adds nothing and later
            // calls don't hit null.
            if (values == null || indexes == null || values.size() < indexes.size()) {
                Logger2.info("MultiSelectionActivity", "MultiSelectionActivity params error.");
                requireActivity().finish();
                values = new ArrayList<String>();
                indexes = new ArrayList<Integer>();
                return;
            }

            // Positions below 1 are not kept as selected keys, so a caller's 0 does not count
            // toward the limit.
            for (Integer integer : indexes) {
                if (integer >= 1) {
                    selectedKeys.add(String.valueOf(integer));
                }
            }
            Logger2.info("MultiSelectionActivity", "indexs " + indexes + " " + selectedKeys);
        }
    }

    /**
     * Sorts the selected keys in descending order and sets them as the activity result.
     */
    public final void commitResult() {
        if (selectedKeys.size() == 0) {
            // fall back to index 0 when nothing is selected
            selectedKeys.add(String.valueOf(0));
        }
        // must sort
        Collections.sort(selectedKeys, new Comparator<String>() {
            @Override
            public int compare(String rhs, String lhs) {
                int left = 0;
                int right = 0;
                try {
                    left = Integer.parseInt(rhs);
                    right = Integer.parseInt(lhs);

                } catch (NumberFormatException e) {
                    Logger2.warn("MultiSelectionActivity", "Collections.sort NumberFormatException:" + e.getMessage());
                    return 0;
                }
                return right - left;
            }
        });
        if (getActivity() != null) {
            Intent intent = new Intent();
            // The "action" extra marks callers that also expect a local broadcast.
            boolean local = getActivity().getIntent().hasExtra("action");
            intent.putStringArrayListExtra("indexs", selectedKeys);
            // The result is set again on every commit, so the last commit before finishing is the
            // one returned.
            getActivity().setResult(Activity.RESULT_OK, intent);
            if (local) {
                intent.setAction(getActivity().getIntent().getStringExtra("action"));
                // Only receivers registered with LocalBroadcastManager for that action receive the
                // broadcast.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Committing here sets the result even when the screen is left by some way other than back or
     * home.
     */
    @Override
    public void onStop() {
        commitResult();
        super.onStop();
    }

    /**
     * Chooses the title that getTitle shows.
     */
    public enum Type {
        ALLDAY, GENERAL, BIRTHDAY, OTHER
    }
}

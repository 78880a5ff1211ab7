/*
 * Backs a home time zone setting with a jump preference and a list of cities. The chosen time zone
 * is stored in the preference's SharedPreferences under "preferences_tz_override", with a resource
 * string as the default. getCurrentCityDisplayName matches the saved value against each city's
 * time zone value to find a display name. Until setPreference is called, reads return the default,
 * saves are dropped and the preference setters do nothing.
 */
package com.android.calendar.oppo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimeZonePreferenceHelper {

    public Context context;

    public COUIJumpPreference preference;

    public List<CityEntity> cities = new ArrayList<>();

    public TimeZonePreferenceHelper(Context context) {
        this.context = context;
    }


    /**
     * Returns the first city with a matching id, or null when none matches or the list is null.
     */
    public CityEntity findCityById(int cityId) {
        if (cities != null) {
            for (CityEntity city : cities) {
                if (city.getCityId() == cityId) {
                    return city;
                }
            }
        }

        return null;
    }

    public List<CityEntity> getCities() {
        return cities;
    }

    public String getCurrentCityDisplayName() {
        String timezoneName = getSavedTimeZone();
        // Returns the GMT display name of the first city whose time zone value equals the saved
        // one, or null when none does.
        for (CityEntity city : cities) {
            if (Objects.equals(city.getTimeZoneValue(), timezoneName)) {
                return city.getGmtDisplayName();
            }
        }
        return null;
    }


    public Preference getPreference() {
        return preference;
    }

    public String getSavedTimeZone() {
        if (preference != null && preference.getSharedPreferences() != null) {
            // The resource default is returned when the key has never been saved.
            return preference.getSharedPreferences().getString("preferences_tz_override", context.getString(R.string.preferences_home_tz_default));
        }
        return context.getString(R.string.preferences_home_tz_default);
    }

    public void saveTimeZone(String timeZone) {
        if (preference != null && preference.getSharedPreferences() != null) {
            SharedPreferences.Editor editor = preference.getSharedPreferences().edit();
            editor.putString("preferences_tz_override", timeZone);
            // commit writes to storage synchronously on the calling thread; its boolean result is
            // ignored.
            editor.commit();
        }
    }

    public void setCities(List<CityEntity> cities) {
        this.cities = cities;
    }

    public void setPreferenceClickListener(Preference.OnPreferenceClickListener listener) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    public void setPreference(COUIJumpPreference preference) {
        this.preference = preference;
    }

    /**
     * Passes the text to the preference's setAssignment. Nothing happens when no preference is
     * set.
     */
    public void setAssignment(String assignment) {
        COUIPreference assignmentPreference = preference;
        if (assignmentPreference != null) {
            assignmentPreference.setAssignment(assignment);
        }
    }

    public void setPreferenceVisible(boolean visible) {
        if (preference != null) {
            preference.setVisible(visible);
        }
    }
}

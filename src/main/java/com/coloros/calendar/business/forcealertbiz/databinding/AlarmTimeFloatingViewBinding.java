/*
 * Inflates the alarm_time_floating_view layout and binds its LinearLayout root plus the two
 * TextViews alarm_time and date_week_text. Both inflate overloads lead into bind, which checks
 * alarm_time before date_week_text and throws NullPointerException naming the first id it cannot
 * find, so a returned binding never holds a null field.
 */
package com.coloros.calendar.business.forcealertbiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class AlarmTimeFloatingViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView alarmTime;

  public final TextView dateWeekText;

  private AlarmTimeFloatingViewBinding(LinearLayout rootView,
      TextView alarmTime, TextView dateWeekText) {
    this.rootView = rootView;
    this.alarmTime = alarmTime;
    this.dateWeekText = dateWeekText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AlarmTimeFloatingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlarmTimeFloatingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching only on request gives the root LayoutParams derived
    // from the parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alarm_time_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlarmTimeFloatingViewBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.date_week_text;
      TextView dateWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dateWeekText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new AlarmTimeFloatingViewBinding((LinearLayout) rootView, alarmTime, dateWeekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the week event list dialog: a date-week TextView, a COUIRecyclerView
 * and a lunar date TextView under a LinearLayout root. It only holds views, with no data binding;
 * callers set text and items directly. inflate creates the layout unattached and adds it only on
 * request, and bind finds each child by ID, throwing at the first absent one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWeekEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateWeek;

  @NonNull
  public final COUIRecyclerView list;

  @NonNull
  public final TextView lunarDate;

  private DialogWeekEventListBinding(@NonNull LinearLayout rootView, @NonNull TextView dateWeek,
      @NonNull COUIRecyclerView list, @NonNull TextView lunarDate) {
    this.rootView = rootView;
    this.dateWeek = dateWeek;
    this.list = list;
    this.lunarDate = lunarDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_week_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekEventListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    // Any null lookup breaks out of this labeled block to the exception; only complete bindings
    // are returned.
    missingId: {
      id = R.id.date_week;
      TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      id = R.id.list;
      COUIRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lunar_date;
      TextView lunarDate = ViewBindings.findChildViewById(rootView, id);
      if (lunarDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWeekEventListBinding((LinearLayout) rootView, dateWeek, list, lunarDate);
    }
    // Converts the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

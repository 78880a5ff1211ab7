/*
 * Holds typed references to the week bar and week list of the overall calendar layout, whose root
 * is a ConstraintLayout. inflate creates the layout and hands its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only if all are found; otherwise it throws,
 * naming the first id that was missing.
 */
package com.coloros.calendar.foundation.uikitlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.foundation.uikitlib.weekview.OverViewWeekBar;

import app.calendar.resource.IdResources;
import app.calendar.resource.LayoutResources;

public final class CvLayoutCalendarOverallViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverViewWeekBar week;

  @NonNull
  public final COUIRecyclerView weekContent;

  private CvLayoutCalendarOverallViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverViewWeekBar week, @NonNull COUIRecyclerView weekContent) {
    this.rootView = rootView;
    this.week = week;
    this.weekContent = weekContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarOverallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvLayoutCalendarOverallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so the root is the inflated layout, not parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutResources.cv_layout_calendar_overall_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvLayoutCalendarOverallViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = IdResources.week;
      OverViewWeekBar week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = IdResources.week_content;
      COUIRecyclerView weekContent = ViewBindings.findChildViewById(rootView, id);
      if (weekContent == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CvLayoutCalendarOverallViewBinding((ConstraintLayout) rootView, week, weekContent);
    }
    // Turns the numeric id into its resource name, so if only week_content is absent the message
    // names week_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

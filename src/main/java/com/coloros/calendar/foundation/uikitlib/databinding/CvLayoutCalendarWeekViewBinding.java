/*
 * Binds the calendar week layout: top divider, content container, month pager, pager container and
 * week bar. inflate puts the layout into the given parent and binds parent itself, so parent
 * becomes the root that getRoot returns. bind looks up the five ids one after another and creates
 * the binding only if every view exists; otherwise it throws with the name of the first missing
 * id. The view types differ from the month layout's binding even where ids such as month and week
 * are shared, so each binding must be used with its own layout.
 */
package com.coloros.calendar.foundation.uikitlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager;
import com.coloros.calendar.foundation.uikitlib.monthview.WeekBar;

import app.calendar.resource.IdResources;
import app.calendar.resource.LayoutResources;

public final class CvLayoutCalendarWeekViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout frameContent;

  @NonNull
  public final MonthViewPager month;

  @NonNull
  public final FrameLayout viewpagerParent;

  @NonNull
  public final WeekBar week;

  private CvLayoutCalendarWeekViewBinding(@NonNull View rootView, @NonNull View dividerTop,
      @NonNull ConstraintLayout frameContent, @NonNull MonthViewPager month,
      @NonNull FrameLayout viewpagerParent, @NonNull WeekBar week) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.frameContent = frameContent;
    this.month = month;
    this.viewpagerParent = viewpagerParent;
    this.week = week;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard because inflation goes into parent and parent becomes the root; a null parent
    // would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutResources.cv_layout_calendar_week_view, parent);
    // Binding parent means it is searched for the ids, so views the caller added there earlier
    // count as well.
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarWeekViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checked first, so a layout missing several views reports divider_top ahead of the others.
      id = IdResources.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = IdResources.frameContent;
      // The declared type must match the layout; a frameContent view of another type would fail
      // the assignment with ClassCastException.
      ConstraintLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = IdResources.month;
      MonthViewPager month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = IdResources.viewpager_parent;
      FrameLayout viewpagerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerParent == null) {
        break missingId;
      }

      id = IdResources.week;
      WeekBar week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only once all five lookups have succeeded.
      return new CvLayoutCalendarWeekViewBinding(rootView, dividerTop, frameContent, month,
          viewpagerParent, week);
    }
    // The thrown message carries the resource name, not the number, so it can be matched against
    // the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the month calendar layout: month pager, vertical divider, pager container and week bar.
 * inflate puts the layout's views straight into the given parent and then binds against parent, so
 * the binding's root is that parent. bind checks the four ids in order and throws, naming the
 * first one it can't find.
 */
package com.coloros.calendar.foundation.uikitlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager;
import com.coloros.calendar.foundation.uikitlib.monthview.WeekBar;

import app.calendar.resource.IdResources;
import app.calendar.resource.LayoutResources;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MonthViewPager month;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final FrameLayout viewpagerParent;

  @NonNull
  public final WeekBar week;

  private CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull MonthViewPager month,
      @NonNull View verticalDivider, @NonNull FrameLayout viewpagerParent,
      @NonNull WeekBar week) {
    this.rootView = rootView;
    this.month = month;
    this.verticalDivider = verticalDivider;
    this.viewpagerParent = viewpagerParent;
    this.week = week;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite @NonNull because the layout must go into a real parent; without one there is
    // nothing to search or return as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent without an attach flag attaches the inflated views to parent.
    inflater.inflate(LayoutResources.cv_layout_calendar_view, parent);
    // parent, not the inflated view, is searched and becomes the root, so parent must not hold
    // other children with the same ids.
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Order decides the error message: if both month and week are missing, month is reported
      // because it is checked first.
      id = IdResources.month;
      MonthViewPager month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = IdResources.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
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

      // Reached only once all four lookups have returned non-null views.
      return new CvLayoutCalendarViewBinding(rootView, month, verticalDivider, viewpagerParent,
          week);
    }
    // The message names the resource, e.g. vertical_divider when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

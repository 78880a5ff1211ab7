/*
 * Exposes the view_high_calendar_picker layout: a LinearLayout root with a calendar picker, a
 * content layout, a view named line, a lunar switch and two ViewStubs. bind checks six child ids
 * in a fixed order and throws naming the first one absent. The root appears twice: privately as
 * rootView_, returned by getRoot, and publicly as rootView, and both refer to the same
 * LinearLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.calendar.customviews.CustomSwitch;
import com.garberex.appcompat.calendar.COUICalendarPicker;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHighCalendarPickerBinding implements ViewBinding {
  /**
   * Backs getRoot(); bind sets it to the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final COUICalendarPicker calendarPicker;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View line;

  /**
   * Holds the stub itself. ViewStub.inflate removes the stub from its parent, so after that this
   * field no longer points into the visible hierarchy.
   */
  @NonNull
  public final ViewStub lunarDatePickerImporter;

  @NonNull
  public final CustomSwitch lunarSwitch;

  /**
   * Public alias of the root; bind passes the same LinearLayout for both this and rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Like lunarDatePickerImporter, this is the uninflated stub, not the layout it later inflates.
   */
  @NonNull
  public final ViewStub timePickerImporter;

  private ViewHighCalendarPickerBinding(@NonNull final LinearLayout rootView_,
      @NonNull final COUICalendarPicker calendarPicker,
      @NonNull final LinearLayout contentLayout, @NonNull final View line,
      @NonNull final ViewStub lunarDatePickerImporter, @NonNull final CustomSwitch lunarSwitch,
      @NonNull final LinearLayout rootView, @NonNull final ViewStub timePickerImporter) {
    this.rootView_ = rootView_;
    this.calendarPicker = calendarPicker;
    this.contentLayout = contentLayout;
    this.line = line;
    this.lunarDatePickerImporter = lunarDatePickerImporter;
    this.lunarSwitch = lunarSwitch;
    this.rootView = rootView;
    this.timePickerImporter = timePickerImporter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewHighCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighCalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_high_calendar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighCalendarPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      COUICalendarPicker calendarPicker;
      // Order is calendar_picker, content_layout, line, lunar_date_picker_importer, lunarSwitch,
      // time_picker_importer. If line and lunarSwitch are both missing, id is set to R.id.line and
      // the search stops there.
      calendarPicker = (COUICalendarPicker) ViewBindings.findChildViewById(rootView, R.id.calendar_picker);
      if (calendarPicker == null) {
        id = R.id.calendar_picker;
        break missingId;
      }
      LinearLayout contentLayout;
      contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }
      View line;
      // Kept as a plain View, so any view class under this id is accepted without a cast.
      line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      ViewStub lunarDatePickerImporter;
      // The stub must still be in place when bind runs. Once inflated it leaves the hierarchy, and
      // this lookup finds it only if another view carries the same id.
      lunarDatePickerImporter = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.lunar_date_picker_importer);
      if (lunarDatePickerImporter == null) {
        id = R.id.lunar_date_picker_importer;
        break missingId;
      }
      CustomSwitch lunarSwitch;
      lunarSwitch = (CustomSwitch) ViewBindings.findChildViewById(rootView, R.id.lunarSwitch);
      if (lunarSwitch == null) {
        id = R.id.lunarSwitch;
        break missingId;
      }
      // The root cast happens between lookups. A root that is not a LinearLayout throws
      // ClassCastException before time_picker_importer is ever checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      ViewStub timePickerImporter;
      timePickerImporter = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.time_picker_importer);
      if (timePickerImporter == null) {
        id = R.id.time_picker_importer;
        break missingId;
      }
      // rootView_ is passed twice, filling both the private root and the public rootView field
      // with one object.
      return new ViewHighCalendarPickerBinding(rootView_, calendarPicker, contentLayout, line,
          lunarDatePickerImporter, lunarSwitch, rootView_, timePickerImporter);
    }
    // Only reachable through a break, so id always holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

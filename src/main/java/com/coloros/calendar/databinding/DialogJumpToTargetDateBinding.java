/*
 * Binds the jump-to-target-date dialog layout: a NestedScrollView root containing a date picker, a
 * lunar date picker, a switch with its enclosing RelativeLayout row, a plain View and a
 * target-date text. Each inflate path ends in bind. bind resolves the six children in a fixed
 * order and either returns a fully populated binding or throws naming the first missing ID. The
 * binding only exposes the views; it does not decide which picker is shown.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.picker.COUIDatePicker;
import com.garberex.appcompat.picker.COUILunarDatePicker;
import com.oplus.calendar.R;

public final class DialogJumpToTargetDateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final COUIDatePicker datePicker;

  @NonNull
  public final View itemLineView;

  @NonNull
  public final COUILunarDatePicker lunarDatePicker;

  /**
   * lunarSwitch and lunarSwitchRl are separate lookups, so the switch must carry lunar_switch and
   * its row must carry lunar_switch_rl; being nested in the row does not satisfy bind.
   */
  @NonNull
  public final COUISwitch lunarSwitch;

  @NonNull
  public final RelativeLayout lunarSwitchRl;

  @NonNull
  public final TextView targetDate;

  private DialogJumpToTargetDateBinding(@NonNull NestedScrollView rootView,
      @NonNull COUIDatePicker datePicker, @NonNull View itemLineView,
      @NonNull COUILunarDatePicker lunarDatePicker, @NonNull COUISwitch lunarSwitch,
      @NonNull RelativeLayout lunarSwitchRl, @NonNull TextView targetDate) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.itemLineView = itemLineView;
    this.lunarDatePicker = lunarDatePicker;
    this.lunarSwitch = lunarSwitch;
    this.lunarSwitchRl = lunarSwitchRl;
    this.targetDate = targetDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpToTargetDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpToTargetDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the layout root rather than the parent. Adding to the
    // parent happens only after inflation.
    View root = inflater.inflate(R.layout.dialog_jump_to_target_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpToTargetDateBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order date_picker, item_line_view, lunar_date_picker,
    // lunar_switch, lunar_switch_rl, target_date. A break at any step leaves id on that step's ID.
    missingId: {
      id = R.id.date_picker;
      COUIDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.item_line_view;
      View itemLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemLineView == null) {
        break missingId;
      }

      id = R.id.lunar_date_picker;
      COUILunarDatePicker lunarDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (lunarDatePicker == null) {
        break missingId;
      }

      id = R.id.lunar_switch;
      COUISwitch lunarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lunarSwitch == null) {
        break missingId;
      }

      id = R.id.lunar_switch_rl;
      RelativeLayout lunarSwitchRl = ViewBindings.findChildViewById(rootView, id);
      if (lunarSwitchRl == null) {
        break missingId;
      }

      id = R.id.target_date;
      TextView targetDate = ViewBindings.findChildViewById(rootView, id);
      if (targetDate == null) {
        break missingId;
      }

      // The cast succeeds only for a NestedScrollView root, which matches the return type of
      // getRoot.
      return new DialogJumpToTargetDateBinding((NestedScrollView) rootView, datePicker, itemLineView,
          lunarDatePicker, lunarSwitch, lunarSwitchRl, targetDate);
    }
    // The message text is the resource name. If lunar_switch is missing, the error names it even
    // when target_date is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

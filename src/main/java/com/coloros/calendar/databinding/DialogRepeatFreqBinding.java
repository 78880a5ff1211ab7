/*
 * Holds typed references to the repeat frequency dialog's views: a picker row, a toolbar, two
 * number pickers and a remark text. inflate builds the layout unattached, optionally adds it to
 * the parent, then bind looks up each child by ID and throws at the first one that is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.picker.COUINumberPicker;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRepeatFreqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPicker;

  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  @NonNull
  public final COUINumberPicker pickerIntervalNumber;

  @NonNull
  public final COUINumberPicker pickerIntervalType;

  @NonNull
  public final TextView tvRemark;

  private DialogRepeatFreqBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPicker, @NonNull COUIToolbar normalBottomSheetToolbar,
      @NonNull COUINumberPicker pickerIntervalNumber, @NonNull COUINumberPicker pickerIntervalType,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.layoutPicker = layoutPicker;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
    this.pickerIntervalNumber = pickerIntervalNumber;
    this.pickerIntervalType = pickerIntervalType;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepeatFreqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRepeatFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so the parent is used for layout params while
    // bind always receives the inflated root and not the parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_repeat_freq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRepeatFreqBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up, so after a break the message names exactly the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labeled block on null; only a full set of views reaches the
    // return inside it.
    missingId: {
      id = R.id.layout_picker;
      LinearLayout layoutPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicker == null) {
        break missingId;
      }

      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.picker_interval_number;
      COUINumberPicker pickerIntervalNumber = ViewBindings.findChildViewById(rootView, id);
      if (pickerIntervalNumber == null) {
        break missingId;
      }

      id = R.id.picker_interval_type;
      COUINumberPicker pickerIntervalType = ViewBindings.findChildViewById(rootView, id);
      if (pickerIntervalType == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogRepeatFreqBinding((LinearLayout) rootView, layoutPicker,
          normalBottomSheetToolbar, pickerIntervalNumber, pickerIntervalType, tvRemark);
    }
    // Turns the numeric ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

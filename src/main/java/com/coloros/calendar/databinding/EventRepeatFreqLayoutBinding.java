/*
 * Wraps the view tree of the event_repeat_freq_layout layout: a root LinearLayout holding a picker
 * container, two number pickers, two plain View children and a remark text. Both inflate overloads
 * inflate the layout and pass it to bind. bind finds each child by id and either builds the
 * binding or throws a NullPointerException naming the absent view. The binding keeps no state
 * beyond these final references.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.picker.COUINumberPicker;
import com.oplus.calendar.R;

public final class EventRepeatFreqLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPicker;

  @NonNull
  public final View lineViewBottom;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final COUINumberPicker pickerIntervalNumber;

  @NonNull
  public final COUINumberPicker pickerIntervalType;

  @NonNull
  public final TextView tvRemark;

  private EventRepeatFreqLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPicker, @NonNull View lineViewBottom, @NonNull View lineViewTop,
      @NonNull COUINumberPicker pickerIntervalNumber,
      @NonNull COUINumberPicker pickerIntervalType, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.layoutPicker = layoutPicker;
    this.lineViewBottom = lineViewBottom;
    this.lineViewTop = lineViewTop;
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
  public static EventRepeatFreqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRepeatFreqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so bind receives this layout's own root rather than
    // the parent; attaching is then done by hand. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.event_repeat_freq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRepeatFreqLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block can name that view.
    missingId: {
      id = R.id.layout_picker;
      LinearLayout layoutPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicker == null) {
        break missingId;
      }

      id = R.id.line_view_bottom;
      View lineViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineViewBottom == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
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

      // Reached only when all six lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new EventRepeatFreqLayoutBinding((LinearLayout) rootView, layoutPicker,
          lineViewBottom, lineViewTop, pickerIntervalNumber, pickerIntervalType, tvRemark);
    }
    // getResourceName returns the full package:type/entry form. For example, if only tv_remark is
    // absent, the message ends in id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives direct, typed references to the eight child views of the end-repeat dialog layout and to
 * its scroll-view root. Both inflate methods end in bind, and bind can also be called on a view
 * tree inflated elsewhere. It looks the views up in a fixed order and builds the binding only when
 * every one is found. All fields are final and set once in the private constructor, so a binding
 * stays tied to the single view tree it was built from.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.picker.COUIDatePicker;
import com.garberex.appcompat.picker.COUINumberPicker;
import com.oplus.calendar.R;

public final class DialogEndRepeatBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckedTextView checkDate;

  @NonNull
  public final CheckedTextView checkNever;

  @NonNull
  public final CheckedTextView checkNumber;

  @NonNull
  public final View dialogLineBottom;

  @NonNull
  public final View dialogLineTop;

  @NonNull
  public final COUIDatePicker pickerDate;

  @NonNull
  public final COUINumberPicker pickerNumber;

  @NonNull
  public final TextView tvRemark;

  private DialogEndRepeatBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckedTextView checkDate, @NonNull CheckedTextView checkNever,
      @NonNull CheckedTextView checkNumber, @NonNull View dialogLineBottom,
      @NonNull View dialogLineTop, @NonNull COUIDatePicker pickerDate,
      @NonNull COUINumberPicker pickerNumber, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.checkDate = checkDate;
    this.checkNever = checkNever;
    this.checkNumber = checkNumber;
    this.dialogLineBottom = dialogLineBottom;
    this.dialogLineTop = dialogLineTop;
    this.pickerDate = pickerDate;
    this.pickerNumber = pickerNumber;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. A non-null parent still supplies layout params. Attaching is then done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_end_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndRepeatBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the ID whose view was not found.
    int id;
    missingId: {
      id = R.id.check_date;
      CheckedTextView checkDate = ViewBindings.findChildViewById(rootView, id);
      if (checkDate == null) {
        break missingId;
      }

      id = R.id.check_never;
      CheckedTextView checkNever = ViewBindings.findChildViewById(rootView, id);
      if (checkNever == null) {
        break missingId;
      }

      id = R.id.check_number;
      CheckedTextView checkNumber = ViewBindings.findChildViewById(rootView, id);
      if (checkNumber == null) {
        break missingId;
      }

      id = R.id.dialog_line_bottom;
      View dialogLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogLineBottom == null) {
        break missingId;
      }

      id = R.id.dialog_line_top;
      View dialogLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogLineTop == null) {
        break missingId;
      }

      id = R.id.picker_date;
      COUIDatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.picker_number;
      COUINumberPicker pickerNumber = ViewBindings.findChildViewById(rootView, id);
      if (pickerNumber == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new DialogEndRepeatBinding((NestedScrollView) rootView, checkDate, checkNever,
          checkNumber, dialogLineBottom, dialogLineTop, pickerDate, pickerNumber, tvRemark);
    }
    // Turns the failed ID into its resource name for the message. Only the first missing view in
    // lookup order is reported: a layout lacking both picker_date and tv_remark reports
    // picker_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

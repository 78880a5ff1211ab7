/*
 * Holds typed references to the five required children of the dialog_add_widgets layout, whose
 * root must be a LinearLayout. The inflate overloads inflate the layout and hand it to bind. Bind
 * checks the views in a fixed order and either builds the binding or throws, naming the first ID
 * it could not find.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public final class DialogAddWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox eventsBox;

  @NonNull
  public final ImageView imgEvents;

  @NonNull
  public final ImageView imgMonth;

  @NonNull
  public final AppCompatCheckBox monthBox;

  /**
   * Typed as COUIToolbar; the assignment in bind casts the found view, so the view under
   * normal_bottom_sheet_toolbar must be of that class.
   */
  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  private DialogAddWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox eventsBox, @NonNull ImageView imgEvents,
      @NonNull ImageView imgMonth, @NonNull AppCompatCheckBox monthBox,
      @NonNull COUIToolbar normalBottomSheetToolbar) {
    this.rootView = rootView;
    this.eventsBox = eventsBox;
    this.imgEvents = imgEvents;
    this.imgMonth = imgMonth;
    this.monthBox = monthBox;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is done by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its ID.
    int id;
    // Leaving the block by break means a lookup failed; success returns from inside, so the lines
    // after the block are only the error path.
    missingId: {
      // id is updated before each lookup, so after a break it names the first missing view: if
      // events_box and img_events exist but img_month does not, the message reports img_month.
      id = R.id.events_box;
      AppCompatCheckBox eventsBox = ViewBindings.findChildViewById(rootView, id);
      if (eventsBox == null) {
        break missingId;
      }

      id = R.id.img_events;
      ImageView imgEvents = ViewBindings.findChildViewById(rootView, id);
      if (imgEvents == null) {
        break missingId;
      }

      id = R.id.img_month;
      ImageView imgMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgMonth == null) {
        break missingId;
      }

      id = R.id.month_box;
      AppCompatCheckBox monthBox = ViewBindings.findChildViewById(rootView, id);
      if (monthBox == null) {
        break missingId;
      }

      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children have been found.
      return new DialogAddWidgetsBinding((LinearLayout) rootView, eventsBox, imgEvents, imgMonth,
          monthBox, normalBottomSheetToolbar);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

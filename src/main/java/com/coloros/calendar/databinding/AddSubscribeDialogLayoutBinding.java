/*
 * Binds the add-subscription dialog layout: a LinearLayout root holding the bottom-sheet toolbar
 * and the subscription input box. The inflate overloads load the layout and pass its root to bind.
 * bind looks up the toolbar first and then the input box; the first one missing ends the lookup
 * with a NullPointerException that names its resource, so a returned binding always has both
 * views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddSubscribeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  @NonNull
  public final COUIEditText subscribeInputBox;

  private AddSubscribeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull COUIToolbar normalBottomSheetToolbar,
      @NonNull COUIEditText subscribeInputBox) {
    this.rootView = rootView;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
    this.subscribeInputBox = subscribeInputBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSubscribeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubscribeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind gets the same root either
    // way; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.add_subscribe_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSubscribeDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id records the view being looked up, so a break reports the toolbar if it is the one
      // missing.
      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, R.id.normal_bottom_sheet_toolbar);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found, so a missing input box is the one reported.
      id = R.id.subscribe_input_box;
      COUIEditText subscribeInputBox = (COUIEditText) ViewBindings.findChildViewById(rootView, R.id.subscribe_input_box);
      if (subscribeInputBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; a root of another
      // type then fails with a ClassCastException.
      return new AddSubscribeDialogLayoutBinding((LinearLayout) rootView,
          normalBottomSheetToolbar, subscribeInputBox);
    }
    // Resolves the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

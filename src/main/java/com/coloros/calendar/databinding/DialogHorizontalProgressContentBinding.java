/*
 * Binds a dialog content layout made of a dialog title view and a horizontal progress bar inside a
 * LinearLayout root. Inflation always funnels into bind, which finds both children and throws an
 * exception naming the first absent one. A binding that is returned therefore never has a null
 * view field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.dialog.widget.COUIDialogTitle;
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.oplus.calendar.R;

public final class DialogHorizontalProgressContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIDialogTitle customTitle;

  @NonNull
  public final COUIHorizontalProgressBar horizontalProgressbar;

  private DialogHorizontalProgressContentBinding(@NonNull LinearLayout rootView,
      @NonNull COUIDialogTitle customTitle,
      @NonNull COUIHorizontalProgressBar horizontalProgressbar) {
    this.rootView = rootView;
    this.customTitle = customTitle;
    this.horizontalProgressbar = horizontalProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHorizontalProgressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHorizontalProgressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only to build layout params during inflation. The root is
    // added to it afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_horizontal_progress_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHorizontalProgressContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // customTitle is checked first, so if both views are missing, the message names it rather
      // than the progress bar.
      id = R.id.customTitle;
      COUIDialogTitle customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.horizontal_progressbar;
      COUIHorizontalProgressBar horizontalProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException, not as the missing-view error.
      return new DialogHorizontalProgressContentBinding((LinearLayout) rootView, customTitle,
          horizontalProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

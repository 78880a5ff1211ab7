/*
 * Binds the custom_dialog_view layout, whose ConstraintLayout root must contain one recycler view.
 * inflate builds the tree and passes it to bind, which checks for that view before wrapping it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CustomDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIRecyclerView expRecyclerView;

  private CustomDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIRecyclerView expRecyclerView) {
    this.rootView = rootView;
    this.expRecyclerView = expRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done afterwards, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.custom_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // The labeled block lets the single failed lookup fall through to the error report with id
    // still set.
    missingId: {
      id = R.id.exp_recycler_view;
      // Only descendants of rootView are searched; a wrong view class under this ID throws
      // ClassCastException instead of the missing-view error.
      COUIRecyclerView expRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (expRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CustomDialogViewBinding((ConstraintLayout) rootView, expRecyclerView);
    }
    // The resource name makes the message read with id/exp_recycler_view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

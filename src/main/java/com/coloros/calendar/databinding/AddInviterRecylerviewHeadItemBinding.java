/*
 * Binds the section header of the add-inviter list: a ConstraintLayout root holding one
 * status-name text view. Inflating goes through bind, which finds that text view by id and throws
 * a NullPointerException naming the id if it is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddInviterRecylerviewHeadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statusName;

  private AddInviterRecylerviewHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statusName) {
    this.rootView = rootView;
    this.statusName = statusName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInviterRecylerviewHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInviterRecylerviewHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds to the parent when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_inviter_recylerview_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInviterRecylerviewHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing status-name view breaks out of this block to the exception below instead of
    // returning.
    missingId: {
      id = R.id.status_name;
      TextView statusName = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_name);
      if (statusName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new AddInviterRecylerviewHeadItemBinding((ConstraintLayout) rootView, statusName);
    }
    // The exception message carries the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

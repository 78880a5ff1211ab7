/*
 * View binding for fragment_statement, whose root FrameLayout is itself the layoutFullStatement
 * view. inflate inflates without attaching and adds the root to the parent only when asked. bind
 * wraps that single root rather than searching for children, so rootView and layoutFullStatement
 * refer to the same object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class FragmentStatementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFullStatement;

  private FragmentStatementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFullStatement) {
    this.rootView = rootView;
    this.layoutFullStatement = layoutFullStatement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, so bind can
    // cast it directly.
    View root = inflater.inflate(R.layout.fragment_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatementBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, because no child lookup happens that would fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout layoutFullStatement = (FrameLayout) rootView;

    return new FragmentStatementBinding((FrameLayout) rootView, layoutFullStatement);
  }
}

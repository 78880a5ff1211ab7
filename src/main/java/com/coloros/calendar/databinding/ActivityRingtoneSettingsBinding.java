/*
 * Wraps the ringtone settings layout, whose root CoordinatorLayout is also exposed as
 * fragmentContainer, with no bindable variables or dirty tracking. inflate builds the view tree
 * and delegates to bind, which only wraps an existing root.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRingtoneSettingsBinding implements ViewBinding {

  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  public final androidx.coordinatorlayout.widget.CoordinatorLayout fragmentContainer;

  private ActivityRingtoneSettingsBinding(
      androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      androidx.coordinatorlayout.widget.CoordinatorLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityRingtoneSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRingtoneSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view afterwards, so the parent serves only for
    // layout parameters unless attachToParent asks for attachment.
    View root = inflater.inflate(R.layout.activity_ringtone_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRingtoneSettingsBinding bind(View rootView) {
    // A null root fails at once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself is the fragment container, so both fields hold the same view; a root of any
    // other type fails this cast.
    androidx.coordinatorlayout.widget.CoordinatorLayout fragmentContainer = (androidx.coordinatorlayout.widget.CoordinatorLayout)rootView;

    return new ActivityRingtoneSettingsBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, fragmentContainer);
  }
}

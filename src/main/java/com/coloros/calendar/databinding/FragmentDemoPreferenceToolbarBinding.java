/*
 * Holds the demo preference toolbar layout, a CoordinatorLayout root with one required ListView,
 * and builds it either by inflating the layout or by binding an existing view tree.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for views in the layout file {@code fragment_demo_preference_toolbar.xml}
 */
public final class FragmentDemoPreferenceToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView list;

  private FragmentDemoPreferenceToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoPreferenceToolbarBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoPreferenceToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view by hand keeps root as the layout's own top
    // view, which bind expects; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_demo_preference_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoPreferenceToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a missing child to a single error path that reports the resource
    // name of the id being looked up.
    missingId: {
      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the given view to be the layout's CoordinatorLayout root.
      return new FragmentDemoPreferenceToolbarBinding((CoordinatorLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

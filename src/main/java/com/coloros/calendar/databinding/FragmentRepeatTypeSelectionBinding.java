/*
 * Plain view binding for fragment_repeat_type_selection, whose only required child is the
 * recycler. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and then hands the root to bind. bind finds the recycler by id and wraps the root
 * CoordinatorLayout; the rootView_ and rootView fields hold that same root object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class FragmentRepeatTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final COUIRecyclerView recycler;

  @NonNull
  public final CoordinatorLayout rootView;

  private FragmentRepeatTypeSelectionBinding(@NonNull CoordinatorLayout rootView___,
      @NonNull COUIRecyclerView recycler, @NonNull CoordinatorLayout rootView) {
    this.rootView_ = rootView___;
    this.recycler = recycler;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRepeatTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind receives the CoordinatorLayout. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_repeat_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: when the lookup fails, the code breaks out to the error path, and id still
    // holds the id that was missing.
    missingId: {
      id = R.id.recycler;
      COUIRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a CoordinatorLayout.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      return new FragmentRepeatTypeSelectionBinding((CoordinatorLayout) rootView, recycler,
          rootView_);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

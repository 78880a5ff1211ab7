/*
 * A view binding for item_recycler_scenecard_delete_group, whose root is a NoteSlideView with no
 * bound children. inflate inflates without attaching, adds the view to the parent only when asked,
 * and passes it to bind, which checks for null and casts.
 */
package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.scenecard.todo.ui.view.NoteSlideView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerScenecardDeleteGroupBinding implements ViewBinding {
  @NonNull
  private final NoteSlideView rootView;

  private ItemRecyclerScenecardDeleteGroupBinding(@NonNull NoteSlideView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoteSlideView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerScenecardDeleteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerScenecardDeleteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_scenecard_delete_group, parent, false);
    if (attachToParent) {
      // Attaching by hand means a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerScenecardDeleteGroupBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with "rootView". A root of any other type throws
    // ClassCastException in the cast to NoteSlideView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecyclerScenecardDeleteGroupBinding((NoteSlideView) rootView);
  }
}

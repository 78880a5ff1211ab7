/*
 * A view binding for activity_todo_list, exposing a FrameLayout container and a
 * CreateButtonPanelView create panel under a ConstraintLayout root. inflate inflates the layout
 * without attaching it, adds it to the parent only when asked, and hands it to bind. bind looks up
 * each required child in order and builds the binding only if all of them are found.
 */
package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.scenecard.todo.ui.view.CreateButtonPanelView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTodoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CreateButtonPanelView createPanel;

  private ActivityTodoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull CreateButtonPanelView createPanel) {
    this.rootView = rootView;
    this.container = container;
    this.createPanel = createPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_todo_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early keeps in id the first view that could not be found. For
    // example, if container is found but create_panel is not, id is R.id.create_panel and the
    // message ends with that id's full resource name.
    missingId: {
      id = R.id.container;
      // Searches the root's children, not the root itself.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.create_panel;
      CreateButtonPanelView createPanel = ViewBindings.findChildViewById(rootView, id);
      if (createPanel == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new ActivityTodoListBinding((ConstraintLayout) rootView, container, createPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

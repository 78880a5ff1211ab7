/*
 * Binds the custom_progress_dialog_rotating layout: a FrameLayout root holding a body container,
 * an animation view and a title text view, all required. inflate creates the tree and hands it to
 * bind. bind checks the three views in a fixed order (body, progress, title_message) and either
 * returns a full binding or throws naming the first one it could not find.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class CustomProgressDialogRotatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final EffectiveAnimationView progress;

  @NonNull
  public final TextView titleMessage;

  /**
   * Private so that instances are built only by bind, after every view has been checked.
   */
  private CustomProgressDialogRotatingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout body, @NonNull EffectiveAnimationView progress,
      @NonNull TextView titleMessage) {
    this.rootView = rootView;
    this.body = body;
    this.progress = progress;
    this.titleMessage = titleMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogRotatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogRotatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflated layout root, not the parent, goes to bind;
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.custom_progress_dialog_rotating, parent, false);
    // A null parent combined with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogRotatingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, so only the first absent view is reported.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // Example: if body is found but progress is not, id holds R.id.progress at the break and the
      // message ends in id/progress.
      id = R.id.progress;
      EffectiveAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new CustomProgressDialogRotatingBinding((FrameLayout) rootView, body, progress,
          titleMessage);
    }
    // getResourceName expands the numeric ID to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

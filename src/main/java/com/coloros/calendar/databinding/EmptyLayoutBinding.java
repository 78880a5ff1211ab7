/*
 * Holds typed references to the empty-state layout: a bottom tip TextView, an
 * EffectiveAnimationView, a PercentFrameLayout and a second TextView, under a RelativeLayout root.
 * inflate creates the layout unattached, adds it to the parent only on request, and hands the root
 * to bind. bind looks up all four children by ID in order and throws, naming the first missing
 * one, before any binding exists.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyBottomTip;

  @NonNull
  public final EffectiveAnimationView emptyIv;

  @NonNull
  public final PercentFrameLayout emptyL;

  @NonNull
  public final TextView emptybottle;

  private EmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyBottomTip,
      @NonNull EffectiveAnimationView emptyIv, @NonNull PercentFrameLayout emptyL,
      @NonNull TextView emptybottle) {
    this.rootView = rootView;
    this.emptyBottomTip = emptyBottomTip;
    this.emptyIv = emptyIv;
    this.emptyL = emptyL;
    this.emptybottle = emptybottle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind always receives the layout root; when attachToParent is true the
    // root is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the message below names the view that was not found.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the return and reaching
    // the exception.
    missingId: {
      id = R.id.empty_bottom_tip;
      TextView emptyBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyBottomTip == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      EffectiveAnimationView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_l;
      PercentFrameLayout emptyL = ViewBindings.findChildViewById(rootView, id);
      if (emptyL == null) {
        break missingId;
      }

      id = R.id.emptybottle;
      TextView emptybottle = ViewBindings.findChildViewById(rootView, id);
      if (emptybottle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new EmptyLayoutBinding((RelativeLayout) rootView, emptyBottomTip, emptyIv, emptyL,
          emptybottle);
    }
    // Converts the failing ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds mouth_menu_view_layout in the same shape as the add-menu binding: a FrameLayout root and
 * one required ImageView, iv_mouth_menu_default, which bind locates after inflate builds the tree.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MouthMenuViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMouthMenuDefault;

  private MouthMenuViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMouthMenuDefault) {
    this.rootView = rootView;
    this.ivMouthMenuDefault = ivMouthMenuDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MouthMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MouthMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root; when attachToParent is true,
    // the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.mouth_menu_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MouthMenuViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A null result sends control past the block with this id still set, so the message names
      // iv_mouth_menu_default.
      id = R.id.iv_mouth_menu_default;
      ImageView ivMouthMenuDefault = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMouthMenuDefault == null) {
        break missingId;
      }

      return new MouthMenuViewLayoutBinding((FrameLayout) rootView, ivMouthMenuDefault);
    }
    // Converts the id to its full resource name, such as package:id/iv_mouth_menu_default, before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

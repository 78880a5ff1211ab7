/*
 * Wraps the item_card_bg_layout view tree in a view binding whose root FrameLayout holds one
 * required ImageView. inflate creates the tree, optionally adds it to a parent and passes it to
 * bind. bind looks up the ImageView and throws if it is absent, so every returned binding has both
 * fields set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class ItemCardBgLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final ImageView ivBg;

  private ItemCardBgLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flView,
      @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.flView = flView;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // without adding the view yet.
    View root = inflater.inflate(R.layout.item_card_bg_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBgLayoutBinding bind(@NonNull View rootView) {
    // flView and rootView are the same FrameLayout object. A root of another type fails this cast
    // with a ClassCastException.
    FrameLayout flView = (FrameLayout) rootView;

    int id;
    missingId: {
      ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (ivBg == null) {
        id = R.id.iv_bg;
        break missingId;
      }

      return new ItemCardBgLayoutBinding((FrameLayout) rootView, flView, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

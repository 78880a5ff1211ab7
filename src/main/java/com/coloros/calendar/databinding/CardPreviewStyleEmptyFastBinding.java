/*
 * Wraps the card_preview_style_empty_fast layout so callers get its root ConstraintLayout and the
 * tv_empty text view as typed final fields. Both inflate overloads lead into bind, which resolves
 * the child and passes it to the private constructor, so an instance only exists once tv_empty has
 * been found.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CardPreviewStyleEmptyFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private CardPreviewStyleEmptyFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPreviewStyleEmptyFastBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleEmptyFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards, so parent only supplies layout
    // params; passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.card_preview_style_empty_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleEmptyFastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new CardPreviewStyleEmptyFastBinding((ConstraintLayout) rootView, tvEmpty);
    }
    // Reached only through the break, with id still holding R.id.tv_empty, which getResourceName
    // turns into a readable name ending in id/tv_empty.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

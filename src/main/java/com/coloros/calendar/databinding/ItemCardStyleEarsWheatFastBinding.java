/*
 * Binds the item_card_style_ears_wheat_fast layout, a CardRoundConstraintLayout root with just a
 * text view and a background view. inflate builds the tree, adds it to a parent when asked and
 * hands it to bind. bind returns a binding only if both children are found; otherwise it throws,
 * naming the missing id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.oplus.calendar.R;

public final class ItemCardStyleEarsWheatFastBinding implements ViewBinding {
  @NonNull
  private final CardRoundConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final View viewBg;

  private ItemCardStyleEarsWheatFastBinding(@NonNull CardRoundConstraintLayout rootView,
      @NonNull AppCompatTextView textView2, @NonNull View viewBg) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public CardRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardStyleEarsWheatFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardStyleEarsWheatFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against the parent for its layout parameters. attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_card_style_ears_wheat_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardStyleEarsWheatFastBinding bind(@NonNull View rootView) {
    // If textView2 is missing, id is R.id.textView2 and view_bg is not checked. If only view_bg is
    // missing, id is R.id.view_bg.
    int id;
    missingId: {
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (viewBg == null) {
        id = R.id.view_bg;
        break missingId;
      }

      // The root must be a CardRoundConstraintLayout or this cast throws ClassCastException.
      return new ItemCardStyleEarsWheatFastBinding((CardRoundConstraintLayout) rootView, textView2,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

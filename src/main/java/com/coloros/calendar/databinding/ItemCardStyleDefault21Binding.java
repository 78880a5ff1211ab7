/*
 * Binds the item_card_style_default_21 layout: a CardRoundConstraintLayout root with two
 * guidelines, three text-named views and a background view. inflate builds the tree, optionally
 * adds it to a parent and passes it to bind. bind looks up the six children in a fixed order and
 * stops at the first one that is absent. A returned binding therefore has every field non-null;
 * otherwise a NullPointerException names the missing id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.oplus.calendar.R;

public final class ItemCardStyleDefault21Binding implements ViewBinding {
  @NonNull
  private final CardRoundConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Typed as plain View, so any view class with this id satisfies it, unlike textView2, which must
   * be an AppCompatTextView.
   */
  @NonNull
  public final View textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final View textView3;

  @NonNull
  public final View viewBg;

  private ItemCardStyleDefault21Binding(@NonNull CardRoundConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull View textView1,
      @NonNull AppCompatTextView textView2, @NonNull View textView3, @NonNull View viewBg) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public CardRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardStyleDefault21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardStyleDefault21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout parameters but
    // leaves adding it to the code below.
    View root = inflater.inflate(R.layout.item_card_style_default_21, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardStyleDefault21Binding bind(@NonNull View rootView) {
    // id keeps the first missing view's resource id. For example, if guideline3 is absent, the
    // guideline2 lookup has already succeeded and the block breaks with id set to R.id.guideline3.
    int id;
    missingId: {
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);
      if (guideline2 == null) {
        id = R.id.guideline2;
        break missingId;
      }

      Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);
      if (guideline3 == null) {
        id = R.id.guideline3;
        break missingId;
      }

      View textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);
      if (textView1 == null) {
        id = R.id.textView1;
        break missingId;
      }

      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      View textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }

      View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (viewBg == null) {
        id = R.id.view_bg;
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a
      // CardRoundConstraintLayout.
      return new ItemCardStyleDefault21Binding((CardRoundConstraintLayout) rootView, guideline2,
          guideline3, textView1, textView2, textView3, viewBg);
    }
    // Resolves the int id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

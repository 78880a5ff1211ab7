/*
 * Gives typed access to the views of item_card_style_ears_wheat, whose CardRoundConstraintLayout
 * root holds a line, three text-named views and a background view. bind is the single place where
 * fields are found, and both inflate overloads end in it. It either returns a binding with all
 * five children present or throws a NullPointerException naming the first missing id in lookup
 * order.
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

public final class ItemCardStyleEarsWheatBinding implements ViewBinding {
  @NonNull
  private final CardRoundConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final View textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final View textView3;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemCardStyleEarsWheatBinding(@NonNull CardRoundConstraintLayout rootView,
      @NonNull View line, @NonNull View textView1, @NonNull AppCompatTextView textView2,
      @NonNull View textView3, @NonNull View viewBg) {
    this.rootView = rootView;
    this.line = line;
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
  public static ItemCardStyleEarsWheatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardStyleEarsWheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The view is added below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_card_style_ears_wheat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardStyleEarsWheatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this block, skipping the remaining
    // lookups and the return.
    missingId: {
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      View textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);
      if (textView1 == null) {
        id = R.id.textView1;
        break missingId;
      }

      // findChildViewById searches under rootView's children. A view of another class with this id
      // fails the assignment with a ClassCastException.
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

      // Reached only when all five lookups succeeded. The root cast fails for any root that is not
      // a CardRoundConstraintLayout.
      return new ItemCardStyleEarsWheatBinding((CardRoundConstraintLayout) rootView, line, textView1,
          textView2, textView3, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

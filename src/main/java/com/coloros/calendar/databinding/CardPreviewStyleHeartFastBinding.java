/*
 * Binds the card_preview_style_heart_fast layout, exposing two guidelines, the heart image, three
 * text views and heartCl as public final fields. The inflate overloads build the view tree and
 * delegate to bind, which checks each looked-up child in a fixed order before building the
 * instance through the private constructor. heartCl is not searched for by id: it is the root view
 * itself, so heartCl and getRoot() return the same ConstraintLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CardPreviewStyleHeartFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  /**
   * Same object as rootView; bind assigns it from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout heartCl;

  @NonNull
  public final ImageView heartIv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  private CardPreviewStyleHeartFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ConstraintLayout heartCl, @NonNull ImageView heartIv,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayLabel) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.heartCl = heartCl;
    this.heartIv = heartIv;
    this.title = title;
    this.tvDay = tvDay;
    this.tvDayLabel = tvDayLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPreviewStyleHeartFastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleHeartFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and addView is done separately, so the binding is built from
    // the same root whether or not it joins the parent; attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.card_preview_style_heart_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleHeartFastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // No id is assigned for this step, so a failure can never name heart_cl; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout heartCl = (ConstraintLayout) rootView;

      id = R.id.heart_iv;
      ImageView heartIv = ViewBindings.findChildViewById(rootView, id);
      if (heartIv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_label;
      AppCompatTextView tvDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLabel == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once as heartCl, both from the
      // same cast.
      return new CardPreviewStyleHeartFastBinding((ConstraintLayout) rootView, guideline4,
          guideline5, heartCl, heartIv, title, tvDay, tvDayLabel);
    }
    // Example: if both heart_iv and tv_day are absent, heart_iv is checked first, so the break
    // leaves id at R.id.heart_iv and the message names only that view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

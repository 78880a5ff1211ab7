/*
 * Binds the card_preview_style_underline_fast layout, rooted in a ConstraintLayout, to six public
 * final fields. inflate creates the hierarchy and then delegates to bind. bind resolves guideline,
 * guideline4, title, tvDay, tvDayLabel and underline in that order. When every lookup succeeds,
 * all the fields are non-null. Otherwise the first missing id stops the lookup and is reported by
 * name in a NullPointerException.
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

public final class CardPreviewStyleUnderlineFastBinding implements ViewBinding {
  /**
   * The layout root, kept only so that getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  /**
   * The view is held as an ImageView, so the view under the underline id must be an ImageView or a
   * subclass of it, or the assignment in bind throws.
   */
  @NonNull
  public final ImageView underline;

  private CardPreviewStyleUnderlineFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline4,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayLabel, @NonNull ImageView underline) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline4 = guideline4;
    this.title = title;
    this.tvDay = tvDay;
    this.tvDayLabel = tvDayLabel;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPreviewStyleUnderlineFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleUnderlineFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides the layout params at inflation, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.card_preview_style_underline_fast, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleUnderlineFastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the first view in lookup order that could not be found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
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

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is of
      // another type.
      return new CardPreviewStyleUnderlineFastBinding((ConstraintLayout) rootView, guideline,
          guideline4, title, tvDay, tvDayLabel, underline);
    }
    // If guideline4 is missing, for example, the message names it in the form
    // package:id/guideline4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds card_preview_style_heart_v1 into a holder of a guideline, two line views and four text
 * views for date, day, day label and title. Callers inflate through either inflate overload or
 * wrap an existing view with bind; both routes end in bind, so an instance exists only when all
 * seven children were found under the root. Each field is public final and set once in the private
 * constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CardPreviewStyleHeartV1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so callers reach it only through the View API unless they cast it
   * themselves.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CardPreviewStyleHeartV1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayLabel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvDayLabel = tvDayLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPreviewStyleHeartV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleHeartV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so inflation can build layout params for it; attaching is done by the
    // addView below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_preview_style_heart_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleHeartV1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // lineLeft and lineRight keep the View type, so no narrowing cast can fail at these two
      // steps.
      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a layout missing a child
      // reports that child before a wrong root type would surface as ClassCastException.
      return new CardPreviewStyleHeartV1Binding((ConstraintLayout) rootView, guideline, lineLeft,
          lineRight, tvDate, tvDay, tvDayLabel, tvTitle);
    }
    // Example: with tv_day and tv_title both missing, tv_day is met first, so id names tv_day and
    // tv_title goes unreported in that message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

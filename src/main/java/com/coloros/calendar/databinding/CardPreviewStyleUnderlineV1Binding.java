/*
 * Binds the card_preview_style_underline_v1 layout to nine typed fields plus its ConstraintLayout
 * root. bind resolves dayLayout, guideline, lineLeft, lineRight, tvDate, tvDay, tvDayLabel,
 * tvTitle and underline in that order. inflate always ends in bind, so both entry points apply the
 * same checks. lineLeft, lineRight and underline are held as plain View, so any view type under
 * those ids is accepted. The other views must match their declared classes.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CardPreviewStyleUnderlineV1Binding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot and never searched for by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under day_layout must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final Guideline guideline;

  /**
   * A plain View, so callers get no widget-specific methods without casting.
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

  @NonNull
  public final View underline;

  /**
   * Reachable only from bind, which calls it once every lookup has returned a non-null view.
   */
  private CardPreviewStyleUnderlineV1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dayLayout, @NonNull Guideline guideline, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayLabel, @NonNull AppCompatTextView tvTitle,
      @NonNull View underline) {
    this.rootView = rootView;
    this.dayLayout = dayLayout;
    this.guideline = guideline;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvDayLabel = tvDayLabel;
    this.tvTitle = tvTitle;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPreviewStyleUnderlineV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleUnderlineV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.card_preview_style_underline_v1, parent, false);
    // parent must be non-null when this flag is true, and the root is then added as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleUnderlineV1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out with id naming the missing view, which skips the constructor
    // call.
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent.
      id = R.id.day_layout;
      LinearLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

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

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CardPreviewStyleUnderlineV1Binding((ConstraintLayout) rootView, dayLayout,
          guideline, lineLeft, lineRight, tvDate, tvDay, tvDayLabel, tvTitle, underline);
    }
    // getResourceName yields package:type/entry, so a missing day_layout is reported as
    // package:id/day_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

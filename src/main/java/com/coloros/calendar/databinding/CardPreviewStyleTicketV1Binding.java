/*
 * Binds card_preview_style_ticket_v1, whose fields match the v1 heart binding except that lineLeft
 * and lineRight are CardPreviewCircleLineView rather than plain View. Both inflate overloads
 * inflate detached, optionally attach to the parent, then delegate to bind. bind resolves the
 * seven children in declaration order, stops at the first missing one, and otherwise casts the
 * root and builds the instance, so every field is non-null once a binding exists.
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

import com.coloros.calendar.widget.CardPreviewCircleLineView;
import com.oplus.calendar.R;

public final class CardPreviewStyleTicketV1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as the app's own line view, so callers can use its specific methods without casting.
   */
  @NonNull
  public final CardPreviewCircleLineView lineLeft;

  @NonNull
  public final CardPreviewCircleLineView lineRight;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CardPreviewStyleTicketV1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull CardPreviewCircleLineView lineLeft,
      @NonNull CardPreviewCircleLineView lineRight, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvDayLabel,
      @NonNull AppCompatTextView tvTitle) {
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
  public static CardPreviewStyleTicketV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleTicketV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_preview_style_ticket_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleTicketV1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line_left;
      // Unlike the heart layouts, this lookup is narrowed to CardPreviewCircleLineView, so a plain
      // View under line_left passes the null check but throws ClassCastException on assignment.
      CardPreviewCircleLineView lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      CardPreviewCircleLineView lineRight = ViewBindings.findChildViewById(rootView, id);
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

      // tv_title is the last check, so its absence is reported only when every earlier child was
      // found.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast follows all lookups; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new CardPreviewStyleTicketV1Binding((ConstraintLayout) rootView, guideline, lineLeft,
          lineRight, tvDate, tvDay, tvDayLabel, tvTitle);
    }
    // Example: with line_right and tv_date both missing, line_right is checked first, so id stays
    // R.id.line_right and the message ends in id/line_right.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

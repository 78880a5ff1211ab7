/*
 * Binds card_preview_style_ticket_fast: a guideline, a CardPreviewCircleLineView, a LinearLayout
 * title row and three text views, with the root ConstraintLayout behind getRoot. The inflate
 * overloads build the view tree detached, optionally add it to the parent, and pass it to bind,
 * which checks children in declaration order and constructs the binding only when none is missing.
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

import com.coloros.calendar.widget.CardPreviewCircleLineView;
import com.oplus.calendar.R;

public final class CardPreviewStyleTicketFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline5;

  /**
   * The lookup for this field is narrowed to CardPreviewCircleLineView, so a view of another class
   * under the line id passes the null check but throws ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final CardPreviewCircleLineView line;

  /**
   * llTitle and title are resolved independently from the root, so the binding does not depend on
   * which of them contains the other.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  private CardPreviewStyleTicketFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline5, @NonNull CardPreviewCircleLineView line,
      @NonNull LinearLayout llTitle, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvDayLabel) {
    this.rootView = rootView;
    this.guideline5 = guideline5;
    this.line = line;
    this.llTitle = llTitle;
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
  public static CardPreviewStyleTicketFastBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleTicketFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView attaches only when asked, and attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.card_preview_style_ticket_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleTicketFastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.line;
      CardPreviewCircleLineView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // If line is missing, this step is never reached, so only line_left's absence would be
      // reported even when ll_title is also gone.
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      // The root cast runs last; a root that is not a ConstraintLayout fails here with
      // ClassCastException after all six children were found.
      return new CardPreviewStyleTicketFastBinding((ConstraintLayout) rootView, guideline5, line,
          llTitle, title, tvDay, tvDayLabel);
    }
    // Example: a layout lacking only tv_day_label runs every earlier step, then breaks with id set
    // to R.id.tv_day_label, so the message ends in id/tv_day_label.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

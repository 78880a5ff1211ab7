/*
 * Binds the views of the card_preview_style_ticket_v2 layout, whose root must be a
 * ConstraintLayout, to typed public final fields. A caller can let inflate build the hierarchy or
 * can pass an existing root to bind, and both paths end in bind. bind looks up eleven child views
 * by id in a fixed order and hands them to the private constructor. A binding therefore exists
 * only when every required view was found, so its fields are never null. If any lookup fails, bind
 * throws instead of returning a partial binding.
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

public final class CardPreviewStyleTicketV2Binding implements ViewBinding {
  /**
   * The root given to bind and returned unchanged by getRoot. It is not looked up by id itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline is a zero-size positioning helper, but it is still required here
   * like the visible views.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * lineLeft, lineRight and todayLine are typed as CardPreviewCircleLineView, so each view under
   * these ids must be of that class or the assignment in bind fails.
   */
  @NonNull
  public final CardPreviewCircleLineView lineLeft;

  @NonNull
  public final CardPreviewCircleLineView lineRight;

  @NonNull
  public final CardPreviewCircleLineView todayLine;

  @NonNull
  public final AppCompatTextView todayTitle;

  @NonNull
  public final LinearLayout todayTitleLayout;

  @NonNull
  public final AppCompatTextView todayYearNum;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been checked.
   */
  private CardPreviewStyleTicketV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull CardPreviewCircleLineView lineLeft,
      @NonNull CardPreviewCircleLineView lineRight, @NonNull CardPreviewCircleLineView todayLine,
      @NonNull AppCompatTextView todayTitle, @NonNull LinearLayout todayTitleLayout,
      @NonNull AppCompatTextView todayYearNum, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvDayLabel,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.todayLine = todayLine;
    this.todayTitle = todayTitle;
    this.todayTitleLayout = todayTitleLayout;
    this.todayYearNum = todayYearNum;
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
  public static CardPreviewStyleTicketV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleTicketV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that suit parent without adding the view yet.
    View root = inflater.inflate(R.layout.card_preview_style_ticket_v2, parent, false);
    // Attaching happens here instead, so parent must be non-null when this flag is true. The
    // one-argument inflate always leaves the root detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleTicketV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still set to the missing view, and only a
    // run that finds every view reaches the return inside it.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in the
      // list is reported.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line_left;
      CardPreviewCircleLineView lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      CardPreviewCircleLineView lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.today_line;
      CardPreviewCircleLineView todayLine = ViewBindings.findChildViewById(rootView, id);
      if (todayLine == null) {
        break missingId;
      }

      id = R.id.today_title;
      AppCompatTextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.today_title_layout;
      LinearLayout todayTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayTitleLayout == null) {
        break missingId;
      }

      id = R.id.today_year_num;
      AppCompatTextView todayYearNum = ViewBindings.findChildViewById(rootView, id);
      if (todayYearNum == null) {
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all the children were found.
      return new CardPreviewStyleTicketV2Binding((ConstraintLayout) rootView, guideline, lineLeft,
          lineRight, todayLine, todayTitle, todayTitleLayout, todayYearNum, tvDate, tvDay,
          tvDayLabel, tvTitle);
    }
    // This line is reached only through a break. getResourceName turns the int id into its
    // package:type/entry name, so a missing tv_date gives a message ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

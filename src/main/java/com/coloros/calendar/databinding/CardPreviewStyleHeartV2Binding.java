/*
 * Binds card_preview_style_heart_v2: the same guideline, side lines and date, day, day label and
 * title text views as the v1 heart binding, plus a today line, a today title with its
 * LinearLayout, and a year number view. Both inflate overloads delegate to bind, which resolves
 * the eleven children in a fixed order and only then builds the instance, so a binding never holds
 * a partial set. getRoot returns the root, cast to ConstraintLayout in bind.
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

public final class CardPreviewStyleHeartV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  /**
   * Typed as plain View like the side lines, so only View methods are available without a cast by
   * the caller.
   */
  @NonNull
  public final View todayLine;

  @NonNull
  public final AppCompatTextView todayTitle;

  /**
   * todayTitle and todayTitleLayout are looked up separately from the root, not one through the
   * other, so each must carry its own id in the layout.
   */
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

  private CardPreviewStyleHeartV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull View todayLine, @NonNull AppCompatTextView todayTitle,
      @NonNull LinearLayout todayTitleLayout, @NonNull AppCompatTextView todayYearNum,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayLabel, @NonNull AppCompatTextView tvTitle) {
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
  public static CardPreviewStyleHeartV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a view with no parent; callers must attach getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleHeartV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does it when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.card_preview_style_heart_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleHeartV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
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

      id = R.id.today_line;
      View todayLine = ViewBindings.findChildViewById(rootView, id);
      if (todayLine == null) {
        break missingId;
      }

      // todayTitle is checked before todayTitleLayout, so if the layout lacks both, the error
      // names today_title.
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

      // The root cast happens only after all eleven lookups pass; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new CardPreviewStyleHeartV2Binding((ConstraintLayout) rootView, guideline, lineLeft,
          lineRight, todayLine, todayTitle, todayTitleLayout, todayYearNum, tvDate, tvDay,
          tvDayLabel, tvTitle);
    }
    // id carries the last value assigned before the break; a layout missing only today_year_num
    // breaks right after id = R.id.today_year_num, giving a message ending in id/today_year_num.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

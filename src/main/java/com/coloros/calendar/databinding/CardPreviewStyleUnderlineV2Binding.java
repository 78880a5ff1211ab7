/*
 * Binds the card_preview_style_underline_v2 layout, rooted in a ConstraintLayout, to thirteen
 * typed fields. The fields are the nine held by CardPreviewStyleUnderlineV1Binding plus
 * todayTitle, todayTitleLayout, todayUnderline and todayYearNum. The ids refer to this layout's
 * own views. Both inflate overloads lead into bind, which checks the thirteen ids in a fixed order
 * before the private constructor runs. A returned binding thus has no null field, and any absent
 * view aborts the lookup with a NullPointerException that names it.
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

public final class CardPreviewStyleUnderlineV2Binding implements ViewBinding {
  /**
   * The root given to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final AppCompatTextView todayTitle;

  /**
   * todayTitleLayout and dayLayout are LinearLayouts, so the views under those ids must be
   * LinearLayouts or subclasses of them.
   */
  @NonNull
  public final LinearLayout todayTitleLayout;

  /**
   * todayUnderline, underline, lineLeft and lineRight are plain View fields, so their ids accept
   * any view type.
   */
  @NonNull
  public final View todayUnderline;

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

  @NonNull
  public final View underline;

  /**
   * Private, so the only way to obtain an instance is through bind, after all thirteen views have
   * been found.
   */
  private CardPreviewStyleUnderlineV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dayLayout, @NonNull Guideline guideline, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull AppCompatTextView todayTitle,
      @NonNull LinearLayout todayTitleLayout, @NonNull View todayUnderline,
      @NonNull AppCompatTextView todayYearNum, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvDayLabel,
      @NonNull AppCompatTextView tvTitle, @NonNull View underline) {
    this.rootView = rootView;
    this.dayLayout = dayLayout;
    this.guideline = guideline;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.todayTitle = todayTitle;
    this.todayTitleLayout = todayTitleLayout;
    this.todayUnderline = todayUnderline;
    this.todayYearNum = todayYearNum;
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
  public static CardPreviewStyleUnderlineV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPreviewStyleUnderlineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false builds matching layout params but leaves the view
    // detached.
    View root = inflater.inflate(R.layout.card_preview_style_underline_v2, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPreviewStyleUnderlineV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the first missing view, and the code after this block then reports
    // it.
    missingId: {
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

      // Checked after todayTitleLayout and before todayYearNum, so if both todayUnderline and
      // todayYearNum are missing, only today_underline is named.
      id = R.id.today_underline;
      View todayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (todayUnderline == null) {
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

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CardPreviewStyleUnderlineV2Binding((ConstraintLayout) rootView, dayLayout,
          guideline, lineLeft, lineRight, todayTitle, todayTitleLayout, todayUnderline, todayYearNum,
          tvDate, tvDay, tvDayLabel, tvTitle, underline);
    }
    // For a missing today_year_num, the message ends with package:id/today_year_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

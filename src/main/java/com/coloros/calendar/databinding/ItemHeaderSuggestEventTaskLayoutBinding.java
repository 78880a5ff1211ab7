/*
 * Wraps the inflated header of a suggestions list: a constraint layout with three text views for a
 * date, its description and the lunar date. It does not use data binding. inflate always inflates
 * detached, adds the root itself when asked, then hands the root to bind. bind looks up each child
 * by id in a fixed order and either builds the holder or, at the first missing view, throws with
 * that view's resource name.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderSuggestEventTaskLayoutBinding implements ViewBinding {

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView dayDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView dayDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView dayLunarDate;

  private ItemHeaderSuggestEventTaskLayoutBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView dayDate,
      @NonNull androidx.appcompat.widget.AppCompatTextView dayDesc,
      @NonNull androidx.appcompat.widget.AppCompatTextView dayLunarDate) {
    this.rootView = rootView;
    this.dayDate = dayDate;
    this.dayDesc = dayDesc;
    this.dayLunarDate = dayLunarDate;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderSuggestEventTaskLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderSuggestEventTaskLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets it supply layout params for the root;
    // attaching is done next by hand.
    View root = inflater.inflate(R.layout.item_header_suggest_event_task_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderSuggestEventTaskLayoutBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      id = R.id.day_date;
      androidx.appcompat.widget.AppCompatTextView dayDate = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dayDate == null) {
        break missingId;
      }

      id = R.id.day_desc;
      androidx.appcompat.widget.AppCompatTextView dayDesc = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dayDesc == null) {
        break missingId;
      }

      id = R.id.day_lunar_date;
      androidx.appcompat.widget.AppCompatTextView dayLunarDate = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dayLunarDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemHeaderSuggestEventTaskLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, dayDate,
          dayDesc, dayLunarDate);
    }
    // Turns the id into its full resource name, so the error names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

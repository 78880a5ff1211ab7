/*
 * Builds a view holder for a card-list preference row, either by inflating the row layout or by
 * taking an existing root. It finds each required child by id and returns a holder of those views.
 * The lookup stops at the first id that is not present and throws a NullPointerException naming
 * it, so no holder is ever built with a null field. Ids come from both the app's resources and the
 * platform's android.R.id set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddCalendarPreferenceLayoutBinding implements ViewBinding {
  /**
   * The root is also exposed as couiPreference; both fields refer to the same object.
   */
  @NonNull
  private final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final TextView assignment;

  @NonNull
  public final COUICardListSelectedItemLayout couiPreference;

  @NonNull
  public final ShapedImageview icon;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final COUIHintRedDot imgRedDot;

  @NonNull
  public final COUIHintRedDot jumpIconRedDot;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private AddCalendarPreferenceLayoutBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull TextView assignment, @NonNull COUICardListSelectedItemLayout couiPreference,
      @NonNull ShapedImageview icon, @NonNull FrameLayout imgLayout,
      @NonNull COUIHintRedDot imgRedDot, @NonNull COUIHintRedDot jumpIconRedDot,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.assignment = assignment;
    this.couiPreference = couiPreference;
    this.icon = icon;
    this.imgLayout = imgLayout;
    this.imgRedDot = imgRedDot;
    this.jumpIconRedDot = jumpIconRedDot;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCalendarPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCalendarPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row itself, not the parent; it
    // is then added by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_calendar_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCalendarPreferenceLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it holds the id that failed.
    int id;
    // The labeled block lets any missing child jump straight past the constructor call to the
    // error below.
    missingId: {
      id = R.id.assignment;
      TextView assignment = ViewBindings.findChildViewById(rootView, id);
      if (assignment == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root of another type throws
      // ClassCastException instead of the missing-id error.
      COUICardListSelectedItemLayout couiPreference = (COUICardListSelectedItemLayout) rootView;

      id = android.R.id.icon;
      ShapedImageview icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_layout;
      FrameLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.img_red_dot;
      COUIHintRedDot imgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (imgRedDot == null) {
        break missingId;
      }

      id = R.id.jump_icon_red_dot;
      COUIHintRedDot jumpIconRedDot = ViewBindings.findChildViewById(rootView, id);
      if (jumpIconRedDot == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new AddCalendarPreferenceLayoutBinding((COUICardListSelectedItemLayout) rootView,
          assignment, couiPreference, icon, imgLayout, imgRedDot, jumpIconRedDot, summary, title,
          widgetFrame);
    }
    // Turns the failed id into its resource name, so the message names the resource rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the view_content_custom_checkbox layout: a LinearLayout root holding a
 * switch plus two text views, content and title. Either inflate overload inflates the layout and
 * passes the root to bind. bind resolves all three children by id before building the binding, so
 * every public field is non-null once construction succeeds.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewContentCustomCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the switch found under R.id.check_box; it is typed as the switch class, so the view
   * under that id must be one.
   */
  @NonNull
  public final COUISwitch checkBox;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ViewContentCustomCheckboxBinding(@NonNull final LinearLayout rootView,
      @NonNull final COUISwitch checkBox, @NonNull final TextView content,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the addView below does that, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_content_custom_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentCustomCheckboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      COUISwitch checkBox;
      // Lookups run in the order check_box, content, title, and only the first failure is
      // reported. For example, with content and title both absent, id ends as R.id.content and
      // title is never searched.
      checkBox = (COUISwitch) ViewBindings.findChildViewById(rootView, R.id.check_box);
      if (checkBox == null) {
        id = R.id.check_box;
        break missingId;
      }
      TextView content;
      content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      TextView title;
      title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // Reached only when all three lookups succeed; returning here skips the exception below. The
      // root must be a LinearLayout for the cast to pass.
      return new ViewContentCustomCheckboxBinding((LinearLayout) rootView, checkBox, content,
          title);
    }
    // Only reachable through a break, each of which sets id first, which Java's
    // definite-assignment rule checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of R.layout.activity_calendar_webview, with the app bar
 * section wrapped in its own nested binding. bind looks up each child by id in a fixed order. For
 * the appbar child it delegates to AppbarWithDividerLayoutBinding.bind instead of keeping the
 * plain view. If a direct child is missing, bind throws a NullPointerException naming its id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCalendarWebviewBinding implements ViewBinding {
  private final CoordinatorLayout rootView_;

  public final AppbarWithDividerLayoutBinding appbar;

  public final LinearLayout contentView;

  public final TextView openSourceStatementText;

  public final CoordinatorLayout rootView;

  public final NestedScrollView scrollView;

  private ActivityCalendarWebviewBinding(CoordinatorLayout rootView_,
      AppbarWithDividerLayoutBinding appbar, LinearLayout contentView,
      TextView openSourceStatementText, CoordinatorLayout rootView, NestedScrollView scrollView) {
    this.rootView_ = rootView_;
    this.appbar = appbar;
    this.contentView = contentView;
    this.openSourceStatementText = openSourceStatementText;
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCalendarWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      // Looked up as a plain View because it is the root of a separately bound section, which is
      // wrapped just below.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure inside it
      // surfaces before content_view is checked.
      AppbarWithDividerLayoutBinding binding_appbar = AppbarWithDividerLayoutBinding.bind(appbar);

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.open_source_statement_text;
      TextView openSourceStatementText = ViewBindings.findChildViewById(rootView, id);
      if (openSourceStatementText == null) {
        break missingId;
      }

      // The cast comes after open_source_statement_text and before scroll_view, so a root that is
      // not a CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // binding_appbar, not the raw appbar view, goes into the appbar field. The same cast root
      // fills both rootView_ and rootView.
      return new ActivityCalendarWebviewBinding((CoordinatorLayout) rootView, binding_appbar,
          contentView, openSourceStatementText, root, scrollView);
    }
    // Resolving the resource name puts a readable id in the message instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

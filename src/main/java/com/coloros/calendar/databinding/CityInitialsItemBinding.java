/*
 * Binds the city_initials_item layout, a LinearLayout root, to four required children:
 * dividerLine, gmt, indexName and listTitle. inflate produces the hierarchy and defers to bind.
 * bind checks the ids in that order and builds the binding only when all four are present. The
 * first missing one is reported by resource name in a NullPointerException, so no partially filled
 * binding is ever returned.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CityInitialsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any view type is accepted under divider_line. The three text fields
   * must be TextViews or subclasses of TextView.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView gmt;

  @NonNull
  public final TextView indexName;

  @NonNull
  public final TextView listTitle;

  /**
   * Private, so instances come only from bind once all four views are found.
   */
  private CityInitialsItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull TextView gmt, @NonNull TextView indexName, @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.gmt = gmt;
    this.indexName = indexName;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityInitialsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityInitialsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.city_initials_item, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityInitialsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a break, id holds the first missing view in the order divider_line, gmt, index_name,
    // list_title.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gmt;
      TextView gmt = ViewBindings.findChildViewById(rootView, id);
      if (gmt == null) {
        break missingId;
      }

      id = R.id.index_name;
      TextView indexName = ViewBindings.findChildViewById(rootView, id);
      if (indexName == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CityInitialsItemBinding((LinearLayout) rootView, dividerLine, gmt, indexName,
          listTitle);
    }
    // For example, a missing index_name produces a message ending in package:id/index_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

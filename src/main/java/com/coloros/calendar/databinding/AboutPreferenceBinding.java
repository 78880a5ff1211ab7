/*
 * Wraps the about_preference layout in a view binding that holds its LinearLayout root, an icon
 * image and a version text. The inflate overloads create the view and pass it to bind, which looks
 * up each child by id and either returns the filled binding or throws naming the first missing
 * view.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class AboutPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvVersion;

  private AboutPreferenceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, then added to parent by hand when attachToParent is
    // true, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.about_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutPreferenceBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout; any other type fails this cast.
      return new AboutPreferenceBinding((LinearLayout) rootView, icon, tvVersion);
    }
    // id still holds the last id tried, which getResourceName turns into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

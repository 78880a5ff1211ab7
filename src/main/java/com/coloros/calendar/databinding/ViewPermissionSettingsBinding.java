/*
 * Gives typed access to the view_permission_settings layout: a LinearLayout root with an image
 * view, a button and two text views for a description and a title. inflate produces the tree and
 * bind resolves the four children by id, stopping at the first absent one and throwing with its
 * resource name. A returned binding therefore has every field set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPermissionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under R.id.img.
   */
  @NonNull
  public final View img;

  @NonNull
  public final Button permBtn;

  @NonNull
  public final TextView permDescTv;

  @NonNull
  public final TextView permTitleTv;

  private ViewPermissionSettingsBinding(@NonNull final LinearLayout rootView, @NonNull final View img,
      @NonNull final Button permBtn, @NonNull final TextView permDescTv,
      @NonNull final TextView permTitleTv) {
    this.rootView = rootView;
    this.img = img;
    this.permBtn = permBtn;
    this.permDescTv = permDescTv;
    this.permTitleTv = permTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only afterward, by addView; a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.view_permission_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      View img;
      // Order is img, perm_btn, perm_desc_tv, perm_title_tv. For example, if perm_btn and
      // perm_title_tv are both absent, the report names perm_btn.
      img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }
      Button permBtn;
      // A view under perm_btn that is not a Button fails this cast with ClassCastException instead
      // of the missing-id report.
      permBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.perm_btn);
      if (permBtn == null) {
        id = R.id.perm_btn;
        break missingId;
      }
      TextView permDescTv;
      permDescTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.perm_desc_tv);
      if (permDescTv == null) {
        id = R.id.perm_desc_tv;
        break missingId;
      }
      TextView permTitleTv;
      permTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.perm_title_tv);
      if (permTitleTv == null) {
        id = R.id.perm_title_tv;
        break missingId;
      }
      // Every lookup succeeded; the root is cast to LinearLayout and the exception path is
      // skipped.
      return new ViewPermissionSettingsBinding((LinearLayout) rootView, img, permBtn, permDescTv,
          permTitleTv);
    }
    // id was set just before the break that led here, naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

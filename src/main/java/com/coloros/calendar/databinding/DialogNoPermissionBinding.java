/*
 * Binds the no-permission dialog layout: a LinearLayout root containing an image, a button, and
 * title and description texts. Inflation feeds bind, which resolves those four children and throws
 * naming the first one that is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class DialogNoPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the very same object as rootView, because bind assigns the root itself to this field
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Button permBtn;

  @NonNull
  public final TextView permDescTv;

  @NonNull
  public final TextView permTitleTv;

  private DialogNoPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ImageView img, @NonNull Button permBtn,
      @NonNull TextView permDescTv, @NonNull TextView permTitleTv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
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
  public static DialogNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as emptyView without a lookup, because findChildViewById searches below
      // the root and would not match the root's own ID. This cast also means a root that is not a
      // LinearLayout fails before any child is checked.
      LinearLayout emptyView = (LinearLayout) rootView;

      // From here the order is img, perm_btn, perm_desc_tv, perm_title_tv. id is updated before
      // each lookup, so a break reports the right name.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.perm_btn;
      Button permBtn = ViewBindings.findChildViewById(rootView, id);
      if (permBtn == null) {
        break missingId;
      }

      id = R.id.perm_desc_tv;
      TextView permDescTv = ViewBindings.findChildViewById(rootView, id);
      if (permDescTv == null) {
        break missingId;
      }

      id = R.id.perm_title_tv;
      TextView permTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (permTitleTv == null) {
        break missingId;
      }

      // The rootView and emptyView arguments are the same LinearLayout instance.
      return new DialogNoPermissionBinding((LinearLayout) rootView, emptyView, img, permBtn,
          permDescTv, permTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the check_see_password_layout, a LinearLayout root that must hold one CheckBox under the
 * id cb_login_see_pwd. inflate creates the view and calls bind. bind finds the checkbox among the
 * root's children, or throws a NullPointerException that names the id when it is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class CheckSeePasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLoginSeePwd;

  private CheckSeePasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLoginSeePwd) {
    this.rootView = rootView;
    this.cbLoginSeePwd = cbLoginSeePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckSeePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckSeePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here, and attaching is decided just below.
    View root = inflater.inflate(R.layout.check_see_password_layout, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckSeePasswordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_login_see_pwd;
      CheckBox cbLoginSeePwd = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginSeePwd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CheckSeePasswordLayoutBinding((LinearLayout) rootView, cbLoginSeePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

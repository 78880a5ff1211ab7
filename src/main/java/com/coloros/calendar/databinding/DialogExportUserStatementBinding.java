/*
 * Binds the export user-statement dialog layout: a LinearLayout root with back and confirm buttons
 * and a message text. Callers either inflate through the static methods or bind an existing tree.
 * Both paths return a binding only when all three children exist below the root.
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

import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

public final class DialogExportUserStatementBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnBack;

  @NonNull
  public final COUIButton btnConfirm;

  @NonNull
  public final TextView tvMessage;

  private DialogExportUserStatementBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnBack, @NonNull COUIButton btnConfirm, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportUserStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportUserStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export_user_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportUserStatementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btn_back, btn_confirm, tv_message. The first one that returns
      // null decides which ID the exception names.
      id = R.id.btn_back;
      COUIButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      COUIButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogExportUserStatementBinding((LinearLayout) rootView, btnBack, btnConfirm,
          tvMessage);
    }
    // Reached only by a break. getResourceName converts the stored numeric id back into its
    // resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

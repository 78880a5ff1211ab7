/*
 * Holds typed references to the statement update layout: a LinearLayout root and a
 * COUIFullPageStatement child. bind looks up the one child by ID and stores the root twice, as the
 * value of getRoot and as the public rootView field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogStatementUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same object as rootLayout, exposed as a public field because the layout's root view has an ID
   * of its own.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIFullPageStatement updateStatement;

  private DialogStatementUpdateLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootView, @NonNull COUIFullPageStatement updateStatement) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.updateStatement = updateStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogStatementUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatementUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_statement_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatementUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast once here and passed as the public rootView field, so no lookup is needed
      // for it.
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = R.id.update_statement;
      // The only lookup that can fail; id then names update_statement in the exception.
      COUIFullPageStatement updateStatement = ViewBindings.findChildViewById(rootView, id);
      if (updateStatement == null) {
        break missingId;
      }

      return new DialogStatementUpdateLayoutBinding((LinearLayout) rootView, rootView_,
          updateStatement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

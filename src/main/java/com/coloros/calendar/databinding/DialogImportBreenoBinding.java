/*
 * Binds a dialog layout whose ScrollView root contains two text views, one for a privacy link and
 * one for privacy policy text. The static inflate methods inflate the layout and pass its root to
 * bind. bind requires both text views to exist and throws otherwise.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class DialogImportBreenoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both text fields are non-null whenever a binding exists, because bind refuses to construct one
   * with a missing view.
   */
  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final TextView privacyPolicyText;

  private DialogImportBreenoBinding(@NonNull ScrollView rootView, @NonNull TextView privacyLink,
      @NonNull TextView privacyPolicyText) {
    this.rootView = rootView;
    this.privacyLink = privacyLink;
    this.privacyPolicyText = privacyPolicyText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportBreenoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportBreenoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_import_breeno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportBreenoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacy_link;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      // getRoot later returns this same ScrollView, so the root passed to bind must really be a
      // ScrollView, or the cast here throws.
      return new DialogImportBreenoBinding((ScrollView) rootView, privacyLink, privacyPolicyText);
    }
    // id still holds privacy_link or privacy_policy_text, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

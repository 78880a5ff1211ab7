/*
 * Holds typed references to the share-type dialog's views: two divider views and three text
 * options named image, text and vcs, under a COUIScrollView root. inflate creates the layout
 * unattached, adds it to the parent only on request, and bind resolves every child by ID, throwing
 * if one is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.scrollview.COUIScrollView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogShareTypeBinding implements ViewBinding {
  @NonNull
  private final COUIScrollView rootView;

  @NonNull
  public final View dialogLineBottom;

  @NonNull
  public final View dialogLineTop;

  @NonNull
  public final TextView shareImage;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView shareVcs;

  private DialogShareTypeBinding(@NonNull COUIScrollView rootView, @NonNull View dialogLineBottom,
      @NonNull View dialogLineTop, @NonNull TextView shareImage, @NonNull TextView shareText,
      @NonNull TextView shareVcs) {
    this.rootView = rootView;
    this.dialogLineBottom = dialogLineBottom;
    this.dialogLineTop = dialogLineTop;
    this.shareImage = shareImage;
    this.shareText = shareText;
    this.shareVcs = shareVcs;
  }

  @Override
  @NonNull
  public COUIScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added manually, so bind gets the inflated root itself; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTypeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception below names the first missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the exception.
    missingId: {
      id = R.id.dialog_line_bottom;
      View dialogLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogLineBottom == null) {
        break missingId;
      }

      id = R.id.dialog_line_top;
      View dialogLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogLineTop == null) {
        break missingId;
      }

      id = R.id.share_image;
      TextView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.share_vcs;
      TextView shareVcs = ViewBindings.findChildViewById(rootView, id);
      if (shareVcs == null) {
        break missingId;
      }

      // Casts the root to COUIScrollView; a layout with another root type throws
      // ClassCastException here.
      return new DialogShareTypeBinding((COUIScrollView) rootView, dialogLineBottom, dialogLineTop,
          shareImage, shareText, shareVcs);
    }
    // Resolves the ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

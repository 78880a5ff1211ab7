/*
 * Binds a guide dialog layout whose root is a nested scroll view holding two buttons, an animation
 * view, a check box, a summary text and a title text. Inflation always goes through bind, which
 * finds all six children in order and throws naming the first missing ID. A binding that is
 * returned therefore has every field set. The fields are public and final, and the binding wires
 * no listeners or content onto them itself.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class DialogLehuaGuideBinding implements ViewBinding {
  @NonNull
  private final COUINestedScrollView rootView;

  /**
   * btn1 and btn2 are told apart only by their IDs, so swapping the IDs in the layout swaps which
   * field each button lands in.
   */
  @NonNull
  public final COUIButton btn1;

  @NonNull
  public final COUIButton btn2;

  @NonNull
  public final EffectiveAnimationView imgGuide;

  @NonNull
  public final COUICheckBox notTips;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private DialogLehuaGuideBinding(@NonNull COUINestedScrollView rootView, @NonNull COUIButton btn1,
      @NonNull COUIButton btn2, @NonNull EffectiveAnimationView imgGuide,
      @NonNull COUICheckBox notTips, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.imgGuide = imgGuide;
    this.notTips = notTips;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public COUINestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLehuaGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLehuaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which bind must then
    // cast to the scroll-view type.
    View root = inflater.inflate(R.layout.dialog_lehua_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLehuaGuideBinding bind(@NonNull View rootView) {
    int id;
    // The checks run one after another, so if both not_tips and title are missing, only not_tips
    // is reported.
    missingId: {
      id = R.id.btn1;
      COUIButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      COUIButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.img_guide;
      EffectiveAnimationView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.not_tips;
      COUICheckBox notTips = ViewBindings.findChildViewById(rootView, id);
      if (notTips == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be this nested scroll view type; any other
      // root throws ClassCastException here.
      return new DialogLehuaGuideBinding((COUINestedScrollView) rootView, btn1, btn2, imgGuide,
          notTips, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

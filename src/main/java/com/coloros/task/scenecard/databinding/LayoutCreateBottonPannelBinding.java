/*
 * Ties the twelve views of layout_create_botton_pannel to typed final fields so callers reach them
 * without findViewById. Both inflate overloads end in bind, which looks up each view by id in a
 * fixed order and builds the binding only when every lookup finds a view; otherwise it throws,
 * naming the first id it could not find. The layout's root must be a ConstraintLayout, because
 * bind casts it to that type and getRoot returns it as one.
 */
package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.anim.EffectiveAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

/**
 * View binding for layout_create_botton_pannel.
 */
public final class LayoutCreateBottonPannelBinding implements ViewBinding {
  /**
   * Private and final; callers reach it only through getRoot, typed as ConstraintLayout so no cast
   * is needed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor called from bind, so it is never
   * null on a built binding; each name is its view id in camel case, e.g. fl_cancel_icon gives
   * flCancelIcon.
   */
  @NonNull
  public final FrameLayout flCancelIcon;

  @NonNull
  public final FrameLayout flCancelIconWhite;

  @NonNull
  public final FrameLayout flCreateIconList;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivCreateIconDefault;

  @NonNull
  public final ImageView ivCreateIconList;

  @NonNull
  public final ImageView ivCreateIconMask;

  /**
   * The lookup result is cast to this field's type, so a view of another type under
   * iv_create_icon_voice makes bind fail with ClassCastException.
   */
  @NonNull
  public final EffectiveAnimationView ivCreateIconVoice;

  @NonNull
  public final EffectiveAnimationView ivCreateIconVoiceWhite;

  @NonNull
  public final COUILoadingView lvCreate;

  @NonNull
  public final TextView tvCancelText;

  @NonNull
  public final TextView tvCreateText;

  private LayoutCreateBottonPannelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCancelIcon, @NonNull FrameLayout flCancelIconWhite, @NonNull FrameLayout flCreateIconList, @NonNull ImageView ivCancelIcon, @NonNull ImageView ivCreateIconDefault, @NonNull ImageView ivCreateIconList, @NonNull ImageView ivCreateIconMask, @NonNull EffectiveAnimationView ivCreateIconVoice, @NonNull EffectiveAnimationView ivCreateIconVoiceWhite, @NonNull COUILoadingView lvCreate, @NonNull TextView tvCancelText, @NonNull TextView tvCreateText) {
    this.rootView = rootView;
    this.flCancelIcon = flCancelIcon;
    this.flCancelIconWhite = flCancelIconWhite;
    this.flCreateIconList = flCreateIconList;
    this.ivCancelIcon = ivCancelIcon;
    this.ivCreateIconDefault = ivCreateIconDefault;
    this.ivCreateIconList = ivCreateIconList;
    this.ivCreateIconMask = ivCreateIconMask;
    this.ivCreateIconVoice = ivCreateIconVoice;
    this.ivCreateIconVoiceWhite = ivCreateIconVoiceWhite;
    this.lvCreate = lvCreate;
    this.tvCancelText = tvCancelText;
    this.tvCreateText = tvCreateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateBottonPannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateBottonPannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs for its cast; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_create_botton_pannel, parent, false);
    // Attaching is done by hand here; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static LayoutCreateBottonPannelBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the throw below; the
    // block can only end by a break or by the return.
    missingId: {
      id = R.id.fl_cancel_icon;
      FrameLayout flCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (flCancelIcon == null) {
        break missingId;
      }

      id = R.id.fl_cancel_icon_white;
      FrameLayout flCancelIconWhite = ViewBindings.findChildViewById(rootView, id);
      if (flCancelIconWhite == null) {
        break missingId;
      }

      id = R.id.fl_create_icon_list;
      FrameLayout flCreateIconList = ViewBindings.findChildViewById(rootView, id);
      if (flCreateIconList == null) {
        break missingId;
      }

      id = R.id.iv_cancel_icon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_icon_default;
      ImageView ivCreateIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIconDefault == null) {
        break missingId;
      }

      id = R.id.iv_create_icon_list;
      ImageView ivCreateIconList = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIconList == null) {
        break missingId;
      }

      id = R.id.iv_create_icon_mask;
      ImageView ivCreateIconMask = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIconMask == null) {
        break missingId;
      }

      id = R.id.iv_create_icon_voice;
      EffectiveAnimationView ivCreateIconVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIconVoice == null) {
        break missingId;
      }

      id = R.id.iv_create_icon_voice_white;
      EffectiveAnimationView ivCreateIconVoiceWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIconVoiceWhite == null) {
        break missingId;
      }

      id = R.id.lv_create;
      COUILoadingView lvCreate = ViewBindings.findChildViewById(rootView, id);
      if (lvCreate == null) {
        break missingId;
      }

      id = R.id.tv_cancel_text;
      TextView tvCancelText = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelText == null) {
        break missingId;
      }

      id = R.id.tv_create_text;
      TextView tvCreateText = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutCreateBottonPannelBinding((ConstraintLayout) rootView, flCancelIcon, flCancelIconWhite, flCreateIconList, ivCancelIcon, ivCreateIconDefault, ivCreateIconList, ivCreateIconMask, ivCreateIconVoice, ivCreateIconVoiceWhite, lvCreate, tvCancelText, tvCreateText);
    }
    // Turns the numeric id into its full resource name, so a layout lacking tv_create_text is
    // reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

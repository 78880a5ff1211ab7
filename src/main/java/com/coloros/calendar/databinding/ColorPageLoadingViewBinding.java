/*
 * Binds the loading-page layout to typed fields: a RelativeLayout root, an animation view and a
 * tips text view. Both inflate overloads end in bind, so the lookup and failure handling live in
 * one place. bind returns only when both children are found; otherwise it throws and builds no
 * binding.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class ColorPageLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EffectiveAnimationView loadingView;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which checks every argument for null before
   * calling.
   */
  private ColorPageLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EffectiveAnimationView loadingView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPageLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPageLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params, and bind gets the inflated view.
    // When attaching, LayoutInflater would return the parent instead, so attaching is done
    // separately.
    View root = inflater.inflate(R.layout.color_page_loading_view, parent, false);
    // parent is used only when attachToParent is true, and it must then be non-null, or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPageLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the id
    // of the lookup just tried, so the message names the first view that is missing.
    missingId: {
      id = R.id.loadingView;
      EffectiveAnimationView loadingView =
          (EffectiveAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ColorPageLoadingViewBinding((RelativeLayout) rootView, loadingView, tvTips);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if tv_tips
    // is absent the message ends with id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for an information layout: a coordinator root holding an app bar, toolbar, spacer,
 * content frame and ten text views. inflate loads the layout and passes it to bind. bind looks up
 * each child by id in a fixed order inside a labeled block, and the first missing view breaks out
 * and becomes a NullPointerException that names it. The root is exposed both through getRoot and
 * as the public rootView field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public final class ActivityRealmeThirdInfoBinding implements ViewBinding {
  /**
   * Backs getRoot; bind assigns the same root view to the public rootView field.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvApplyMode;

  @NonNull
  public final TextView tvApplyReason;

  @NonNull
  public final TextView tvApplyScenarios;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInfoCollect;

  @NonNull
  public final TextView tvPrivacyUrl;

  @NonNull
  public final TextView tvSdkName;

  @NonNull
  public final TextView tvUpdateTimeTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final View vSpace;

  private ActivityRealmeThirdInfoBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentView,
      @NonNull CoordinatorLayout rootView, @NonNull COUIToolbar toolbar,
      @NonNull TextView tvApplyMode, @NonNull TextView tvApplyReason,
      @NonNull TextView tvApplyScenarios, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDescription, @NonNull TextView tvInfoCollect,
      @NonNull TextView tvPrivacyUrl, @NonNull TextView tvSdkName,
      @NonNull TextView tvUpdateTimeTitle, @NonNull TextView tvUpdateVersion, @NonNull View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvApplyMode = tvApplyMode;
    this.tvApplyReason = tvApplyReason;
    this.tvApplyScenarios = tvApplyScenarios;
    this.tvCompanyName = tvCompanyName;
    this.tvDescription = tvDescription;
    this.tvInfoCollect = tvInfoCollect;
    this.tvPrivacyUrl = tvPrivacyUrl;
    this.tvSdkName = tvSdkName;
    this.tvUpdateTimeTitle = tvUpdateTimeTitle;
    this.tvUpdateVersion = tvUpdateVersion;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRealmeThirdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealmeThirdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens by hand, and a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_realme_third_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealmeThirdInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves the block it holds the id that was
    // not found. For example, if tv_sdk_name is absent, all earlier lookups succeed, id is
    // R.id.tv_sdk_name, and the error names that view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root is not searched for: it is the root layout itself, cast to CoordinatorLayout, and
      // a root of another type throws ClassCastException.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every text view is required; any one missing fails the whole bind, and no partial binding
      // is returned.
      id = R.id.tv_apply_mode;
      TextView tvApplyMode = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMode == null) {
        break missingId;
      }

      id = R.id.tv_apply_reason;
      TextView tvApplyReason = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyReason == null) {
        break missingId;
      }

      id = R.id.tv_apply_scenarios;
      TextView tvApplyScenarios = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyScenarios == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_info_collect;
      TextView tvInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCollect == null) {
        break missingId;
      }

      id = R.id.tv_privacy_url;
      TextView tvPrivacyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyUrl == null) {
        break missingId;
      }

      id = R.id.tv_sdk_name;
      TextView tvSdkName = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkName == null) {
        break missingId;
      }

      id = R.id.tv_update_time_title;
      TextView tvUpdateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the first argument and rootLayout are the same
      // root view.
      return new ActivityRealmeThirdInfoBinding((CoordinatorLayout) rootView, appBarLayout,
          contentView, rootLayout, toolbar, tvApplyMode, tvApplyReason, tvApplyScenarios,
          tvCompanyName, tvDescription, tvInfoCollect, tvPrivacyUrl, tvSdkName, tvUpdateTimeTitle,
          tvUpdateVersion, vSpace);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

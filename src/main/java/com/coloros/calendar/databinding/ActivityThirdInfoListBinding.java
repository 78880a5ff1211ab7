/*
 * Wraps an inflated activity_third_info_list view tree and holds direct references to its app bar,
 * content frame, toolbar, text views and spacer. The inflate overloads create the tree and hand it
 * to bind, which looks up every required child by id. If any child is absent, bind throws with the
 * resource name of the first missing id. A caller uses inflate or bind once, then reads the public
 * fields, and passes getRoot to the activity as its content.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityThirdInfoListBinding implements ViewBinding {
  public final AppBarLayout appBarLayout;

  public final FrameLayout contentView;

  /**
   * Returned by getRoot; bind passes the same root object for this field and for the public
   * rootView field, so both always point to one view.
   */
  private final CoordinatorLayout rootView_;

  public final CoordinatorLayout rootView;

  public final COUIToolbar toolbar;

  public final TextView tvFuncScene;

  public final TextView tvInfoFromShare;

  public final TextView tvOfficialLink;

  public final TextView tvPermissions;

  public final TextView tvPrivacyAccess;

  public final TextView tvPrivacyPolicyLink;

  public final TextView tvSdkName;

  public final TextView tvServiceType;

  public final TextView tvThirdName;

  public final TextView tvUpdateTimeTitle;

  public final TextView tvWhatInfoWillCollect;

  /**
   * Declared as a plain View, so bind accepts any view class under the v_space id without a cast.
   */
  public final View vSpace;

  private ActivityThirdInfoListBinding(CoordinatorLayout rootView_,
      AppBarLayout appBarLayout, FrameLayout contentView,
      CoordinatorLayout rootView, COUIToolbar toolbar,
      TextView tvFuncScene, TextView tvInfoFromShare,
      TextView tvOfficialLink, TextView tvPermissions,
      TextView tvPrivacyAccess, TextView tvPrivacyPolicyLink,
      TextView tvSdkName, TextView tvServiceType, TextView tvThirdName,
      TextView tvUpdateTimeTitle, TextView tvWhatInfoWillCollect,
      View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvFuncScene = tvFuncScene;
    this.tvInfoFromShare = tvInfoFromShare;
    this.tvOfficialLink = tvOfficialLink;
    this.tvPermissions = tvPermissions;
    this.tvPrivacyAccess = tvPrivacyAccess;
    this.tvPrivacyPolicyLink = tvPrivacyPolicyLink;
    this.tvSdkName = tvSdkName;
    this.tvServiceType = tvServiceType;
    this.tvThirdName = tvThirdName;
    this.tvUpdateTimeTitle = tvUpdateTimeTitle;
    this.tvWhatInfoWillCollect = tvWhatInfoWillCollect;
    this.vSpace = vSpace;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  public static ActivityThirdInfoListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityThirdInfoListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but still passes parent, so the parent's layout parameters
    // are generated for the root; attaching is then done by addView. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_third_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the CoordinatorLayout at the top of this layout, with all fourteen
   * child ids present below it.
   */
  public static ActivityThirdInfoListBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the exception after the block, so the block only ever
    // ends normally by returning a binding.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast happens only after the app bar and content frame are found. A
      // non-CoordinatorLayout root that holds both children therefore fails here with a
      // ClassCastException rather than the missing-view exception.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_func_scene;
      TextView tvFuncScene = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFuncScene == null) {
        break missingId;
      }

      id = R.id.tv_info_from_share;
      TextView tvInfoFromShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFromShare == null) {
        break missingId;
      }

      id = R.id.tv_official_link;
      TextView tvOfficialLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialLink == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermissions == null) {
        break missingId;
      }

      id = R.id.tv_privacy_access;
      TextView tvPrivacyAccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAccess == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy_link;
      TextView tvPrivacyPolicyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.tv_sdk_name;
      TextView tvSdkName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSdkName == null) {
        break missingId;
      }

      id = R.id.tv_service_type;
      TextView tvServiceType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      id = R.id.tv_third_name;
      TextView tvThirdName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThirdName == null) {
        break missingId;
      }

      id = R.id.tv_update_time_title;
      TextView tvUpdateTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_what_info_will_collect;
      TextView tvWhatInfoWillCollect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhatInfoWillCollect == null) {
        break missingId;
      }

      id = R.id.v_space;
      // No cast is applied, so any view found under v_space is accepted.
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The root is passed twice: as the private field behind getRoot and as the public rootView
      // field.
      return new ActivityThirdInfoListBinding((CoordinatorLayout) rootView, appBarLayout,
          contentView, rootView_, toolbar, tvFuncScene, tvInfoFromShare, tvOfficialLink,
          tvPermissions, tvPrivacyAccess, tvPrivacyPolicyLink, tvSdkName, tvServiceType,
          tvThirdName, tvUpdateTimeTitle, tvWhatInfoWillCollect, vSpace);
    }
    // Converts the numeric id of the first failed lookup into its full package:type/entry resource
    // name. For example, if every lookup succeeds up to tv_sdk_name, the message names tv_sdk_name
    // and none of the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

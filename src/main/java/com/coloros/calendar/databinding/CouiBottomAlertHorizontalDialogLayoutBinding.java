/*
 * Binds a horizontal bottom alert dialog layout to typed fields. The fields cover a root panel, a
 * top panel with icon, title template, title and title scroll view, a content panel with a nested
 * scroll view and message view, a custom panel and a custom frame, and a list panel. bind resolves
 * eleven children by id in a fixed order and takes the root itself, by cast, as parentPanel. The
 * first id not found stops bind with an exception naming it. icon and message use platform ids
 * from android.R.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout;
import com.garberex.appcompat.dialog.widget.COUIAlertDialogMessageView;
import com.garberex.appcompat.dialog.widget.COUIDialogTitle;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.oplus.calendar.R;

public final class CouiBottomAlertHorizontalDialogLayoutBinding implements ViewBinding {
  /**
   * This is the private root returned by getRoot. parentPanel refers to the same view.
   */
  @NonNull
  private final COUIAlertDialogMaxLinearLayout rootView;

  @NonNull
  public final COUIDialogTitle alertTitle;

  @NonNull
  public final COUIMaxHeightScrollView alertTitleScrollView;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout listPanel;

  @NonNull
  public final COUIAlertDialogMessageView message;

  /**
   * This is not looked up by id. bind casts the root itself, so this field always equals
   * getRoot().
   */
  @NonNull
  public final COUIAlertDialogMaxLinearLayout parentPanel;

  @NonNull
  public final COUINestedScrollView scrollView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Private: only bind creates instances, and by then every argument has been checked for null.
   */
  private CouiBottomAlertHorizontalDialogLayoutBinding(
      @NonNull COUIAlertDialogMaxLinearLayout rootView, @NonNull COUIDialogTitle alertTitle,
      @NonNull COUIMaxHeightScrollView alertTitleScrollView, @NonNull LinearLayout contentPanel,
      @NonNull FrameLayout custom, @NonNull FrameLayout customPanel, @NonNull ImageView icon,
      @NonNull LinearLayout listPanel, @NonNull COUIAlertDialogMessageView message,
      @NonNull COUIAlertDialogMaxLinearLayout parentPanel, @NonNull COUINestedScrollView scrollView,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.alertTitleScrollView = alertTitleScrollView;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.icon = icon;
    this.listPanel = listPanel;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollView = scrollView;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public COUIAlertDialogMaxLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiBottomAlertHorizontalDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiBottomAlertHorizontalDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the dialog root and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.coui_bottom_alert_horizontal_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiBottomAlertHorizontalDialogLayoutBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.alertTitle;
      COUIDialogTitle alertTitle = (COUIDialogTitle) ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_title_scroll_view;
      COUIMaxHeightScrollView alertTitleScrollView =
          (COUIMaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitleScrollView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      // icon and message are platform ids, so the layout must declare them as android ids or these
      // lookups fail.
      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.listPanel;
      LinearLayout listPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = android.R.id.message;
      COUIAlertDialogMessageView message =
          (COUIAlertDialogMessageView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // parentPanel comes from casting the root. A root of another type throws ClassCastException
      // here, after the first eight lookups have succeeded.
      COUIAlertDialogMaxLinearLayout parentPanel = (COUIAlertDialogMaxLinearLayout) rootView;

      // The nested scroll view and alertTitleScrollView are different scroll types. Swapping them
      // in the layout breaks the casts.
      id = R.id.scrollView;
      COUINestedScrollView scrollView =
          (COUINestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and again as parentPanel. The argument order
      // must match the constructor's parameter list.
      return new CouiBottomAlertHorizontalDialogLayoutBinding(
          (COUIAlertDialogMaxLinearLayout) rootView, alertTitle, alertTitleScrollView,
          contentPanel, custom, customPanel, icon, listPanel,
          message, parentPanel, scrollView, titleTemplate, topPanel);
    }
    // For example, if only R.id.custom is absent: alertTitle, its scroll view and contentPanel are
    // found, the break leaves id at R.id.custom, and the message ends with id/custom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the import-preview layout and to the
 * VcsImportPreviewModel it shows. Static factories either inflate that layout or wrap a view that
 * is already inflated. Each factory without a component argument passes DataBindingUtil's default
 * component to an Object-typed overload. That overload hands R.layout.activity_vcs_import_preview
 * to ViewDataBinding's inflateInternal or bind. Subclasses supply setViewModel and the binding
 * logic; this class only stores the views given to its constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.share.VcsImportPreviewModel;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.CircleView;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

/**
 * Every view field is final and set once in the constructor, so a holder always points at the same
 * views.
 */
public abstract class ActivityVcsImportPreviewBinding extends ViewDataBinding {
  /**
   * A nested binding for an included app bar layout rather than a plain view, so that layout's own
   * views are reached through it.
   */
  @NonNull
  public final AppbarWithDividerLayoutBinding appbar;

  @NonNull
  public final COUIButton btnCancel;

  @NonNull
  public final COUIButton btnCancelVertical;

  @NonNull
  public final COUIButton btnConfirm;

  @NonNull
  public final COUIButton btnConfirmVertical;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CircleView cvColor;

  @NonNull
  public final CustomLinkedEditText descContent;

  @NonNull
  public final LinearLayout descGroup;

  @NonNull
  public final TextView etLocation;

  @NonNull
  public final TextView eventCityGmt;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TouchLinearLayout eventInfoRootView;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final LinearLayout llBtnMenu;

  @NonNull
  public final LinearLayout llBtnMenuVertical;

  @NonNull
  public final ConstraintLayout llLocation;

  @NonNull
  public final TextView localCity;

  @NonNull
  public final TextView localDate;

  @NonNull
  public final TextView localTime;

  @NonNull
  public final View mapTop;

  @NonNull
  public final MapFrameLayout mapViewLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Starts null and changes only in subclass code; getViewModel returns it as is.
   */
  protected VcsImportPreviewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields a subclass can
   * track; each view argument is stored in the field of the same name.
   */
  public ActivityVcsImportPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarWithDividerLayoutBinding appbar, COUIButton btnCancel,
      COUIButton btnCancelVertical, COUIButton btnConfirm, COUIButton btnConfirmVertical,
      TextView calendar, LinearLayout contentView, CircleView cvColor,
      CustomLinkedEditText descContent, LinearLayout descGroup, TextView etLocation,
      TextView eventCityGmt, TextView eventDate, TouchLinearLayout eventInfoRootView,
      TextView eventTime, LinearLayout llBtnMenu, LinearLayout llBtnMenuVertical,
      ConstraintLayout llLocation, TextView localCity, TextView localDate, TextView localTime,
      View mapTop, MapFrameLayout mapViewLayout, ConstraintLayout rootView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnCancel = btnCancel;
    this.btnCancelVertical = btnCancelVertical;
    this.btnConfirm = btnConfirm;
    this.btnConfirmVertical = btnConfirmVertical;
    this.calendar = calendar;
    this.contentView = contentView;
    this.cvColor = cvColor;
    this.descContent = descContent;
    this.descGroup = descGroup;
    this.etLocation = etLocation;
    this.eventCityGmt = eventCityGmt;
    this.eventDate = eventDate;
    this.eventInfoRootView = eventInfoRootView;
    this.eventTime = eventTime;
    this.llBtnMenu = llBtnMenu;
    this.llBtnMenuVertical = llBtnMenuVertical;
    this.llLocation = llLocation;
    this.localCity = localCity;
    this.localDate = localDate;
    this.localTime = localTime;
    this.mapTop = mapTop;
    this.mapViewLayout = mapViewLayout;
    this.rootView = rootView;
    this.title = title;
  }

  /**
   * Left to the subclass, which decides how the model maps onto the views above.
   */
  public abstract void setViewModel(@Nullable VcsImportPreviewModel viewModel);

  @Nullable
  public VcsImportPreviewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVcsImportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflation with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVcsImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the same path but passes on the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityVcsImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it, typed as this
    // class; with a null root the view is not attached whatever attachToRoot says.
    return ViewDataBinding.<ActivityVcsImportPreviewBinding>inflateInternal(inflater, R.layout.activity_vcs_import_preview, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityVcsImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVcsImportPreviewBinding>inflateInternal(inflater, R.layout.activity_vcs_import_preview, null, false, component);
  }

  @NonNull
  public static ActivityVcsImportPreviewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityVcsImportPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this view and layout id and casts it to this type.
    return (ActivityVcsImportPreviewBinding)bind(component, view, R.layout.activity_vcs_import_preview);
  }
}

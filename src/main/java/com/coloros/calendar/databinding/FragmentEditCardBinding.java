/*
 * Holds typed references to the views of the fragment_edit_card layout, so callers can reach them
 * without looking them up by id. The static inflate overloads build a new view tree together with
 * its binding, while the bind overloads wrap a tree that already exists. Each overload without a
 * component argument passes DataBindingUtil's default component, and every path ends in
 * ViewDataBinding with this layout's id. Each view field is final and set once by the constructor,
 * so the references stay tied to the tree they were built from.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.ui.widget.ForceTouchScrollView;
import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

/**
 * Abstract so that instances come from a subclass that maps the inflated views onto the
 * constructor arguments; FragmentEditCardBindingImpl in this package does this.
 */
public abstract class FragmentEditCardBinding extends ViewDataBinding {

  @NonNull
  public final Group bgGroup;

  @NonNull
  public final ForceTouchScrollView contentView;

  @NonNull
  public final CardRoundConstraintLayout countDownView;

  @NonNull
  public final ConstraintLayout ctlContent;

  @NonNull
  public final ImageView endArrow;

  @NonNull
  public final PermissionSettingView permissionSettingsView;

  @NonNull
  public final RecyclerView rcvBgView;

  @NonNull
  public final RecyclerView rcyStyleView;

  /**
   * Receives the layout's root view, which FragmentEditCardBindingImpl passes in from slot 0 of
   * its binding array.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final COUICardListSelectedItemLayout selectCountDown;

  @NonNull
  public final COUICardListSelectedItemLayout selectDate;

  @NonNull
  public final View tipsAnchor;

  @NonNull
  public final AppCompatTextView tvBackGroundLabel;

  @NonNull
  public final AppCompatTextView tvCountDownType;

  @NonNull
  public final AppCompatTextView tvCountDownTypeLabel;

  @NonNull
  public final AppCompatTextView tvSelectDate;

  @NonNull
  public final AppCompatTextView tvSelectDateLabel;

  @NonNull
  public final AppCompatTextView tvStyleLabel;

  @NonNull
  public final View viewDivider;

  public FragmentEditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group bgGroup, ForceTouchScrollView contentView, CardRoundConstraintLayout countDownView,
      ConstraintLayout ctlContent, ImageView endArrow, PermissionSettingView permissionSettingsView,
      RecyclerView rcvBgView, RecyclerView rcyStyleView, FrameLayout rootView,
      COUICardListSelectedItemLayout selectCountDown, COUICardListSelectedItemLayout selectDate,
      View tipsAnchor, AppCompatTextView tvBackGroundLabel, AppCompatTextView tvCountDownType,
      AppCompatTextView tvCountDownTypeLabel, AppCompatTextView tvSelectDate,
      AppCompatTextView tvSelectDateLabel, AppCompatTextView tvStyleLabel, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgGroup = bgGroup;
    this.contentView = contentView;
    this.countDownView = countDownView;
    this.ctlContent = ctlContent;
    this.endArrow = endArrow;
    this.permissionSettingsView = permissionSettingsView;
    this.rcvBgView = rcvBgView;
    this.rcyStyleView = rcyStyleView;
    this.rootView = rootView;
    this.selectCountDown = selectCountDown;
    this.selectDate = selectDate;
    this.tipsAnchor = tipsAnchor;
    this.tvBackGroundLabel = tvBackGroundLabel;
    this.tvCountDownType = tvCountDownType;
    this.tvCountDownTypeLabel = tvCountDownTypeLabel;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectDateLabel = tvSelectDateLabel;
    this.tvStyleLabel = tvStyleLabel;
    this.viewDivider = viewDivider;
  }

  /**
   * Goes through the component overload below with a null parent and attachToRoot false. The
   * root's layout_ attributes are therefore not resolved against any parent, and the caller must
   * add the root to a container.
   */
  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the parent only supplies layout params; with true, the root is also
   * added to it.
   */
  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_edit_card through DataBindingUtil and casts the
    // result to this type.
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_edit_card instead of inflating a new one.
   */
  public static FragmentEditCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the binding found for R.layout.fragment_edit_card being of this type.
    return (FragmentEditCardBinding)bind(component, view, R.layout.fragment_edit_card);
  }
}

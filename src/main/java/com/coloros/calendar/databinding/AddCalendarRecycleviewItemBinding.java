/*
 * Holds the views of one add-calendar list row and the AddCalendarItemViewModel shown in it. It
 * creates the holder by inflating R.layout.add_calendar_recycleview_item or by binding an existing
 * view. Overloads without a component fall through to the Object-typed ones with DataBindingUtil's
 * default component. Those reach ViewDataBinding's inflateInternal or bind. Drawing the model onto
 * the views is left to the subclass behind setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.AddCalendarItemViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oplus.calendar.R;

/**
 * View fields are final and set only in the constructor; subclass code reads them when it shows a
 * model.
 */
public abstract class AddCalendarRecycleviewItemBinding extends ViewDataBinding {
  @NonNull
  public final COUICardListSelectedItemLayout couiPreference;

  @NonNull
  public final ImageView endArrow;

  @NonNull
  public final ShapedImageview icon;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final COUIHintRedDot imgRedDot;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Starts null and changes only in subclass code; getViewModel returns it unchanged.
   */
  protected AddCalendarItemViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields a subclass can
   * track; each view argument is stored in the field of the same name.
   */
  public AddCalendarRecycleviewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUICardListSelectedItemLayout couiPreference, ImageView endArrow,
      ShapedImageview icon, FrameLayout imgLayout, COUIHintRedDot imgRedDot, View lineDivider,
      TextView summary, TextView title, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couiPreference = couiPreference;
    this.endArrow = endArrow;
    this.icon = icon;
    this.imgLayout = imgLayout;
    this.imgRedDot = imgRedDot;
    this.lineDivider = lineDivider;
    this.summary = summary;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * The subclass decides how each model property reaches the row's views.
   */
  public abstract void setViewModel(@Nullable AddCalendarItemViewModel viewModel);

  @Nullable
  public AddCalendarItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddCalendarRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflation with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddCalendarRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's parent and attach flag are passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddCalendarRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the view is not attached whatever attachToRoot says, since LayoutInflater
    // needs a parent to attach to.
    return ViewDataBinding.<AddCalendarRecycleviewItemBinding>inflateInternal(inflater, R.layout.add_calendar_recycleview_item, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddCalendarRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddCalendarRecycleviewItemBinding>inflateInternal(inflater, R.layout.add_calendar_recycleview_item, null, false, component);
  }

  @NonNull
  public static AddCalendarRecycleviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AddCalendarRecycleviewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding ViewDataBinding finds for this view and layout id, cast to this type.
    return (AddCalendarRecycleviewItemBinding)bind(component, view, R.layout.add_calendar_recycleview_item);
  }
}

package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.main.hepler.CustomNavigationView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.calendar.R;

/**
 * Data binding for todo_info_view_layout, which event_info_view_layout includes as todoRootView: the
 * to-do's views that EventInfoViewHelper drives, and its view model.
 */
public abstract class TodoInfoViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomSwitch forceReminderSwitch;

  @NonNull
  public final ImageView ivArrowReminder;

  @NonNull
  public final ImageView ivArrowRepeat;

  @NonNull
  public final LinearLayout layoutRepeat;

  /**
   * Both navigation fields are filled here; nothing in this class chooses between them.
   */
  @NonNull
  public final CustomNavigationView navigationTool;

  @NonNull
  public final COUINavigationView navigationToolOld;

  @NonNull
  public final TextView reminderContent;

  @NonNull
  public final TouchLinearLayout reminderItemsContainer;

  @NonNull
  public final View rightView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundLinearLayout taskRound;

  @NonNull
  public final FrameLayout todoCheckBoxFf;

  @NonNull
  public final AppCompatCheckBox todoCheckBoxList;

  @NonNull
  public final LineCOUINestScrollView todoCouiNsv;

  /**
   * Null until a setViewModel implementation stores one; getViewModel returns it as is.
   */
  @Nullable
  protected TodoInfoViewModel mViewModel;

  /**
   * The argument order must match the subclass's call, since the fourteen views are positional and
   * several share a type, such as the two ImageView arrows.
   */
  protected TodoInfoViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSwitch forceReminderSwitch, ImageView ivArrowReminder, ImageView ivArrowRepeat, LinearLayout layoutRepeat, CustomNavigationView navigationTool, COUINavigationView navigationToolOld, TextView reminderContent, TouchLinearLayout reminderItemsContainer, View rightView, ConstraintLayout rootView, RoundLinearLayout taskRound, FrameLayout todoCheckBoxFf, AppCompatCheckBox todoCheckBoxList, LineCOUINestScrollView todoCouiNsv) {
    // The local field count tells ViewDataBinding how many observed slots to allocate.
    super(_bindingComponent, _root, _localFieldCount);
    this.forceReminderSwitch = forceReminderSwitch;
    this.ivArrowReminder = ivArrowReminder;
    this.ivArrowRepeat = ivArrowRepeat;
    this.layoutRepeat = layoutRepeat;
    this.navigationTool = navigationTool;
    this.navigationToolOld = navigationToolOld;
    this.reminderContent = reminderContent;
    this.reminderItemsContainer = reminderItemsContainer;
    this.rightView = rightView;
    this.rootView = rootView;
    this.taskRound = taskRound;
    this.todoCheckBoxFf = todoCheckBoxFf;
    this.todoCheckBoxList = todoCheckBoxList;
    this.todoCouiNsv = todoCouiNsv;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to assign that field for the two to
   * agree.
   */
  public abstract void setViewModel(@Nullable TodoInfoViewModel viewModel);

  @Nullable
  public TodoInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root may be null when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller adds the root where it is
    // needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TodoInfoViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TodoInfoViewLayoutBinding>inflateInternal(inflater, R.layout.todo_info_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TodoInfoViewLayoutBinding>inflateInternal(inflater, R.layout.todo_info_view_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TodoInfoViewLayoutBinding) bind(component, view, R.layout.todo_info_view_layout);
  }
}

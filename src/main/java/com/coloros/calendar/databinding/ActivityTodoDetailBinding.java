package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class ActivityTodoDetailBinding extends ViewDataBinding {
  public final TextView contentTv;

  public final ImageView expiredIv;

  public final CustomSwitch forceReminderSwitch;

  public final ImageView ivArrowReminder;

  public final ImageView ivArrowRepeat;

  public final LinearLayout layoutRepeat;

  public final LinearLayout llContent;

  public final COUINavigationView navigationTool;

  public final ImageView remindIv;

  public final TextView reminderContent;

  public final TouchLinearLayout reminderItemsContainer;

  public final TextView reminderLabel;

  public final TextView repeatTv;

  public final View rightView;

  public final FrameLayout rootLayout;

  public final ConstraintLayout rootView;

  public final RoundLinearLayout taskRound;

  public final TextView timeTv;

  public final ProgressDivider titleBarDivider;

  public final COUICheckBox todoCheckBoxEdit;

  public final FrameLayout todoCheckBoxFf;

  public final AppCompatCheckBox todoCheckBoxList;

  public final View todoStarTag;

  public final COUIToolbar toolbar;

  public final TextView tvIntervalHint;

  public final View vSpace;

  /**
   * Holds the view model for layout expressions; it starts as null, and getViewModel returns
   * whatever a subclass has stored here.
   */
  protected TodoInfoViewModel mViewModel;

  /**
   * Called by the concrete binding subclass with views it has already found; _bindingComponent,
   * _root and _localFieldCount go unchanged to the ViewDataBinding constructor.
   */
  public ActivityTodoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTv, ImageView expiredIv, CustomSwitch forceReminderSwitch,
      ImageView ivArrowReminder, ImageView ivArrowRepeat, LinearLayout layoutRepeat,
      LinearLayout llContent, COUINavigationView navigationTool, ImageView remindIv,
      TextView reminderContent, TouchLinearLayout reminderItemsContainer, TextView reminderLabel,
      TextView repeatTv, View rightView, FrameLayout rootLayout, ConstraintLayout rootView,
      RoundLinearLayout taskRound, TextView timeTv, ProgressDivider titleBarDivider,
      COUICheckBox todoCheckBoxEdit, FrameLayout todoCheckBoxFf, AppCompatCheckBox todoCheckBoxList,
      View todoStarTag, COUIToolbar toolbar, TextView tvIntervalHint, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.expiredIv = expiredIv;
    this.forceReminderSwitch = forceReminderSwitch;
    this.ivArrowReminder = ivArrowReminder;
    this.ivArrowRepeat = ivArrowRepeat;
    this.layoutRepeat = layoutRepeat;
    this.llContent = llContent;
    this.navigationTool = navigationTool;
    this.remindIv = remindIv;
    this.reminderContent = reminderContent;
    this.reminderItemsContainer = reminderItemsContainer;
    this.reminderLabel = reminderLabel;
    this.repeatTv = repeatTv;
    this.rightView = rightView;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.taskRound = taskRound;
    this.timeTv = timeTv;
    this.titleBarDivider = titleBarDivider;
    this.todoCheckBoxEdit = todoCheckBoxEdit;
    this.todoCheckBoxFf = todoCheckBoxFf;
    this.todoCheckBoxList = todoCheckBoxList;
    this.todoStarTag = todoStarTag;
    this.toolbar = toolbar;
    this.tvIntervalHint = tvIntervalHint;
    this.vSpace = vSpace;
  }

  /**
   * Implemented by the concrete binding for this layout, which decides how the model is stored and
   * which views are refreshed.
   */
  public abstract void setViewModel(TodoInfoViewModel viewModel);

  /**
   * Returns null if no subclass has yet stored a model in mViewModel.
   */
  public TodoInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component, giving a detached tree with no parent layout
   * parameters.
   */
  public static ActivityTodoDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTodoDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null root and no attaching. The cast holds only when the binding registered
    // for activity_todo_detail is a subclass of this type.
    return (ActivityTodoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_todo_detail, null, false, component);
  }

  public static ActivityTodoDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTodoDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passing root with attachToRoot true adds the tree to root; with false, root only supplies
    // layout parameters.
    return (ActivityTodoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_todo_detail, root, attachToRoot, component);
  }

  public static ActivityTodoDetailBinding bind(View view) {
    // Binds an existing tree using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTodoDetailBinding bind(View view, Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id, so view must be the root of
    // an inflated activity_todo_detail layout.
    return (ActivityTodoDetailBinding)bind(component, view, R.layout.activity_todo_detail);
  }
}

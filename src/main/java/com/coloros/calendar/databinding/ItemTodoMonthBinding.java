package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTaskItemViewModel;
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper;
import com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ItemTodoMonthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icTaskExpired;

  @NonNull
  public final ImageView icTaskReminder;

  @NonNull
  public final MonthListSelectedItemLayout itemTodoLayout;

  @NonNull
  public final LinearLayout parentSubContent;

  @NonNull
  public final LinearLayout todoCheckBoxFf;

  @NonNull
  public final AppCompatImageView todoCheckBoxList;

  @NonNull
  public final View todoLineView;

  @NonNull
  public final COUITextView todoName;

  @NonNull
  public final FrameLayout todoRootView;

  @NonNull
  public final View todoStarTag;

  @NonNull
  public final COUITextView todoTime;

  // Written only by the subclass setViewModel, then returned by getViewModel and read at the start
  // of each binding pass.
  protected MonthTaskItemViewModel mViewModel;

  // Written by the subclass setHelper and returned as is by getHelper.
  protected TaskTodoRequestHelper mHelper;

  // Receives the views the subclass has already pulled out of the inflated hierarchy;
  // _localFieldCount sizes the base class's table of observed sources, and the subclass passes 3
  // for the three it watches.
  public ItemTodoMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icTaskExpired, ImageView icTaskReminder, MonthListSelectedItemLayout itemTodoLayout,
      LinearLayout parentSubContent, LinearLayout todoCheckBoxFf,
      AppCompatImageView todoCheckBoxList, View todoLineView, COUITextView todoName,
      FrameLayout todoRootView, View todoStarTag, COUITextView todoTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icTaskExpired = icTaskExpired;
    this.icTaskReminder = icTaskReminder;
    this.itemTodoLayout = itemTodoLayout;
    this.parentSubContent = parentSubContent;
    this.todoCheckBoxFf = todoCheckBoxFf;
    this.todoCheckBoxList = todoCheckBoxList;
    this.todoLineView = todoLineView;
    this.todoName = todoName;
    this.todoRootView = todoRootView;
    this.todoStarTag = todoStarTag;
    this.todoTime = todoTime;
  }

  public abstract void setViewModel(@Nullable MonthTaskItemViewModel viewModel);

  @Nullable
  public MonthTaskItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHelper(@Nullable TaskTodoRequestHelper helper);

  @Nullable
  public TaskTodoRequestHelper getHelper() {
    return mHelper;
  }

  // Uses the default binding component; when attachToRoot is true the inflated row is added to
  // root, otherwise root only supplies layout parameters.
  @NonNull
  public static ItemTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_todo_month, root, attachToRoot, component);
  }

  // Inflates with no parent, so the row gets no layout parameters until it is added to a
  // container.
  @NonNull
  public static ItemTodoMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_todo_month, null, false, component);
  }

  // Wraps a view that was already inflated from item_todo_month, using the default binding
  // component.
  public static ItemTodoMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTodoMonthBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTodoMonthBinding)bind(component, view, R.layout.item_todo_month);
  }
}

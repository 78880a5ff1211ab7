package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.todo.TodoData;
import com.coloros.calendar.app.event.suggest.view.GradientBorderLayout;
import com.oplus.calendar.R;

public abstract class TodoSuggestTaskGroupLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout clMainTitleLayout;

  public final ImageView imAi;

  public final RelativeLayout rlEndLayout;

  public final RelativeLayout rlMiddleLayout;

  public final GradientBorderLayout rlRootLayout;

  public final TextView tvExpand;

  public final TextView tvMainSummary;

  public final TextView tvMainTitle;

  /**
   * Backs getTodoData. The subclass's setTodoData writes it and also schedules a rebind of the
   * title and summary text.
   */
  protected TodoData mTodoData;

  /**
   * Backs getView and is written only through setView.
   */
  protected View mView;

  /**
   * Receives the views a subclass located; the field order here differs from the slot order the
   * subclass uses.
   */
  public TodoSuggestTaskGroupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMainTitleLayout, ImageView imAi,
      RelativeLayout rlEndLayout, RelativeLayout rlMiddleLayout, GradientBorderLayout rlRootLayout,
      TextView tvExpand, TextView tvMainSummary, TextView tvMainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMainTitleLayout = clMainTitleLayout;
    this.imAi = imAi;
    this.rlEndLayout = rlEndLayout;
    this.rlMiddleLayout = rlMiddleLayout;
    this.rlRootLayout = rlRootLayout;
    this.tvExpand = tvExpand;
    this.tvMainSummary = tvMainSummary;
    this.tvMainTitle = tvMainTitle;
  }

  public abstract void setTodoData(TodoData todoData);

  public TodoData getTodoData() {
    return mTodoData;
  }

  /**
   * The subclass only stores this value; it triggers no rebind.
   */
  public abstract void setView(View view);

  public View getView() {
    return mView;
  }

  public static TodoSuggestTaskGroupLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TodoSuggestTaskGroupLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates the layout detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TodoSuggestTaskGroupLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because inflateInternal builds the binding class registered for this layout.
    return (TodoSuggestTaskGroupLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.todo_suggest_task_group_layout, root, attachToRoot, component);
  }

  @Deprecated
  public static TodoSuggestTaskGroupLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return (TodoSuggestTaskGroupLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.todo_suggest_task_group_layout, null, false, component);
  }

  /**
   * Attaches to a view that already contains this layout instead of inflating one.
   */
  public static TodoSuggestTaskGroupLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TodoSuggestTaskGroupLayoutBinding bind(View view,
      Object component) {
    return (TodoSuggestTaskGroupLayoutBinding)bind(component, view, R.layout.todo_suggest_task_group_layout);
  }
}

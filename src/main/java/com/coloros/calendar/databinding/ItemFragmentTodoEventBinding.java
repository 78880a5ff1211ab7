/*
 * Gives typed access to the item_fragment_todo_event layout: a SwipeMenuLayout, a checkbox, two
 * text views, several icons, layouts and plain views, and a ViewStub. Thirteen fields point
 * directly at views found in the layout, while viewStubBoxEdit wraps a stub whose content exists
 * only after it is inflated. Callers get the handle through inflate or bind; the short overloads
 * forward the default component and the deprecated ones pass R.layout.item_fragment_todo_event to
 * ViewDataBinding.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.android.calendar.ui.main.calendar.todo.view.SwipeMenuLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class ItemFragmentTodoEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icTaskExpired;

  @NonNull
  public final ImageView icTaskReminder;

  @NonNull
  public final RelativeLayout itemTaskDelete;

  @NonNull
  public final View itemTaskDeleteIcon;

  /**
   * Typed as the app's SwipeMenuLayout, so its own methods can be called on this field without a
   * cast.
   */
  @NonNull
  public final SwipeMenuLayout itemTodoSwipeLayout;

  @NonNull
  public final LinearLayout parentSubContent;

  @NonNull
  public final RelativeLayout todoCheckBoxFf;

  @NonNull
  public final AppCompatCheckBox todoCheckBoxList;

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

  /**
   * Until the stub is inflated only the ViewStub is reachable through this proxy; its inflated
   * root, and that root's binding if it has one, exist only afterwards, so check isInflated or
   * inflate first.
   */
  @NonNull
  public final ViewStubProxy viewStubBoxEdit;

  public ItemFragmentTodoEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icTaskExpired, ImageView icTaskReminder, RelativeLayout itemTaskDelete,
      View itemTaskDeleteIcon, SwipeMenuLayout itemTodoSwipeLayout, LinearLayout parentSubContent,
      RelativeLayout todoCheckBoxFf, AppCompatCheckBox todoCheckBoxList, View todoLineView,
      COUITextView todoName, FrameLayout todoRootView, View todoStarTag, COUITextView todoTime,
      ViewStubProxy viewStubBoxEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icTaskExpired = icTaskExpired;
    this.icTaskReminder = icTaskReminder;
    this.itemTaskDelete = itemTaskDelete;
    this.itemTaskDeleteIcon = itemTaskDeleteIcon;
    this.itemTodoSwipeLayout = itemTodoSwipeLayout;
    this.parentSubContent = parentSubContent;
    this.todoCheckBoxFf = todoCheckBoxFf;
    this.todoCheckBoxList = todoCheckBoxList;
    this.todoLineView = todoLineView;
    this.todoName = todoName;
    this.todoRootView = todoRootView;
    this.todoStarTag = todoStarTag;
    this.todoTime = todoTime;
    this.viewStubBoxEdit = viewStubBoxEdit;
  }

  @NonNull
  public static ItemFragmentTodoEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, which suits list adapters that
    // attach rows themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFragmentTodoEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFragmentTodoEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentTodoEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated view is also added to root.
    return ViewDataBinding.<ItemFragmentTodoEventBinding>inflateInternal(inflater, R.layout.item_fragment_todo_event, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFragmentTodoEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing null for root and false for attaching to the overload above.
    return ViewDataBinding.<ItemFragmentTodoEventBinding>inflateInternal(inflater, R.layout.item_fragment_todo_event, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemFragmentTodoEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_fragment_todo_event, since the layout id selects the binding
    // class built around it.
    return (ItemFragmentTodoEventBinding)bind(component, view, R.layout.item_fragment_todo_event);
  }
}

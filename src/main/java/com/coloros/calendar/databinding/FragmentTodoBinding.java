/*
 * Gives typed access to the five views of fragment_todo and to two bindable variables, an adapter
 * and a view model. The views are a constraint barrier, an empty-state image, the task list, a top
 * container and a navigation stub. The variables live in protected fields that the getters return,
 * while the setters are abstract and implemented by FragmentTodoBindingImpl, which also drives
 * rebinding. The navigation ViewStub is held in a ViewStubProxy, so the field exists both before
 * and after the stub is inflated. The static inflate and bind overloads follow the usual pattern:
 * those without a component use DataBindingUtil.getDefaultComponent() and delegate to
 * ViewDataBinding with the fragment_todo layout id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.android.calendar.oppo.view.LineCOUIRecyclerView;
import com.android.calendar.ui.main.calendar.todo.TodoEventAdapter;
import com.android.calendar.ui.main.calendar.todo.viewmodel.TaskTodoViewModel;
import com.oplus.calendar.R;

public abstract class FragmentTodoBinding extends ViewDataBinding {
  @NonNull
  public final Barrier someBarrier;

  @NonNull
  public final ImageView todoEmptyImage;

  @NonNull
  public final LineCOUIRecyclerView todoRecyclerView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Call the proxy's methods to reach the stub or its inflated view; the raw ViewStub is replaced
   * in the hierarchy once inflated.
   */
  @NonNull
  public final ViewStubProxy viewStubNavigation;

  /**
   * Written only by setAdapter in the Impl and read by getAdapter; may be null.
   */
  protected TodoEventAdapter mAdapter;

  /**
   * Written by setViewModel; the Impl reads it in executeBindings to drive visibility.
   */
  protected TaskTodoViewModel mViewModel;

  public FragmentTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier someBarrier, ImageView todoEmptyImage, LineCOUIRecyclerView todoRecyclerView,
      LinearLayout topLayout, ViewStubProxy viewStubNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.someBarrier = someBarrier;
    this.todoEmptyImage = todoEmptyImage;
    this.todoRecyclerView = todoRecyclerView;
    this.topLayout = topLayout;
    this.viewStubNavigation = viewStubNavigation;
  }

  /**
   * In the Impl, this stores the adapter without scheduling a rebind.
   */
  public abstract void setAdapter(@Nullable TodoEventAdapter adapter);

  @Nullable
  public TodoEventAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * In the Impl, this stores the view model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable TaskTodoViewModel viewModel);

  @Nullable
  public TaskTodoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through to inflateInternal along with the root.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, null, false, component);
  }

  public static FragmentTodoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_todo.
    return (FragmentTodoBinding)bind(component, view, R.layout.fragment_todo);
  }
}

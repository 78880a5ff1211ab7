/*
 * Gives typed access to the contact selection layout: a recycler list, a touch search bar, an
 * empty-state group with animation and text, a shader view and a CoordinatorLayout root. It also
 * holds one bindable SelectionContactViewModel, whose setter is left to a subclass. The inflate
 * and bind factories pass this layout's resource id to the data binding library. Unless given a
 * component, they use DataBindingUtil's default one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.module.invitation.selection.SelectionContactViewModel;
import com.garberex.appcompat.touchsearchview.COUITouchSearchView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class ActivitySelectionContactBinding extends ViewDataBinding {
  public final EffectiveAnimationView emptyAnimationView;

  public final COUIRecyclerView recyclerView;

  public final CoordinatorLayout rootView;

  public final LinearLayout searchEmptyLayout;

  public final View shaderLayout;

  public final COUITouchSearchView touchSearchBar;

  public final TextView tvEmpty;

  /**
   * Null until the subclass's setViewModel stores it; getViewModel returns it unchanged.
   */
  protected SelectionContactViewModel mViewModel;

  /**
   * The final fields are assigned straight from the arguments, so callers must pass the views in
   * the order declared here and each reference is kept for the binding's life.
   */
  public ActivitySelectionContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EffectiveAnimationView emptyAnimationView,
      COUIRecyclerView recyclerView, CoordinatorLayout rootView, LinearLayout searchEmptyLayout,
      View shaderLayout, COUITouchSearchView touchSearchBar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyAnimationView = emptyAnimationView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchEmptyLayout = searchEmptyLayout;
    this.shaderLayout = shaderLayout;
    this.touchSearchBar = touchSearchBar;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Implementations store the view model and schedule a rebind; no view changes until bindings
   * execute.
   */
  public abstract void setViewModel(SelectionContactViewModel viewModel);

  public SelectionContactViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates detached from any parent, through the component-taking overload.
   */
  public static ActivitySelectionContactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectionContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component overloads end in inflateInternal with the same layout id, attaching only when
   * attachToRoot is true.
   */
  @Deprecated
  public static ActivitySelectionContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_selection_contact, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivitySelectionContactBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_selection_contact, null, false, component);
  }

  public static ActivitySelectionContactBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this same layout.
   */
  @Deprecated
  public static ActivitySelectionContactBinding bind(View view,
      Object component) {
    return (ActivitySelectionContactBinding)bind(component, view, R.layout.activity_selection_contact);
  }
}

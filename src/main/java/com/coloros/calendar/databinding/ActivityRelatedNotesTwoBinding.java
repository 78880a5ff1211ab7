/*
 * Gives typed access to the views of the related-notes layout: app bar, toolbar, recycler list,
 * bottom edit menu, spacer and root. It also holds two bindable variables, an adapter and a view
 * model, whose setters a concrete subclass supplies. Every static inflate and bind factory ends in
 * the data binding library's inflateInternal or bind with this layout's resource id. When no
 * component is passed, they take DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.app.event.eventinfo.viewmodel.RelatedNotesViewModel;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUIDividerAppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityRelatedNotesTwoBinding extends ViewDataBinding {
  public final COUIDividerAppBarLayout appBarLayout;

  public final COUINavigationView editBottomMenu;

  public final COUIRecyclerView recyclerView;

  public final ConstraintLayout rootView;

  public final COUIToolbar toolbar;

  public final View vSpace;

  /**
   * Written only by the subclass's setAdapter; getAdapter returns it unchanged, so it is null
   * until an adapter has been set.
   */
  protected MeetingNotesListAdapter mAdapter;

  protected RelatedNotesViewModel mViewModel;

  public ActivityRelatedNotesTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUIDividerAppBarLayout appBarLayout, COUINavigationView editBottomMenu,
      COUIRecyclerView recyclerView, ConstraintLayout rootView, COUIToolbar toolbar, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.editBottomMenu = editBottomMenu;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  /**
   * Implementations store the adapter in mAdapter and schedule a rebind; no view changes until
   * bindings execute.
   */
  public abstract void setAdapter(MeetingNotesListAdapter adapter);

  public MeetingNotesListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(RelatedNotesViewModel viewModel);

  public RelatedNotesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, through the component-taking overload.
   */
  public static ActivityRelatedNotesTwoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRelatedNotesTwoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Together with the next overload this is where every inflate call ends; both pass the same
   * layout id to inflateInternal, which inflates and returns the typed binding, attaching only
   * when attachToRoot is true.
   */
  @Deprecated
  public static ActivityRelatedNotesTwoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_related_notes_two, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityRelatedNotesTwoBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_related_notes_two, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast in the component overload assumes the view
   * came from this same layout.
   */
  public static ActivityRelatedNotesTwoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRelatedNotesTwoBinding bind(View view,
      Object component) {
    return (ActivityRelatedNotesTwoBinding)bind(component, view, R.layout.activity_related_notes_two);
  }
}

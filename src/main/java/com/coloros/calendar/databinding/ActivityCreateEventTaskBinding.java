/*
 * Holds typed references to the views of the activity_create_event_task layout: a coordinator
 * root, a tab layout, a frame for tab content, a divider, a second frame and the included title
 * bar binding. Unlike the content binding, it has no view model slot. Creation follows the same
 * path: inflate builds a tree from the fixed layout id and bind wraps an existing one, with the
 * short overloads supplying the default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.ui.widget.CreateEventTabLayout;
import com.oplus.calendar.R;

public abstract class ActivityCreateEventTaskBinding extends ViewDataBinding {
  @NonNull
  public final ProgressDivider contentDividerLine;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout flTabContent;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Nested binding for the included title bar layout; the implementing class fills it from the
   * view found at that include's id, or passes null when that view is absent.
   */
  @NonNull
  public final CreateEventTitleBarBinding includeTitleBar;

  /**
   * Filled from slot 0 of the mapped views, which is the layout root itself, so this
   * CoordinatorLayout is the top of the tree.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CreateEventTabLayout tabLayout;

  /**
   * Stores the seven views positionally. contentView and flTabContent are handled differently from
   * frameLayout only by their field names, since flTabContent and frameLayout share the
   * FrameLayout type.
   */
  public ActivityCreateEventTaskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressDivider contentDividerLine, LinearLayout contentView,
      FrameLayout flTabContent, FrameLayout frameLayout, CreateEventTitleBarBinding includeTitleBar,
      CoordinatorLayout rootView, CreateEventTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentDividerLine = contentDividerLine;
    this.contentView = contentView;
    this.flTabContent = flTabContent;
    this.frameLayout = frameLayout;
    this.includeTitleBar = includeTitleBar;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  public static ActivityCreateEventTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the caller's parent and attach choice and an explicit component, returning the
    // binding for the new tree.
    return ViewDataBinding.<ActivityCreateEventTaskBinding>inflateInternal(inflater, R.layout.activity_create_event_task, root, attachToRoot, component);
  }

  public static ActivityCreateEventTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityCreateEventTaskBinding>inflateInternal(inflater, R.layout.activity_create_event_task, null, false, component);
  }

  public static ActivityCreateEventTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventTaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding that the base bind returns for this layout id.
    return (ActivityCreateEventTaskBinding)bind(component, view, R.layout.activity_create_event_task);
  }
}

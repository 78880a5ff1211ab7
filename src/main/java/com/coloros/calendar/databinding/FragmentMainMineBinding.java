/*
 * Gives typed access to the six views of the fragment_main_mine layout and to the
 * MineFragmentViewModel bound to it. All the inflate and bind overloads go through
 * ViewDataBinding, which creates a FragmentMainMineBindingImpl. That subclass's constructor passes
 * the views it finds in the layout into this constructor. The model is handed in with setViewModel
 * and read back from the shared mViewModel field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.ui.main.mine.MineFragmentViewModel;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class FragmentMainMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final COUIRecyclerView crvAccount;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final EffectiveAnimationView progress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleMessage;

  /**
   * Written only by the subclass's setViewModel and read by getViewModel; it stays null until a
   * model is set.
   */
  protected MineFragmentViewModel mViewModel;

  /**
   * Views are taken in field order, and the subclass passes bindings slots 3, 1, 2, 4, 0 and 5 in
   * that order, so a change here must be mirrored in its super call.
   */
  public FragmentMainMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout body, COUIRecyclerView crvAccount, FrameLayout flLoading,
      EffectiveAnimationView progress, ConstraintLayout rootView, TextView titleMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.crvAccount = crvAccount;
    this.flLoading = flLoading;
    this.progress = progress;
    this.rootView = rootView;
    this.titleMessage = titleMessage;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

  @Nullable
  public MineFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMineBinding>inflateInternal(inflater, R.layout.fragment_main_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout parameters
    // until it is added to a container.
    return ViewDataBinding.<FragmentMainMineBinding>inflateInternal(inflater, R.layout.fragment_main_mine, null, false, component);
  }

  public static FragmentMainMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a fragment_main_mine
    // inflation.
    return (FragmentMainMineBinding)bind(component, view, R.layout.fragment_main_mine);
  }
}

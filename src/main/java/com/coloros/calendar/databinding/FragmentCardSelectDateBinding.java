/*
 * Declares the data binding holder for the fragment_card_select_date layout, with six view fields
 * for a list, an empty-state group and its animation and texts. Each inflate overload routes to
 * ViewDataBinding.inflateInternal with that layout id, using DataBindingUtil's default component
 * when none is given. bind hands the view, layout id and component to ViewDataBinding.bind and
 * casts the result. FragmentCardSelectDateBindingImpl extends this class and fills the fields from
 * the mapped view array.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class FragmentCardSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final EffectiveAnimationView img;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvEmptyDesc;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  @NonNull
  public final AppCompatTextView tvSubscribe;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl subclass
   * passes 0.
   */
  public FragmentCardSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyLayout, EffectiveAnimationView img, RecyclerView recyclerView,
      AppCompatTextView tvEmptyDesc, AppCompatTextView tvEmptyTitle, AppCompatTextView tvSubscribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.img = img;
    this.recyclerView = recyclerView;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvSubscribe = tvSubscribe;
  }

  @NonNull
  public static FragmentCardSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil, so callers do not need to
    // supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attach false, so the inflated tree has no parent.
    return ViewDataBinding.<FragmentCardSelectDateBinding>inflateInternal(inflater, R.layout.fragment_card_select_date, null, false, component);
  }

  @NonNull
  public static FragmentCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardSelectDateBinding>inflateInternal(inflater, R.layout.fragment_card_select_date, root, attachToRoot, component);
  }

  /**
   * Unlike inflate, this has no NonNull annotation on its result.
   */
  public static FragmentCardSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardSelectDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for view; the cast narrows the
    // base type it returns.
    return (FragmentCardSelectDateBinding)bind(component, view, R.layout.fragment_card_select_date);
  }
}

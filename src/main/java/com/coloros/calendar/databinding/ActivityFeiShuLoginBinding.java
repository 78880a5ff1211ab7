/*
 * Declares the view references and the single view-model variable for the activity_fei_shu_login
 * layout, with static factories that inflate or bind that layout through the data binding library.
 * The fields are set once through the constructor from the views found in the tree. The view model
 * is kept in a protected field written by the abstract setViewModel, and getViewModel returns it,
 * which is null until a setter runs.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityFeiShuLoginBinding extends ViewDataBinding {

  public final COUIEditText address;

  public final AppBarLayout appBarLayout;

  public final NestedScrollView contentView;

  public final ProgressDivider dividerLine;

  public final TextView gotoHelp;

  public final COUIButton login;

  public final LinearLayout loginContainer;

  public final COUIEditText password;

  public final ConstraintLayout rootView;

  public final COUIToolbar toolbar;

  public final COUIEditText username;

  public final View vSpace;

  protected FeiShuLoginViewModel mViewModel;

  /**
   * _localFieldCount is passed to the superclass unchanged and counts the observed fields the
   * subclass tracks. The view arguments are stored without null checks, in parameter order.
   */
  public ActivityFeiShuLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUIEditText address, AppBarLayout appBarLayout, NestedScrollView contentView,
      ProgressDivider dividerLine, TextView gotoHelp, COUIButton login, LinearLayout loginContainer,
      COUIEditText password, ConstraintLayout rootView, COUIToolbar toolbar, COUIEditText username,
      View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.gotoHelp = gotoHelp;
    this.login = login;
    this.loginContainer = loginContainer;
    this.password = password;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.username = username;
    this.vSpace = vSpace;
  }

  /**
   * Abstract so that the subclass can store the model and schedule a rebind of the views that
   * depend on it.
   */
  public abstract void setViewModel(FeiShuLoginViewModel viewModel);

  public FeiShuLoginViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityFeiShuLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true. With false, root can still supply layout
    // params to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static ActivityFeiShuLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // inflateInternal inflates R.layout.activity_fei_shu_login and the result is cast to this
    // type, which relies on that layout being bound to this class.
    return ((ActivityFeiShuLoginBinding)inflateInternal(inflater, R.layout.activity_fei_shu_login, root, attachToRoot, _bindingComponent));
  }

  public static ActivityFeiShuLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static ActivityFeiShuLoginBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // No parent is given, so the caller must add getRoot() to a view tree.
    return ((ActivityFeiShuLoginBinding)inflateInternal(inflater, R.layout.activity_fei_shu_login, null, false, _bindingComponent));
  }

  public static ActivityFeiShuLoginBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static ActivityFeiShuLoginBinding bind(android.view.View view,
      Object _bindingComponent) {
    // Binds an existing tree inflated from activity_fei_shu_login and casts the result to this
    // class.
    return ((ActivityFeiShuLoginBinding)bind(_bindingComponent, view, R.layout.activity_fei_shu_login));
  }
}

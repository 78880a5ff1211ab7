/*
 * Declares the binding type for the month view drag item layout. It exposes seven views as final
 * fields: a grip container with its background view, an animation view, a title line container
 * with left and right line views, and a date background view. It also holds a
 * MonthDateSelectViewModel variable that implementations set. The static inflate and bind methods
 * load or attach R.layout.layout_monthview_drag_item through the data binding library and cast the
 * result, falling back to the default binding component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateSelectViewModel;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewDragItemBinding extends ViewDataBinding {

    /**
     * Container of the grip; gripBackgroundView sits with it as a separate field.
     */
    public final ConstraintLayout clGrip;
    public final View gripBackgroundView;
    /**
     * Animation view, typed so callers can drive its animation directly.
     */
    public final EffectiveAnimationView img;
    /**
     * Container for the title line; titleLineLeft and titleLineRight are held as separate fields.
     */
    public final ConstraintLayout rlTitleLine;
    public final View titleLineLeft;
    public final View titleLineRight;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View tvDateBg;


  /**
   * Written by implementations of setViewModel and returned by getViewModel, null until set.
   */
  protected MonthDateSelectViewModel mViewModel;

    /**
     * Implementations pass the views in this fixed order after the local field count; the fields
     * are final and set once here.
     */
    public LayoutMonthviewDragItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout clGrip, View gripBackgroundView,
        EffectiveAnimationView img, ConstraintLayout rlTitleLine, View titleLineLeft,
        View titleLineRight, View tvDateBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clGrip = clGrip;
        this.gripBackgroundView = gripBackgroundView;
        this.img = img;
        this.rlTitleLine = rlTitleLine;
        this.titleLineLeft = titleLineLeft;
        this.titleLineRight = titleLineRight;
        this.tvDateBg = tvDateBg;
    }

  public abstract void setViewModel(MonthDateSelectViewModel ViewModel);

  public MonthDateSelectViewModel getViewModel() {
    return mViewModel;
  }

    public static LayoutMonthviewDragItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDragItemBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // A null parent with attachToRoot false gives a detached root without parent layout
        // params.
        return (LayoutMonthviewDragItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_drag_item, null, false, bindingComponent);
    }

    public static LayoutMonthviewDragItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDragItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The parent supplies layout params; attachToRoot decides whether the root is also added
        // to it.
        return (LayoutMonthviewDragItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_drag_item, root, attachToRoot, bindingComponent);
    }

    public static LayoutMonthviewDragItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDragItemBinding bind(View view,
      Object bindingComponent) {
        // The view is expected to be the root of this layout, since the resource id picks the
        // binding class.
        return (LayoutMonthviewDragItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_monthview_drag_item);
    }
}

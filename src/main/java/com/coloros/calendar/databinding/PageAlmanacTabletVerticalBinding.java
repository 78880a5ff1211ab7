/*
 * Gives typed access to the views of the page_almanac_tablet_vertical layout and holds the
 * AlmanacModel that feeds them. Callers get an instance from an inflate overload, which inflates
 * that layout, or from bind, which wraps a view that is already inflated. Every overload without a
 * component argument uses DataBindingUtil.getDefaultComponent(). The constructor only stores the
 * view references it is given. Pushing model values into those views is left to the abstract
 * setAlmanac, which PageAlmanacTabletVerticalBindingImpl implements.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.almanac.model.AlmanacModel;
import com.android.calendar.module.subscription.almanac.view.AutoBreakLineTextView;
import com.oplus.calendar.R;

public abstract class PageAlmanacTabletVerticalBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so each keeps pointing at the
   * same view for the life of the binding.
   */
  @NonNull
  public final TextView chong;

  @NonNull
  public final TextView chongDetail;

  @NonNull
  public final View chongHDivider;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateDetail;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final TextView five;

  @NonNull
  public final TextView fiveDetail;

  @NonNull
  public final View fiveHDivider;

  @NonNull
  public final View fiveVDivider;

  @NonNull
  public final TextView god;

  @NonNull
  public final TextView godDetail;

  /**
   * gods and hours are the only LinearLayout fields. PageAlmanacTabletVerticalBindingImpl fills
   * them from list data rather than setting text.
   */
  @NonNull
  public final LinearLayout gods;

  @NonNull
  public final View godsDivider;

  @NonNull
  public final LinearLayout hours;

  @NonNull
  public final TextView ji;

  /**
   * jiDetail and yiDetail are the only fields typed as AutoBreakLineTextView. The rest are plain
   * TextView, View or LinearLayout.
   */
  @NonNull
  public final AutoBreakLineTextView jiDetail;

  @NonNull
  public final View pengHDivider;

  @NonNull
  public final View pengVDivider;

  @NonNull
  public final TextView pengzu;

  @NonNull
  public final TextView pengzuDetail1;

  @NonNull
  public final TextView pengzuDetail2;

  @NonNull
  public final TextView star;

  @NonNull
  public final TextView starDetail;

  /**
   * Each talkbackAbout view is given a description built from the same model value that its
   * matching detail view shows.
   */
  @NonNull
  public final TextView talkbackAboutChong;

  @NonNull
  public final TextView talkbackAboutFive;

  @NonNull
  public final TextView talkbackAboutGod;

  @NonNull
  public final TextView talkbackAboutJi;

  @NonNull
  public final TextView talkbackAboutPengZu;

  @NonNull
  public final TextView talkbackAboutStar;

  @NonNull
  public final TextView talkbackAboutYi;

  @NonNull
  public final TextView yi;

  @NonNull
  public final AutoBreakLineTextView yiDetail;

  @NonNull
  public final View yijiDivider;

  /**
   * Stays null until a subclass stores a model. PageAlmanacTabletVerticalBindingImpl reports
   * changes to it with notifyPropertyChanged(5).
   */
  @Bindable
  protected AlmanacModel mAlmanac;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The view arguments
   * must arrive in exactly this order, because each one is stored into the field of the same
   * position.
   */
  public PageAlmanacTabletVerticalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chong, TextView chongDetail, View chongHDivider,
      TextView date, TextView dateDetail, View dateDivider, TextView five, TextView fiveDetail,
      View fiveHDivider, View fiveVDivider, TextView god, TextView godDetail, LinearLayout gods,
      View godsDivider, LinearLayout hours, TextView ji, AutoBreakLineTextView jiDetail,
      View pengHDivider, View pengVDivider, TextView pengzu, TextView pengzuDetail1,
      TextView pengzuDetail2, TextView star, TextView starDetail, TextView talkbackAboutChong,
      TextView talkbackAboutFive, TextView talkbackAboutGod, TextView talkbackAboutJi,
      TextView talkbackAboutPengZu, TextView talkbackAboutStar, TextView talkbackAboutYi,
      TextView yi, AutoBreakLineTextView yiDetail, View yijiDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chong = chong;
    this.chongDetail = chongDetail;
    this.chongHDivider = chongHDivider;
    this.date = date;
    this.dateDetail = dateDetail;
    this.dateDivider = dateDivider;
    this.five = five;
    this.fiveDetail = fiveDetail;
    this.fiveHDivider = fiveHDivider;
    this.fiveVDivider = fiveVDivider;
    this.god = god;
    this.godDetail = godDetail;
    this.gods = gods;
    this.godsDivider = godsDivider;
    this.hours = hours;
    this.ji = ji;
    this.jiDetail = jiDetail;
    this.pengHDivider = pengHDivider;
    this.pengVDivider = pengVDivider;
    this.pengzu = pengzu;
    this.pengzuDetail1 = pengzuDetail1;
    this.pengzuDetail2 = pengzuDetail2;
    this.star = star;
    this.starDetail = starDetail;
    this.talkbackAboutChong = talkbackAboutChong;
    this.talkbackAboutFive = talkbackAboutFive;
    this.talkbackAboutGod = talkbackAboutGod;
    this.talkbackAboutJi = talkbackAboutJi;
    this.talkbackAboutPengZu = talkbackAboutPengZu;
    this.talkbackAboutStar = talkbackAboutStar;
    this.talkbackAboutYi = talkbackAboutYi;
    this.yi = yi;
    this.yiDetail = yiDetail;
    this.yijiDivider = yijiDivider;
  }

  /**
   * The implementation in PageAlmanacTabletVerticalBindingImpl accepts null, stores the model and
   * schedules a rebind.
   */
  public abstract void setAlmanac(@Nullable AlmanacModel almanac);

  @NonNull
  public static PageAlmanacTabletVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageAlmanacTabletVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      Object bindingComponent) {
    // A null parent with attachToRoot false returns the root view detached, so no container
    // applies the root's layout parameters.
    return ViewDataBinding.<PageAlmanacTabletVerticalBinding>inflateInternal(inflater, R.layout.page_almanac_tablet_vertical, null, false, bindingComponent);
  }

  @NonNull
  public static PageAlmanacTabletVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageAlmanacTabletVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a non-null root and attachToRoot true, the inflated views are added to root. With
    // false, root only supplies layout parameters.
    return ViewDataBinding.<PageAlmanacTabletVerticalBinding>inflateInternal(inflater, R.layout.page_almanac_tablet_vertical, root, attachToRoot, bindingComponent);
  }

  /**
   * Meant for a view inflated from page_almanac_tablet_vertical. The cast in the two-argument
   * overload assumes that layout.
   */
  public static PageAlmanacTabletVerticalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageAlmanacTabletVerticalBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PageAlmanacTabletVerticalBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.page_almanac_tablet_vertical);
  }

  @Nullable
  public AlmanacModel getAlmanac() {
    // Returns the stored model unchanged, or null if none has been set.
    return mAlmanac;
  }
}

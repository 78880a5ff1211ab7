/*
 * Holds typed references to the views of the fragment_horoscope layout, such as rating bars, text
 * views, a WebView and a floating button, plus a slot for a HoroscopeDetailViewModel. The inflate
 * overloads create a new view tree with its binding, and the bind overloads wrap an existing tree.
 * Overloads without a component argument use DataBindingUtil's default component, and all of them
 * reach ViewDataBinding with this layout's id. The view fields are final and set once by the
 * constructor, while the view model can be replaced through setViewModel, which a concrete
 * subclass supplies.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.horoscope.SimpleRatingBar;
import com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeDetailViewModel;
import com.android.calendar.ui.widget.ConstellationNestedScrollView;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * Abstract because setViewModel has no body here; a concrete subclass must provide it, along with
 * the mapping from inflated views to the constructor arguments.
 */
public abstract class FragmentHoroscopeBinding extends ViewDataBinding {

  @NonNull
  public final TextView abnormalTitle;

  @NonNull
  public final FrameLayout abnormalView;

  @NonNull
  public final TextView allNumberTv;

  @NonNull
  public final TextView btnSetDefault;

  @NonNull
  public final ConstraintLayout constellationInfoLayout;

  @NonNull
  public final ConstellationNestedScrollView constellationInfoScroll;

  @NonNull
  public final ConstraintLayout constellationNameLayout;

  @NonNull
  public final TextView constellationNameTv;

  @NonNull
  public final TextView constellationTimeTv;

  @NonNull
  public final View fateDiv1;

  @NonNull
  public final View fateDiv2;

  @NonNull
  public final LinearLayout fateLayout;

  @NonNull
  public final LinearLayout fateListLayout;

  @NonNull
  public final COUIFloatingButton fbToTop;

  @NonNull
  public final EffectiveAnimationView img;

  @NonNull
  public final ImageView imgConstellation;

  @NonNull
  public final ImageView imgTriangle;

  @NonNull
  public final LinearLayout llNoContentTip;

  @NonNull
  public final SimpleRatingBar ratingCareer;

  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final SimpleRatingBar ratingLove;

  @NonNull
  public final SimpleRatingBar ratingWealth;

  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final TextView toggleFateDetail;

  @NonNull
  public final LinearLayout toggleFateLayout;

  @NonNull
  public final ConstraintLayout totalFateLayout;

  @NonNull
  public final SimpleRatingBar totalFateRatingBar;

  @NonNull
  public final TextView tvCareer;

  @NonNull
  public final TextView tvFateCareer;

  @NonNull
  public final TextView tvFateLabel;

  @NonNull
  public final TextView tvFateLove;

  @NonNull
  public final TextView tvFateLoveCouple;

  @NonNull
  public final TextView tvFateLoveSingle;

  @NonNull
  public final TextView tvFateWealth;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvMsgKey1;

  @NonNull
  public final TextView tvMsgKey2;

  @NonNull
  public final TextView tvMsgKey3;

  @NonNull
  public final TextView tvMsgKey4;

  @NonNull
  public final TextView tvMsgValue1;

  @NonNull
  public final TextView tvMsgValue2;

  @NonNull
  public final TextView tvMsgValue3;

  @NonNull
  public final TextView tvMsgValue4;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvWealth;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final LinearLayout webTitleLayout;

  @NonNull
  public final WebView webView;

  /**
   * Stays null until something assigns it, since the constructor never does. It is protected so a
   * subclass's setViewModel can store the value here.
   */
  protected HoroscopeDetailViewModel mViewModel;

  /**
   * The arguments must arrive in the same order as the parameters. Many of them share the type
   * TextView, so a call with two of them swapped still compiles and wires the wrong view to a
   * field.
   */
  public FragmentHoroscopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView abnormalTitle, FrameLayout abnormalView, TextView allNumberTv, TextView btnSetDefault,
      ConstraintLayout constellationInfoLayout, ConstellationNestedScrollView constellationInfoScroll,
      ConstraintLayout constellationNameLayout, TextView constellationNameTv,
      TextView constellationTimeTv, View fateDiv1, View fateDiv2, LinearLayout fateLayout,
      LinearLayout fateListLayout, COUIFloatingButton fbToTop, EffectiveAnimationView img,
      ImageView imgConstellation, ImageView imgTriangle, LinearLayout llNoContentTip,
      SimpleRatingBar ratingCareer, ConstraintLayout ratingLayout, SimpleRatingBar ratingLove,
      SimpleRatingBar ratingWealth, ConsecutiveScrollerLayout scrollView, TextView toggleFateDetail,
      LinearLayout toggleFateLayout, ConstraintLayout totalFateLayout,
      SimpleRatingBar totalFateRatingBar, TextView tvCareer, TextView tvFateCareer,
      TextView tvFateLabel, TextView tvFateLove, TextView tvFateLoveCouple,
      TextView tvFateLoveSingle, TextView tvFateWealth, TextView tvLove, TextView tvMsgKey1,
      TextView tvMsgKey2, TextView tvMsgKey3, TextView tvMsgKey4, TextView tvMsgValue1,
      TextView tvMsgValue2, TextView tvMsgValue3, TextView tvMsgValue4, TextView tvSource,
      TextView tvWealth, TextView tvWebTitle, LinearLayout webTitleLayout, WebView webView) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.abnormalTitle = abnormalTitle;
    this.abnormalView = abnormalView;
    this.allNumberTv = allNumberTv;
    this.btnSetDefault = btnSetDefault;
    this.constellationInfoLayout = constellationInfoLayout;
    this.constellationInfoScroll = constellationInfoScroll;
    this.constellationNameLayout = constellationNameLayout;
    this.constellationNameTv = constellationNameTv;
    this.constellationTimeTv = constellationTimeTv;
    this.fateDiv1 = fateDiv1;
    this.fateDiv2 = fateDiv2;
    this.fateLayout = fateLayout;
    this.fateListLayout = fateListLayout;
    this.fbToTop = fbToTop;
    this.img = img;
    this.imgConstellation = imgConstellation;
    this.imgTriangle = imgTriangle;
    this.llNoContentTip = llNoContentTip;
    this.ratingCareer = ratingCareer;
    this.ratingLayout = ratingLayout;
    this.ratingLove = ratingLove;
    this.ratingWealth = ratingWealth;
    this.scrollView = scrollView;
    this.toggleFateDetail = toggleFateDetail;
    this.toggleFateLayout = toggleFateLayout;
    this.totalFateLayout = totalFateLayout;
    this.totalFateRatingBar = totalFateRatingBar;
    this.tvCareer = tvCareer;
    this.tvFateCareer = tvFateCareer;
    this.tvFateLabel = tvFateLabel;
    this.tvFateLove = tvFateLove;
    this.tvFateLoveCouple = tvFateLoveCouple;
    this.tvFateLoveSingle = tvFateLoveSingle;
    this.tvFateWealth = tvFateWealth;
    this.tvLove = tvLove;
    this.tvMsgKey1 = tvMsgKey1;
    this.tvMsgKey2 = tvMsgKey2;
    this.tvMsgKey3 = tvMsgKey3;
    this.tvMsgKey4 = tvMsgKey4;
    this.tvMsgValue1 = tvMsgValue1;
    this.tvMsgValue2 = tvMsgValue2;
    this.tvMsgValue3 = tvMsgValue3;
    this.tvMsgValue4 = tvMsgValue4;
    this.tvSource = tvSource;
    this.tvWealth = tvWealth;
    this.tvWebTitle = tvWebTitle;
    this.webTitleLayout = webTitleLayout;
    this.webView = webView;
  }

  /**
   * Uses a null parent and attachToRoot false through the component overload, so the root's
   * layout_ attributes are not resolved and the caller must add the root to a container.
   */
  @NonNull
  public static FragmentHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the parent only supplies layout params; with true, the root is also
   * added to it.
   */
  @NonNull
  public static FragmentHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_horoscope through DataBindingUtil and casts the
    // result to this type.
    return ViewDataBinding.<FragmentHoroscopeBinding>inflateInternal(inflater, R.layout.fragment_horoscope, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHoroscopeBinding>inflateInternal(inflater, R.layout.fragment_horoscope, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_horoscope instead of building a new one.
   */
  public static FragmentHoroscopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHoroscopeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding found for R.layout.fragment_horoscope being of this type.
    return (FragmentHoroscopeBinding)bind(component, view, R.layout.fragment_horoscope);
  }

  /**
   * Returns whatever mViewModel currently holds, which is null if nothing has assigned it.
   */
  @Nullable
  public HoroscopeDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Has no body here, so each concrete subclass decides how a new view model is stored and applied
   * to the views.
   */
  public abstract void setViewModel(@Nullable HoroscopeDetailViewModel viewModel);
}

/*
 * Gives typed access to the views of the fragment_main_calendar layout and to the
 * MainCalendarFragmentViewModel bound to it. The static inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from
 * that layout. Both routes produce a FragmentMainCalendarBindingImpl, whose constructor looks up
 * each view and passes it to this class's constructor. Callers then read the final view fields
 * directly. They hand the model in with setViewModel, which the subclass implements, and
 * getViewModel reads it back through the shared mViewModel field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.MainCalendarFragmentViewModel;
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout;
import com.android.calendar.ui.main.hepler.blur.CustomBlurButton;
import com.android.calendar.ui.widget.CreateEventTabLayout;
import com.android.calendar.ui.widget.TitleSlidingTabLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class FragmentMainCalendarBinding extends ViewDataBinding {
  /**
   * Each view field below is final and assigned once in the constructor, so a caller may keep the
   * reference for the life of the binding. The value is the view the subclass constructor found in
   * the inflated layout for that parameter.
   */
  @NonNull
  public final ImageView bottomBlurView;

  @NonNull
  public final ConstraintLayout calendarAppBarLayout;

  @NonNull
  public final CreateEventTabLayout datePicker2;

  @NonNull
  public final View dimCover;

  @NonNull
  public final FrameLayout flDataPicker2;

  @NonNull
  public final FrameLayout flDivider;

  @NonNull
  public final CustomBlurButton floatAddButton;

  @NonNull
  public final ConstraintLayout floatButtonGroup;

  @NonNull
  public final CustomBlurButton floatViewMenuButton;

  @NonNull
  public final DateTabFoldLayout foldLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatTextView largeTitle;

  @NonNull
  public final LinearLayout llFloatButton;

  @NonNull
  public final LinearLayout lunarTitleLl;

  @NonNull
  public final RelativeLayout mainTitleLayout;

  @NonNull
  public final View pickerAnchor;

  @NonNull
  public final View pickerGuideBigImg;

  @NonNull
  public final View pickerGuideBigImgOld;

  @NonNull
  public final View pickerGuideIconImg;

  /**
   * The subclass takes this layout's top-level CoordinatorLayout from slot 0 of its lookup array,
   * the slot mapBindings reserves for the root view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CreateEventTabLayout slidingDatePicker;

  @NonNull
  public final View slidingDatePickerBg;

  @NonNull
  public final FrameLayout slidingDatePickerLayout;

  @NonNull
  public final FrameLayout slidingDatePickerLayoutOld;

  @NonNull
  public final TitleSlidingTabLayout slidingDatePickerOld;

  @NonNull
  public final View subIndicatorFirst;

  @NonNull
  public final View subIndicatorSecond;

  @NonNull
  public final AppCompatTextView subTitleFirst;

  @NonNull
  public final LinearLayout subTitleLayout;

  @NonNull
  public final TextView subTitleLunarFirstDay;

  @NonNull
  public final TextView subTitleLunarFirstDayV2;

  @NonNull
  public final TextView subTitleLunarYear;

  @NonNull
  public final TextView subTitleLunarYearV2;

  @NonNull
  public final AppCompatTextView subTitleSecond;

  @NonNull
  public final ImageView tabBack;

  @NonNull
  public final ImageView tableAddButton;

  @NonNull
  public final RelativeLayout tableAddMoreGroup;

  @NonNull
  public final LinearLayout tableButtonGroup;

  @NonNull
  public final ImageView tableMonthButton;

  @NonNull
  public final ImageView tableMoreButton;

  @NonNull
  public final View tablePickerAnchor;

  @NonNull
  public final AppCompatTextView tableSubTitle;

  @NonNull
  public final LinearLayout tableSubYearTitle;

  @NonNull
  public final ImageView tableTodayButtonLayout;

  @NonNull
  public final ImageView tableTodoButtonLayout;

  @NonNull
  public final AppCompatTextView tableYearLargeTitle;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final View tmpMenu;

  @NonNull
  public final COUIToolbar toolbarMultipleChoice;

  @NonNull
  public final COUIToolbar toolbarOptions;

  @NonNull
  public final AppCompatTextView tvWeekTitle;

  @NonNull
  public final CustomBlurButton vsFbBackToday;

  @NonNull
  public final LinearLayout yearSubtitleLayout;

  /**
   * Shared with the subclass: its setViewModel writes this field and getViewModel reads it. It
   * stays null until a model is set, and it can be set back to null.
   */
  protected MainCalendarFragmentViewModel mViewModel;

  /**
   * The parameters come in the same order as the fields, and the subclass passes one cast view per
   * parameter in that order. Adding or reordering a parameter here must be mirrored in its super
   * call. _localFieldCount is the number of observable fields the binding tracks, which the
   * subclass gives as 0.
   */
  public FragmentMainCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomBlurView, ConstraintLayout calendarAppBarLayout,
      CreateEventTabLayout datePicker2, View dimCover, FrameLayout flDataPicker2,
      FrameLayout flDivider, CustomBlurButton floatAddButton, ConstraintLayout floatButtonGroup,
      CustomBlurButton floatViewMenuButton, DateTabFoldLayout foldLayout,
      FrameLayout fragmentContainer, AppCompatTextView largeTitle, LinearLayout llFloatButton,
      LinearLayout lunarTitleLl, RelativeLayout mainTitleLayout, View pickerAnchor,
      View pickerGuideBigImg, View pickerGuideBigImgOld, View pickerGuideIconImg,
      CoordinatorLayout rootView, CreateEventTabLayout slidingDatePicker, View slidingDatePickerBg,
      FrameLayout slidingDatePickerLayout, FrameLayout slidingDatePickerLayoutOld,
      TitleSlidingTabLayout slidingDatePickerOld, View subIndicatorFirst,
      View subIndicatorSecond, AppCompatTextView subTitleFirst, LinearLayout subTitleLayout,
      TextView subTitleLunarFirstDay, TextView subTitleLunarFirstDayV2, TextView subTitleLunarYear,
      TextView subTitleLunarYearV2, AppCompatTextView subTitleSecond, ImageView tabBack,
      ImageView tableAddButton, RelativeLayout tableAddMoreGroup, LinearLayout tableButtonGroup,
      ImageView tableMonthButton, ImageView tableMoreButton, View tablePickerAnchor,
      AppCompatTextView tableSubTitle, LinearLayout tableSubYearTitle,
      ImageView tableTodayButtonLayout, ImageView tableTodoButtonLayout,
      AppCompatTextView tableYearLargeTitle, View titleDivider, ConstraintLayout titleLayout,
      View tmpMenu, COUIToolbar toolbarMultipleChoice, COUIToolbar toolbarOptions,
      AppCompatTextView tvWeekTitle, CustomBlurButton vsFbBackToday,
      LinearLayout yearSubtitleLayout) {
    // The base constructor has to run before the fields are assigned; it keeps the binding
    // component and root view that later binding calls use.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBlurView = bottomBlurView;
    this.calendarAppBarLayout = calendarAppBarLayout;
    this.datePicker2 = datePicker2;
    this.dimCover = dimCover;
    this.flDataPicker2 = flDataPicker2;
    this.flDivider = flDivider;
    this.floatAddButton = floatAddButton;
    this.floatButtonGroup = floatButtonGroup;
    this.floatViewMenuButton = floatViewMenuButton;
    this.foldLayout = foldLayout;
    this.fragmentContainer = fragmentContainer;
    this.largeTitle = largeTitle;
    this.llFloatButton = llFloatButton;
    this.lunarTitleLl = lunarTitleLl;
    this.mainTitleLayout = mainTitleLayout;
    this.pickerAnchor = pickerAnchor;
    this.pickerGuideBigImg = pickerGuideBigImg;
    this.pickerGuideBigImgOld = pickerGuideBigImgOld;
    this.pickerGuideIconImg = pickerGuideIconImg;
    this.rootView = rootView;
    this.slidingDatePicker = slidingDatePicker;
    this.slidingDatePickerBg = slidingDatePickerBg;
    this.slidingDatePickerLayout = slidingDatePickerLayout;
    this.slidingDatePickerLayoutOld = slidingDatePickerLayoutOld;
    this.slidingDatePickerOld = slidingDatePickerOld;
    this.subIndicatorFirst = subIndicatorFirst;
    this.subIndicatorSecond = subIndicatorSecond;
    this.subTitleFirst = subTitleFirst;
    this.subTitleLayout = subTitleLayout;
    this.subTitleLunarFirstDay = subTitleLunarFirstDay;
    this.subTitleLunarFirstDayV2 = subTitleLunarFirstDayV2;
    this.subTitleLunarYear = subTitleLunarYear;
    this.subTitleLunarYearV2 = subTitleLunarYearV2;
    this.subTitleSecond = subTitleSecond;
    this.tabBack = tabBack;
    this.tableAddButton = tableAddButton;
    this.tableAddMoreGroup = tableAddMoreGroup;
    this.tableButtonGroup = tableButtonGroup;
    this.tableMonthButton = tableMonthButton;
    this.tableMoreButton = tableMoreButton;
    this.tablePickerAnchor = tablePickerAnchor;
    this.tableSubTitle = tableSubTitle;
    this.tableSubYearTitle = tableSubYearTitle;
    this.tableTodayButtonLayout = tableTodayButtonLayout;
    this.tableTodoButtonLayout = tableTodoButtonLayout;
    this.tableYearLargeTitle = tableYearLargeTitle;
    this.titleDivider = titleDivider;
    this.titleLayout = titleLayout;
    this.tmpMenu = tmpMenu;
    this.toolbarMultipleChoice = toolbarMultipleChoice;
    this.toolbarOptions = toolbarOptions;
    this.tvWeekTitle = tvWeekTitle;
    this.vsFbBackToday = vsFbBackToday;
    this.yearSubtitleLayout = yearSubtitleLayout;
  }

  /**
   * The subclass implements this by storing the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable MainCalendarFragmentViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null if no model has been set.
   */
  @Nullable
  public MainCalendarFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent as the component, which is null unless one was
   * installed with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_main_calendar against root. When attachToRoot is false, root only supplies
   * layout parameters, as with LayoutInflater.inflate, and the caller must add the returned
   * binding's root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainCalendarBinding>inflateInternal(inflater, R.layout.fragment_main_calendar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent layout parameters
   * until it is added to a container.
   */
  @NonNull
  public static FragmentMainCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot set to false.
   */
  @NonNull
  @Deprecated
  public static FragmentMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainCalendarBinding>inflateInternal(inflater, R.layout.fragment_main_calendar, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_main_calendar, using the default binding
   * component.
   */
  public static FragmentMainCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type. The
   * view must therefore be the root of a fragment_main_calendar inflation.
   */
  @Deprecated
  public static FragmentMainCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainCalendarBinding)bind(component, view, R.layout.fragment_main_calendar);
  }
}

/*
 * Binds the month-view time item layout to a MonthTimeItemViewModel: it reads nine
 * ObservableFields and several plain getters from the model, subscribes to each field, and pushes
 * the values into texts, colors, visibilities, rotations, sizes and two timeline views. Each
 * observable field owns one dirty bit from 0x1 to 0x100, setViewModel sets 0x200 and invalidateAll
 * sets 0x400. onFieldChange sets a field's bit when that observable changes, and executeBindings
 * snapshots the mask and refreshes only the views whose masks overlap it. Views not exposed by the
 * superclass are kept in the private mboundView fields, and all mask access happens under this
 * object's lock.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.MonthTipsBinder;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView;
import com.oplus.calendar.R;
import timeline.TimeLineItem;

import java.util.List;

public class LayoutMonthviewTimeItemBindingImpl extends LayoutMonthviewTimeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Untagged views take slots 17 to 21; tagged views fill slots 0 to 16, hence 22 slots in
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_vertical_layout, 17);
        sViewsWithIds.put(R.id.right_barrier, 18);
        sViewsWithIds.put(R.id.ll_horizontal_layout, 19);
        sViewsWithIds.put(R.id.horizontal_content, 20);
        sViewsWithIds.put(R.id.view_bottom, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView mboundView16;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView mboundView8;

    public LayoutMonthviewTimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable fields tracked, matching the registration ids 0 to 8 in
        // executeBindings and the cases of onFieldChange. Slot order must match the superclass
        // constructor.
        super(bindingComponent, root, 9
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (com.garberex.appcompat.textview.COUITextView) bindings[1]
            , (com.garberex.appcompat.textview.COUITextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (com.garberex.appcompat.textview.COUITextView) bindings[4]
            , (android.view.View) bindings[21]
            );
        this.flTimeLine.setTag(null);
        this.itemTvDateOfDay.setTag(null);
        this.itemTvDateOfDayV1.setTag(null);
        this.itemTvDateOfDayV2.setTag(null);
        this.itemTvDayNumberV1.setTag(null);
        this.itemTvDayNumberV2.setTag(null);
        this.ivLeftSet.setTag(null);
        this.llTodayPlan.setTag(null);
        this.llTodayPlanHorizontal.setTag(null);
        // Slots 7 and 15 are two FrameLayouts and slots 8 and 16 are two DayTimeLineViews;
        // executeBindings feeds each pair the same size, listener and item list.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (com.garberex.appcompat.textview.COUITextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView6 = (com.garberex.appcompat.textview.COUITextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView) bindings[8];
        this.mboundView8.setTag(null);
        this.todayPlan.setTag(null);
        setRootTag(root);
        // Schedules the first bind with the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 lies inside every mask in executeBindings, so a full refresh runs every
                // binding block and re-subscribes to every field.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25, the one setViewModel announces, is accepted; any other id returns false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is also inside every mask in executeBindings, so a new model refreshes all
            // views and swaps the subscriptions over to its own observables.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration, and each case sets that field's
        // dirty bit. The casts hold because each id is registered with only one field in
        // executeBindings: 0 is the timeline list, 1 the Long time, 4 the Float rotation, 6 and 7
        // are Strings, and the rest are Integers.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimeLineData((androidx.databinding.ObservableField<java.util.List<TimeLineItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateUITime((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelShowLunar((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowEmptyEvent((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelArrowRotation((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowTimeLineView((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMLunarDay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMMonthDay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTimeLineHeight((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimeLineData(androidx.databinding.ObservableField<java.util.List<TimeLineItem>> ViewModelTimeLineData, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is replaced; any other
        // property id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateUITime(androidx.databinding.ObservableField<java.lang.Long> ViewModelUpdateUITime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLunar(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowLunar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowEmptyEvent(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIsShowEmptyEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArrowRotation(androidx.databinding.ObservableField<java.lang.Float> ViewModelArrowRotation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowTimeLineView(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIsShowTimeLineView, int fieldId) {
        // Visibility (0x20) and height (0x100) share the 0x720 block, so a change to either one
        // re-reads both before the timeline frames are resized.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLunarDay(androidx.databinding.ObservableField<java.lang.String> ViewModelMLunarDay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMonthDay(androidx.databinding.ObservableField<java.lang.String> ViewModelMMonthDay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeLineHeight(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTimeLineHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a field change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthTimeItemViewModel viewModel = mViewModel;
        float viewModelArrowRotationGet = 0.0F;
        ClickCommand viewModelOnClickRlToday = null;
        int viewModelHighlightTextColor = 0;
        int viewModelTextColor = 0;
        DayTimeLineView.OnTimeLineClickListener viewModelTimeLineClickListener = null;
        ObservableField<List<TimeLineItem>> viewModelTimeLineData = null;
        List<TimeLineItem> viewModelTimeLineDataGet = null;
        ObservableField<Long> viewModelUpdateUITime = null;
        Long viewModelUpdateUITimeGet = null;
        ObservableField<Integer> viewModelShowLunar = null;
        int viewModelShowLunarGet = 0;
        ObservableField<Integer> viewModelIsShowEmptyEvent = null;
        int viewModelIsShowEmptyEventGet = 0;
        ObservableField<Float> viewModelArrowRotation = null;
        ObservableField<Integer> viewModelIsShowTimeLineView = null;
        ObservableField<Integer> viewModelTimeLineHeight = null;
        int viewModelIsShowTimeLineViewGet = 0;
        Integer viewModelTimeLineHeightGet = null;
        ObservableField<String> viewModelMLunarDay = null;
        String viewModelMLunarDayGet = null;
        ObservableField<String> viewModelMMonthDay = null;
        String viewModelMMonthDayGet = null;

        // 0x7ff covers all eleven bits. When a block below is skipped, its local keeps its default
        // (0 or null), but the views that use that local are skipped too, because each view
        // block's mask is the same as, or contained in, the mask that computed its value.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // These plain getters are read only when the model changes or on a full refresh. They
            // are not observable, so later changes to them appear only after the model is set
            // again or everything is invalidated.
            if (((dirtyFlags & 0x600L) != 0) && (viewModel != null)) {
                viewModelOnClickRlToday = viewModel.getToggleCommand();
                viewModelHighlightTextColor = viewModel.getHighlightTextColor();
                viewModelTextColor = viewModel.getTextColor();
                viewModelTimeLineClickListener = viewModel.getTimeLineListener();
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    viewModelTimeLineData = viewModel.getTimeLineItems();
                }
                // updateRegistration runs even with null, which drops the subscription held for
                // the previous model's field; after that, replacing the new field's value reaches
                // onFieldChange with id 0.
                updateRegistration(0, viewModelTimeLineData);
                if (viewModelTimeLineData != null) {
                    viewModelTimeLineDataGet = viewModelTimeLineData.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    viewModelUpdateUITime = viewModel.getLastUpdateTime();
                }
                updateRegistration(1, viewModelUpdateUITime);
                if (viewModelUpdateUITime != null) {
                    viewModelUpdateUITimeGet = viewModelUpdateUITime.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    viewModelShowLunar = viewModel.getLunarVisibility();
                }
                updateRegistration(2, viewModelShowLunar);
                // safeUnbox turns a null Integer into 0, which as a visibility is View.VISIBLE.
                // For example, a null model leaves both lunar views visible with null text.
                viewModelShowLunarGet = ViewDataBinding.safeUnbox(viewModelShowLunar != null ? viewModelShowLunar.get() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    viewModelIsShowEmptyEvent = viewModel.isShowEmptyEvent();
                }
                updateRegistration(3, viewModelIsShowEmptyEvent);
                viewModelIsShowEmptyEventGet = ViewDataBinding.safeUnbox(viewModelIsShowEmptyEvent != null ? viewModelIsShowEmptyEvent.get() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    viewModelArrowRotation = viewModel.getArrowRotation();
                }
                updateRegistration(4, viewModelArrowRotation);
                viewModelArrowRotationGet = ViewDataBinding.safeUnbox(viewModelArrowRotation != null ? viewModelArrowRotation.get() : null);
            }
            // Visibility and height are fetched together because the size adapter needs both; the
            // height stays a possibly null Integer and is passed to MonthTipsBinder that way.
            if ((dirtyFlags & 0x720L) != 0) {
                if (viewModel != null) {
                    viewModelIsShowTimeLineView = viewModel.getTimeLineContainerVisibility();
                    viewModelTimeLineHeight = viewModel.getTimeLineHeight();
                }
                updateRegistration(5, viewModelIsShowTimeLineView);
                updateRegistration(8, viewModelTimeLineHeight);
                Integer isShowTimeLineView = viewModelIsShowTimeLineView != null ? viewModelIsShowTimeLineView.get() : null;
                viewModelTimeLineHeightGet = viewModelTimeLineHeight != null ? viewModelTimeLineHeight.get() : null;
                viewModelIsShowTimeLineViewGet = ViewDataBinding.safeUnbox(isShowTimeLineView);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    viewModelMLunarDay = viewModel.getLunarText();
                }
                updateRegistration(6, viewModelMLunarDay);
                if (viewModelMLunarDay != null) {
                    viewModelMLunarDayGet = viewModelMLunarDay.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    viewModelMMonthDay = viewModel.getShortDate();
                }
                updateRegistration(7, viewModelMMonthDay);
                if (viewModelMMonthDay != null) {
                    viewModelMMonthDayGet = viewModelMMonthDay.get();
                }
            }
        }
        if ((dirtyFlags & 0x720L) != 0) {
                // Both timeline frames get the same visibility and height. For example, a height
                // change alone (0x100) still re-reads visibility and resizes both frames.
                MonthTipsBinder.setViewSizeByContent(this.flTimeLine, viewModelIsShowTimeLineViewGet, viewModelTimeLineHeightGet);
                MonthTipsBinder.setViewSizeByContent(this.mboundView7, viewModelIsShowTimeLineViewGet, viewModelTimeLineHeightGet);
        }
        // Colors, the toggle command and the timeline listener come from plain getters, so they
        // update only with the model bit or a full refresh. itemTvDateOfDay and the two day-number
        // views use the highlight color; the other texts use the normal color.
        if ((dirtyFlags & 0x600L) != 0) {
                textcolor.TextColorBindingAdapter.setTextColor(this.itemTvDateOfDay, viewModelHighlightTextColor);
                textcolor.TextColorBindingAdapter.setTextColor(this.itemTvDateOfDayV1, viewModelTextColor);
                textcolor.TextColorBindingAdapter.setTextColor(this.itemTvDateOfDayV2, viewModelTextColor);
                textcolor.TextColorBindingAdapter.setTextColor(this.itemTvDayNumberV1, viewModelHighlightTextColor);
                textcolor.TextColorBindingAdapter.setTextColor(this.itemTvDayNumberV2, viewModelHighlightTextColor);
                // One toggle command is handed to both the vertical and the horizontal today-plan
                // rows.
                app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llTodayPlan, viewModelOnClickRlToday, false);
                app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llTodayPlanHorizontal, viewModelOnClickRlToday, false);
                textcolor.TextColorBindingAdapter.setTextColor(this.mboundView13, viewModelTextColor);
                MonthTipsBinder.bindOnTimeLineClickListener(this.mboundView16, viewModelTimeLineClickListener);
                textcolor.TextColorBindingAdapter.setTextColor(this.mboundView6, viewModelTextColor);
                MonthTipsBinder.bindOnTimeLineClickListener(this.mboundView8, viewModelTimeLineClickListener);
                textcolor.TextColorBindingAdapter.setTextColor(this.todayPlan, viewModelTextColor);
        }
        if ((dirtyFlags & 0x680L) != 0) {
                // The short date fills itemTvDateOfDay, itemTvDateOfDayV1 and itemTvDayNumberV1,
                // while the lunar text goes to the two V2 views below.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDateOfDay, viewModelMMonthDayGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDateOfDayV1, viewModelMMonthDayGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDayNumberV1, viewModelMMonthDayGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDateOfDayV2, viewModelMLunarDayGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDayNumberV2, viewModelMLunarDayGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
                // The lunar views take the field's value straight as a visibility, so it must hold
                // VISIBLE, INVISIBLE or GONE.
                this.itemTvDateOfDayV2.setVisibility(viewModelShowLunarGet);
                this.itemTvDayNumberV2.setVisibility(viewModelShowLunarGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // View.setRotation exists only from API level 11, so older builds skip the arrow
            // rotation.
            if(getBuildSdkInt() >= 11) {
                this.ivLeftSet.setRotation(viewModelArrowRotationGet);
                this.mboundView14.setRotation(viewModelArrowRotationGet);
            }
        }
        // Only the visibility value drives this block. A height change alone (0x100) does not
        // match 0x620, so these visibilities stay untouched.
        if ((dirtyFlags & 0x620L) != 0) {
                this.llTodayPlan.setVisibility(viewModelIsShowTimeLineViewGet);
                this.llTodayPlanHorizontal.setVisibility(viewModelIsShowTimeLineViewGet);
                this.mboundView7.setVisibility(viewModelIsShowTimeLineViewGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
                // Runs again each time the last-update-time observable changes, passing the root
                // frame and the new Long, which can be null.
                MonthTipsBinder.updateTimeItemLayout(this.mboundView0, viewModelUpdateUITimeGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
                // Both timeline views receive the item list and the model; with a null model both
                // values are null.
                MonthTipsBinder.bindListOfTimeLineView(this.mboundView16, viewModelTimeLineDataGet, viewModel);
                MonthTipsBinder.bindListOfTimeLineView(this.mboundView8, viewModelTimeLineDataGet, viewModel);
        }
        if ((dirtyFlags & 0x608L) != 0) {
                // Only this view's visibility follows isShowEmptyEvent; its text color is set in
                // the 0x600 block.
                this.mboundView6.setVisibility(viewModelIsShowEmptyEventGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

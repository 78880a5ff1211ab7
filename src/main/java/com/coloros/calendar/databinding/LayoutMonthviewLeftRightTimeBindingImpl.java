/*
 * Binds a MonthTimeItemViewModel to one month-view day item. It covers the date and lunar texts,
 * lunar visibility, arrow rotation, the time line frame and its items, listener, height and
 * visibility, the plan row's click command and visibility, and one text size shared by four text
 * views. Seven observable fields are watched under local ids 0 to 6, and each change ORs one bit
 * into mDirtyFlags; setting the model adds 0x80, and invalidateAll sets 0x100. executeBindings
 * takes and clears these bits under the lock, widens them into per-value read flags, reads only
 * the selected values and pushes them into the views.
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

public class LayoutMonthviewLeftRightTimeBindingImpl extends LayoutMonthviewLeftRightTimeBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the ids of the views at slots 9 and 10, which carry no binding expression, so
     * mapBindings can put them into the bindings array by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_content, 9);
        sViewsWithIds.put(R.id.view_bottom, 10);
    }
    // views
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView lunarTextView;
    @NonNull
    private final android.widget.ImageView arrowView;
    @NonNull
    private final com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView timeLineView;

    // 使用 Mask 标识
    private long mDirtyFlags = -1L;

    /**
     * Dispatches a change by the local id its field was registered under in executeBindings; a
     * true result makes the base class schedule a rebind, and ids outside 0 to 6 fall through to
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeViewModelIsShowTimeLineView((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTimeViewModelArrowRotation((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeTimeViewModelMLunarDay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTimeViewModelTimeLineData((androidx.databinding.ObservableField<java.util.List<TimeLineItem>>) object, fieldId);
            case 4 :
                return onChangeTimeViewModelTimeLineHeight((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeTimeViewModelShowLunar((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeTimeViewModelMMonthDay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the seven handlers marks its field's bit only for field id 0, which is the id
     * ObservableField.set reports; any other id is ignored and returns false.
     */
    private boolean onChangeTimeViewModelIsShowTimeLineView(androidx.databinding.ObservableField<java.lang.Integer> TimeViewModelIsShowTimeLineView, int fieldId) {
        if (fieldId == 0) {
            // mDirtyFlags is guarded by this monitor, the same one executeBindings holds while it
            // takes and clears the bits.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelArrowRotation(androidx.databinding.ObservableField<java.lang.Float> TimeViewModelArrowRotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelMLunarDay(androidx.databinding.ObservableField<java.lang.String> TimeViewModelMLunarDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelTimeLineData(androidx.databinding.ObservableField<java.util.List<TimeLineItem>> TimeViewModelTimeLineData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelTimeLineHeight(androidx.databinding.ObservableField<java.lang.Integer> TimeViewModelTimeLineHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelMMonthDay(androidx.databinding.ObservableField<java.lang.String> TimeViewModelMMonthDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeViewModelShowLunar(androidx.databinding.ObservableField<java.lang.Integer> TimeViewModelShowLunar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * mapBindings walks root and fills an 11-slot array, slots 0 to 8 from the views' binding tags
     * and slots 9 and 10 from sViewsWithIds, before the private constructor casts them.
     */
    public LayoutMonthviewLeftRightTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewLeftRightTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local observable fields are declared, matching the ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings read, once each view has its slot.
        this.flTimeLine.setTag(null);
        this.itemTvDateOfDay.setTag(null);
        this.itemTvDayNumberV1.setTag(null);
        this.itemTvDayNumberV2.setTag(null);
        this.llTodayPlanHorizontal.setTag(null);
        // The lunar text, arrow and time line views are not passed to the base constructor, so
        // this class keeps them in its own fields.
        this.lunarTextView = (com.garberex.appcompat.textview.COUITextView) bindings[5];
        this.lunarTextView.setTag(null);
        this.arrowView = (android.widget.ImageView) bindings[6];
        this.arrowView.setTag(null);
        this.timeLineView = (com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView) bindings[8];
        this.timeLineView.setTag(null);
        this.timeText.setTag(null);
        // Links root to this binding so a later lookup on the same view finds it.
        setRootTag(root);
        // Schedules a first full pass, so every view gets a value even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 falls in every mask tested in
                // executeBindings and so covers any pending narrower bits.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial full-invalidation bit, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is taken; any other id leaves the binding unchanged and returns
        // false so the caller knows it was not applied.
        if (21 == variableId) {
            setTimeViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel TimeViewModel) {
        // The reference is stored before the bit is set, so the pass that 0x80 triggers reads the
        // new model; 0x80 falls in every mask, so all values are read again and each field is
        // registered anew.
        this.mTimeViewModel = TimeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being set
        // marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthTimeItemViewModel timeViewModel = mTimeViewModel;
        // 8 is View.GONE; the same literal hides the time text and the time line frame below.
        int goneVisibility = 8;
        boolean hasTimeViewModel;
        int timeTextVisibility;
        // 0x1ff covers all nine source bits; when none is set, no read flag is added and no view
        // is updated.
        if ((dirtyFlags & 0x1ffL) != 0) {
            hasTimeViewModel = timeViewModel != null;
            // widen the dirty bits into the per-branch flags that decide which values are read below
            if ((dirtyFlags & 0x180L) != 0) {
                // A new model or a full invalidation selects the plain getters: with a model,
                // 0x400 reads the click command, 0x100000 the time line listener and 0x400000 the
                // padding.
                dirtyFlags |= hasTimeViewModel ? 0x500400L : 0x280200L;
            }
            // Each block pairs one field bit with 0x180 and picks a read flag by whether a model
            // exists. Example: a lone lunar change sets only 0x4, which matches only 0x184, so
            // with a model 0x1000 is added, only the lunar text is read and only
            // itemTvDayNumberV2's text is set.
            if ((dirtyFlags & 0x184L) != 0) {
                if (hasTimeViewModel) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (hasTimeViewModel) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The visibility field (0x1) and the height field (0x10) share one mask because the
            // time line frame takes both at once; with a model, 0x40000 and 0x10000 make both
            // values be read even if only one changed.
            if ((dirtyFlags & 0x191L) != 0) {
                dirtyFlags |= hasTimeViewModel ? 0x50000L : 0x28000L;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (hasTimeViewModel) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (hasTimeViewModel) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (hasTimeViewModel) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            long modelFlags = dirtyFlags & 0x180L;
            if (modelFlags != 0) {
                boolean noTimeViewModel = timeViewModel == null;
                if (modelFlags != 0) {
                    dirtyFlags |= noTimeViewModel ? 0x4000000L : 0x2000000L;
                }
                // The time text is shown (0) with a model and hidden (8) without one; when neither
                // 0x80 nor 0x100 is set, the view is left untouched because styleFlags is zero.
                timeTextVisibility = noTimeViewModel ? 8 : 0;
            } else {
                timeTextVisibility = 0;
            }
        } else {
            hasTimeViewModel = false;
            timeTextVisibility = 0;
        }
        Integer isShowTimeLineView = null;
        // Each observable is read only when its flag is set, and updateRegistration then points
        // the listener for that local id at the current field, so later changes reach
        // onFieldChange under the same id.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<Integer> isShowTimeLineViewField = timeViewModel != null ? timeViewModel.getTimeLineContainerVisibility() : null;
            updateRegistration(0, isShowTimeLineViewField);
            if (isShowTimeLineViewField != null) {
                isShowTimeLineView = isShowTimeLineViewField.get();
            }
        }
        Float arrowRotationValue = null;
        if ((dirtyFlags & 0x10000000L) != 0) {
            ObservableField<Float> arrowRotationField = timeViewModel != null ? timeViewModel.getArrowRotation() : null;
            updateRegistration(1, arrowRotationField);
            if (arrowRotationField != null) {
                arrowRotationValue = arrowRotationField.get();
            }
        }
        // The toggle command, time line listener and padding come from plain getters with no
        // registration, so a new value from them is only picked up when the model is set again or
        // the binding is invalidated.
        ClickCommand clickCommand = (dirtyFlags & 0x400L) != 0 && timeViewModel != null ? timeViewModel.getToggleCommand() : null;
        String lunarDay = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableField<String> lunarDayField = timeViewModel != null ? timeViewModel.getLunarText() : null;
            updateRegistration(2, lunarDayField);
            if (lunarDayField != null) {
                lunarDay = lunarDayField.get();
            }
        }
        List<TimeLineItem> timeLineData = null;
        if ((dirtyFlags & 0x40000000L) != 0) {
            ObservableField<List<TimeLineItem>> timeLineDataField = timeViewModel != null ? timeViewModel.getTimeLineItems() : null;
            updateRegistration(3, timeLineDataField);
            if (timeLineDataField != null) {
                timeLineData = timeLineDataField.get();
            }
        }
        int dimenRes;
        if ((dirtyFlags & 0x400000L) != 0 && timeViewModel != null) {
            dimenRes = timeViewModel.getPaddingSmall();
        } else {
            dimenRes = 0;
        }
        Integer timeLineHeight = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            ObservableField<Integer> timeLineHeightField = timeViewModel != null ? timeViewModel.getTimeLineHeight() : null;
            updateRegistration(4, timeLineHeightField);
            if (timeLineHeightField != null) {
                timeLineHeight = timeLineHeightField.get();
            }
        }
        DayTimeLineView.OnTimeLineClickListener timeLineListener = (dirtyFlags & 0x100000L) != 0 && timeViewModel != null ? timeViewModel.getTimeLineListener() : null;
        Integer showLunar = null;
        if ((dirtyFlags & 0x1000000L) != 0) {
            ObservableField<Integer> showLunarField = timeViewModel != null ? timeViewModel.getLunarVisibility() : null;
            updateRegistration(5, showLunarField);
            if (showLunarField != null) {
                showLunar = showLunarField.get();
            }
        }
        String monthDay = null;
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableField<String> monthDayField = timeViewModel != null ? timeViewModel.getDateText() : null;
            updateRegistration(6, monthDayField);
            if (monthDayField != null) {
                monthDay = monthDayField.get();
            }
        }
        long styleFlags = dirtyFlags & 0x180L;
        // The shared text size, plan-row click and time line listener are applied only on a model
        // change or a full invalidation; otherwise they are reset here and never applied.
        if (styleFlags != 0) {
            if (!hasTimeViewModel) {
                clickCommand = null;
            }
            if (!hasTimeViewModel) {
                timeLineListener = null;
            }
            if (!hasTimeViewModel) {
                // Without a model, the text size falls back to the fixed dimension resource
                // instead of the model's padding.
                dimenRes = R.dimen.dp_14;
            }
        } else {
            clickCommand = null;
            timeLineListener = null;
            dimenRes = 0;
        }
        long lunarDayFlags = dirtyFlags & 0x184L;
        // The lunar text is cleared when there is no model, so removing the model leaves no stale
        // text behind.
        if (lunarDayFlags == 0 || !hasTimeViewModel) {
            lunarDay = null;
        }
        long monthDayFlags = dirtyFlags & 0x1c0L;
        if (monthDayFlags == 0 || !hasTimeViewModel) {
            monthDay = null;
        }
        long timeLineFlags = dirtyFlags & 0x191L;
        int timeLineVisibility;
        if (timeLineFlags != 0) {
            if (!hasTimeViewModel) {
                timeLineHeight = null;
            }
            // safeUnbox turns a null field value into 0, which is View.VISIBLE; without a model
            // the frame gets 8, View.GONE.
            timeLineVisibility = ViewDataBinding.safeUnbox(hasTimeViewModel ? isShowTimeLineView : Integer.valueOf(8));
        } else {
            timeLineHeight = null;
            timeLineVisibility = 0;
        }
        long lunarVisibilityFlags = dirtyFlags & 0x1a0L;
        // With a model the lunar line's visibility comes from its field; without one it is
        // goneVisibility.
        int lunarVisibility = lunarVisibilityFlags != 0 ? ViewDataBinding.safeUnbox(Integer.valueOf(hasTimeViewModel ? showLunar.intValue() : goneVisibility)) : 0;
        long arrowFlags = dirtyFlags & 0x182L;
        float arrowRotation = 0.0F;
        if (arrowFlags != 0) {
            if (hasTimeViewModel) {
                arrowRotation = arrowRotationValue;
            }
            arrowRotation = ViewDataBinding.safeUnbox(Float.valueOf(arrowRotation));
        }
        long timeLineDataFlags = dirtyFlags & 0x188L;
        // The list is handed on only when 0x8, 0x80 or 0x100 is set, and it is null when there is
        // no model.
        List<TimeLineItem> timeLineItems = timeLineDataFlags != 0 && hasTimeViewModel ? timeLineData : null;
        if (timeLineFlags != 0) {
            // The frame gets its visibility and height together, recomputed whenever either field,
            // the model or the invalidation bit changes.
            MonthTipsBinder.setVisibilityByHeight(this.flTimeLine, timeLineVisibility, timeLineHeight);
        }
        if (styleFlags != 0) {
            // One value sizes all four texts, so they stay in step.
            textcolor.TextColorBindingAdapter.setTextSize(this.itemTvDateOfDay, dimenRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.itemTvDayNumberV1, dimenRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.itemTvDayNumberV2, dimenRes);
            // The plan row's clicks go through the command, with false as the last argument; the
            // command is null when there is no model.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llTodayPlanHorizontal, clickCommand, false);
            textcolor.TextColorBindingAdapter.setTextSize(this.lunarTextView, dimenRes);
            MonthTipsBinder.setTimeLineListener(this.timeLineView, timeLineListener);
            this.timeText.setVisibility(timeTextVisibility);
        }
        if (monthDayFlags != 0) {
            // The date string goes to both itemTvDateOfDay and itemTvDayNumberV1, so both show the
            // same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDateOfDay, monthDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDayNumberV1, monthDay);
        }
        if (lunarDayFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvDayNumberV2, lunarDay);
        }
        if (lunarVisibilityFlags != 0) {
            this.itemTvDayNumberV2.setVisibility(lunarVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The plan row copies the time line frame's visibility; its mask 0x181 leaves out the
            // height bit because the row takes no height.
            this.llTodayPlanHorizontal.setVisibility(timeLineVisibility);
        }
        // View.setRotation exists from API level 11, so the rotation is applied only on builds at
        // that level or above.
        if (arrowFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.arrowView.setRotation(arrowRotation);
        }
        if (timeLineDataFlags != 0) {
            // The binder receives the model along with the items, and it gets a null list when
            // there is no model.
            MonthTipsBinder.setTimeLineData(this.timeLineView, timeLineItems, timeViewModel);
        }
    }
}

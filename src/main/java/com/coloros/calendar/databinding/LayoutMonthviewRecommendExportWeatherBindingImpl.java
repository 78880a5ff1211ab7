/*
 * Binds a month-view recommendation card to a MonthRecommendExportWeatherItemViewModel.
 * setViewModel stores the model, raises a dirty bit and schedules a rebind, and executeBindings
 * later pushes the model's text-size resources and click commands onto the card's views. Two dirty
 * bits drive the work: 0x1 for a new view model and 0x2 for a full invalidation. The button
 * accessibility descriptions are applied only on a 0x2 pass. No observable fields are registered,
 * so a change inside the view model reaches the views only when setViewModel or invalidateAll runs
 * again.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

import command.ClickCommand;


import app.solledor.CalendarCardUtils;

public class LayoutMonthviewRecommendExportWeatherBindingImpl extends LayoutMonthviewRecommendExportWeatherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No layouts are included. The array gives slots 7 and 8 to the two views that carry an id
        // but no binding expression, so mapBindings can still place them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_recommend_history_today, 7);
        sViewsWithIds.put(R.id.iv_history_icon, 8);
    }
    @NonNull
    private final RoundLinearLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills a 9-slot array, and the private constructor
     * then casts each slot to the view type the superclass expects.
     */
    public LayoutMonthviewRecommendExportWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewRecommendExportWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Clearing the tags removes the binding markers left on the views once they have been
        // collected.
        this.btnMore.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (RoundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHistoryDesc.setTag(null);
        this.tvHistoryName.setTag(null);
        this.tvHistoryTitle.setTag(null);
        this.tvTodayHistorySubscribe.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial dirty value with 0x2, so the first
        // executeBindings runs both the view-model block and the accessibility block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped. That is
                // harmless because the 0x3 mask in executeBindings also matches 0x2.
                mDirtyFlags = 0x2L;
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
        // 25 is the only variable id this binding accepts. Any other id leaves the binding
        // untouched and returns false.
        if (25 == variableId) {
            setViewModel((MonthRecommendExportWeatherItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
            }

    @Override
    public void setViewModel(@Nullable MonthRecommendExportWeatherItemViewModel ViewModel) {
        // The field is written before the dirty bit is raised, so the rebind that follows reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthRecommendExportWeatherItemViewModel viewModel = mViewModel;
        int viewModelTextSizeUnit = 0;
        int viewModelTextSizeBody = 0;
        int viewModelTextSizeSubTitle = 0;
        ClickCommand viewModelSubscribeCommand = null;
        ClickCommand viewModelMoreCommand = null;
        ClickCommand viewModelCloseCommand = null;

        // Either bit means the model may differ. With a null model every size stays 0 and every
        // command stays null, and those values are still passed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.textSizeUnit
                    viewModelTextSizeUnit = viewModel.getSize12Res();
                    // read viewModel.moreCommand
                    viewModelMoreCommand = viewModel.getSubscribeMoreCommand();
                    // read viewModel.textSizeSubTitle
                    viewModelTextSizeSubTitle = viewModel.getSize16Res();
                    // read viewModel.textSizeBody
                    viewModelTextSizeBody = viewModel.getSize14Res();
                    // read viewModel.subscribeCommand
                    viewModelSubscribeCommand = viewModel.getExportCommand();
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.getCloseCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            textcolor.TextColorBindingAdapter.setTextSize(this.btnMore, viewModelTextSizeBody);
            CalendarCardUtils.debounceClick(this.btnMore, viewModelMoreCommand);
            CalendarCardUtils.debounceClick(this.ivClose, viewModelCloseCommand);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryDesc, viewModelTextSizeUnit);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryName, viewModelTextSizeUnit);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryTitle, viewModelTextSizeSubTitle);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvTodayHistorySubscribe, viewModelTextSizeBody);
            CalendarCardUtils.debounceClick(this.tvTodayHistorySubscribe, viewModelSubscribeCommand);
        }
        // Only invalidateAll sets 0x2, so the button role descriptions and the close button's
        // label resource are applied at construction and not on each view-model change.
        if ((dirtyFlags & 0x2L) != 0) {

            AccessibilityHelper.setViewTypeDescription(this.btnMore, AccessibilityHelper.getButtonClassName());
            AccessibilityHelper.setTypeAndResource(this.ivClose, AccessibilityHelper.getButtonClassName(), R.string.common_btn_text_close);
            AccessibilityHelper.setViewTypeDescription(this.tvTodayHistorySubscribe, AccessibilityHelper.getButtonClassName());
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

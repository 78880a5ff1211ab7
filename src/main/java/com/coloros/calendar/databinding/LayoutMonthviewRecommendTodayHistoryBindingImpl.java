/*
 * Binds the today-in-history recommend card to its view model. The view model's content LiveData
 * supplies the title and description strings, while the view model itself supplies four click
 * commands and the name text size; fixed text sizes and accessibility roles are applied once.
 * setViewModel and the LiveData observer only set bits in mDirtyFlags and request a rebind.
 * executeBindings resets the flags under the lock and updates just the groups they select; the
 * constructor's invalidateAll makes the first pass cover all of them.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

import command.ClickCommand;



/**
 * Binds a MonthRecommendHistoryTodayItemViewModel to the "today in history" card. Title and description
 * follow modelLD, while click handlers and the name text size follow the view model.
 */
public class LayoutMonthviewRecommendTodayHistoryBindingImpl extends LayoutMonthviewRecommendTodayHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // bit 0: viewModel.modelLD, bit 1: viewModel, bit 2: invalidate all
    private long mDirtyFlags = -1L;
    @NonNull
    private final RoundLinearLayout mboundView0;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // iv_history_icon has an id but no expressions; it fills slot 8 of the 9-slot array, and
        // the constructor leaves its tag alone.
        sparseIntArray.put(R.id.iv_history_icon, 8);
    }

    public LayoutMonthviewRecommendTodayHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewRecommendTodayHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 7 btnMore, 3 ivClose, 8 history icon, 1 card layout, 5 description, 2 name,
        // 4 title, 6 subscribe; slot 0 is the RoundLinearLayout root, which is kept privately.
        super(bindingComponent, root, 1, (TextView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[8], (ConstraintLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6]);
        this.btnMore.setTag(null);
        this.ivClose.setTag(null);
        this.layoutRecommendHistoryToday.setTag(null);
        RoundLinearLayout roundLinearLayout = (RoundLinearLayout) bindings[0];
        this.mboundView0 = roundLinearLayout;
        roundLinearLayout.setTag(null);
        this.tvHistoryDesc.setTag(null);
        this.tvHistoryName.setTag(null);
        this.tvHistoryTitle.setTag(null);
        this.tvTodayHistorySubscribe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 2 alone passes the 7, 6 and 4 masks, so
            // every group is redrawn.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the content LiveData, is the only observed field.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelModelLD((MutableLiveData<SubHistoryTodayResponse.ContentModel>) object, fieldId);
    }

    private boolean onChangeViewModelModelLD(MutableLiveData<SubHistoryTodayResponse.ContentModel> mLData, int fieldId) {
        // A value change sets bit 0 only, so the next pass rereads title and description but skips
        // commands and the name size.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under one lock, so bits set during the pass trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MonthRecommendHistoryTodayItemViewModel viewModel = this.mViewModel;
        // Example: after setViewModel dirtyFlags is 2, so commands and the name size are read and
        // rebound and the content is reread from the new LiveData, but 2 & 4 is zero, so the fixed
        // sizes are skipped.
        boolean modelChanged = (dirtyFlags & 7L) != 0L;
        int nameTextSizeRes = 0;
        ClickCommand moreCommand = null;
        ClickCommand itemClickCommand = null;
        ClickCommand subscribeCommand = null;
        ClickCommand closeCommand = null;
        String content = null;
        String title = null;
        if (modelChanged) {
            // With a null view model nameTextSizeRes stays 0 and the commands stay null, and these
            // defaults are still pushed to the views below.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                nameTextSizeRes = viewModel.getNameTextSizeRes();
                moreCommand = viewModel.getMoreCommand();
                itemClickCommand = viewModel.getItemClickCommand();
                subscribeCommand = viewModel.getSubscribeCommand();
                closeCommand = viewModel.getCloseCommand();
            }
            LiveData<SubHistoryTodayResponse.ContentModel> modelLD = viewModel != null ? viewModel.getModelLD() : null;
            // Re-registering on each content pass swaps the observer over to a new view model's
            // LiveData.
            updateLiveDataRegistration(0, modelLD);
            SubHistoryTodayResponse.ContentModel model = modelLD != null ? modelLD.getValue() : null;
            // A missing value leaves content and title null.
            if (model != null) {
                content = model.getContent();
                title = model.getTitle();
            }
        }
        // Runs only when bit 2 is set, by the constructor or invalidateAll.
        if ((dirtyFlags & 4L) != 0L) {
            textcolor.TextColorBindingAdapter.setTextSize(this.btnMore, R.dimen.sp_14);
            AccessibilityHelper.setViewTypeDescription(this.btnMore, AccessibilityHelper.getButtonClassName());
            AccessibilityHelper.setTypeAndResource(this.ivClose, AccessibilityHelper.getButtonClassName(), R.string.common_btn_text_close);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryDesc, R.dimen.sp_12);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryTitle, R.dimen.sp_16);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvTodayHistorySubscribe, R.dimen.sp_14);
            AccessibilityHelper.setViewTypeDescription(this.tvTodayHistorySubscribe, AccessibilityHelper.getButtonClassName());
        }
        if ((dirtyFlags & 6L) != 0L) {
            app.solledor.CalendarCardUtils.debounceClick(this.btnMore, moreCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.ivClose, closeCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.layoutRecommendHistoryToday, itemClickCommand);
            // Unlike the fixed sizes above, the name size comes from the view model, so it is
            // reapplied whenever the view model changes.
            textcolor.TextColorBindingAdapter.setTextSize(this.tvHistoryName, nameTextSizeRes);
            app.solledor.CalendarCardUtils.debounceClick(this.tvTodayHistorySubscribe, subscribeCommand);
        }
        if (modelChanged) {
            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHistoryDesc, content);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHistoryTitle, title);
        }
    }

    public void setViewModel(@Nullable MonthRecommendHistoryTodayItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 drives both the command group and the content group.
            this.mDirtyFlags |= 2;
        }
        // 25 is the same id that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller knows the variable was not handled.
        if (25 != variableId) {
            return false;
        }
        setViewModel((MonthRecommendHistoryTodayItemViewModel) variable);
        return true;
    }
}

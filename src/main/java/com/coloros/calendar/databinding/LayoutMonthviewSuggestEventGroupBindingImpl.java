/*
 * Binds a month-view suggestion card to a MonthSuggestEventItemViewModel: setViewModel stores the
 * model and marks it dirty, and executeBindings later copies the model's tip text, suggestion text
 * and click command onto the card's views. A 64-bit dirty mask, read and written under this
 * object's lock, is the only state shared between the setters and executeBindings, and each bind
 * pass takes a snapshot of it and clears it. A null model hides the root layout and gives both
 * text views null text.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class LayoutMonthviewSuggestEventGroupBindingImpl extends LayoutMonthviewSuggestEventGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids of untagged views to slots 4 to 7 of the bindings array; slots 0 to 3
        // are the tagged root and text views, which is why mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_main_title_layout, 4);
        sViewsWithIds.put(R.id.im_ai, 5);
        sViewsWithIds.put(R.id.rl_middle_layout, 6);
        sViewsWithIds.put(R.id.rl_end_layout, 7);
    }

    public LayoutMonthviewSuggestEventGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSuggestEventGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor; slot 7 is passed before slot 6, so
        // the id table above decides which RelativeLayout each field receives. The 0 means this
        // binding registers no observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.coloros.calendar.app.event.suggest.view.GradientBorderLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the binding tags used to locate these views; invalidateAll then schedules the
        // first full bind.
        this.rlRootLayout.setTag(null);
        this.tvExpand.setTag(null);
        this.tvMainSummary.setTag(null);
        this.tvMainTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit: it falls inside the 0x3 mask used for root, click
                // and text bindings, and it is the only bit that resets tvExpand's visibility.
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
        // Only variable id 25 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged; any other id returns false, and an object of another type fails
        // the cast.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new model; together with 0x2 it forms the 0x3 mask that
            // executeBindings checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as an observable field here, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setViewModel that runs during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel viewModel = mViewModel;
        ClickCommand viewModelOnClickGroupLayout = null;
        java.lang.CharSequence viewModelTvMainSummaryExpand = null;
        int rootVisibility = 0;
        java.lang.String viewModelTvMainTitle = null;
        java.lang.CharSequence tvMainSummaryText = null;
        java.lang.CharSequence tvMainTitleText = null;
        boolean viewModelNotNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
                boolean viewModelIsNull = viewModel == null;
                viewModelNotNull = viewModel != null;

                // Extra bits are added to the local copy only: 0x4 or 0x8 record non-null or null,
                // and 0xa0 (0x20 and 0x80) or 0x50 (0x10 and 0x40) select which text lookups run.
                // Example: a non-null model with flags 0x1 gives 0xa5, so both text lookups below
                // run.
                if (viewModelIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
                if (viewModelNotNull) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }

                if (viewModel != null) {
                    viewModelOnClickGroupLayout = viewModel.getClickCommand();
                }

                // 8 is View.GONE and 0 is View.VISIBLE, so a missing model hides the whole card.
                if (viewModelIsNull) {
                    rootVisibility = 8;
                } else {
                    rootVisibility = 0;
                }
        }

        if (
                (((dirtyFlags & 0x80L)) != 0) && (viewModel != null)) {
            viewModelTvMainTitle = viewModel.getTipText();
        }

        if (
                (((dirtyFlags & 0x20L)) != 0) && (viewModel != null)) {
            viewModelTvMainSummaryExpand = viewModel.buildSuggestText();
        }

        // Texts are copied only from a non-null model; otherwise both stay null and the two
        // TextViews receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModelNotNull) {
                    tvMainSummaryText = viewModelTvMainSummaryExpand;
                    tvMainTitleText = viewModelTvMainTitle;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same click command, which is null when there is no model, is handed to both the
            // root layout and the expand text.
            this.rlRootLayout.setVisibility(rootVisibility);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.rlRootLayout, viewModelOnClickGroupLayout, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.tvExpand, viewModelOnClickGroupLayout, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainSummary, tvMainSummaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainTitle, tvMainTitleText);
        }
        // tvExpand is set to VISIBLE only on a full refresh (bit 0x2), not when just the model
        // changes.
        if ((dirtyFlags & 0x2L) != 0) {
            visibility.VisibilityBindingAdapter.setVisibility(this.tvExpand, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

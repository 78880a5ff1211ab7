/*
 * Connects a MonthSubscriptionCardViewModel's observable CardModel to the card container. A new
 * view model sets bit 0x4, a change of the ObservableField sets 0x1 and invalidateAll sets 0x8.
 * executeBindings acts on any of these (mask 0xd): it re-registers the field and passes its
 * current CardModel, or null, to CalendarCardUtils.attachCardView. mView is stored but not read
 * here.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import calendar.card.model.CardModel;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewSubscriptionCardBindingImpl extends LayoutMonthviewSubscriptionCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are found by id; both the root and the card container come from layout tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public LayoutMonthviewSubscriptionCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ConstraintLayout at 0 and the RoundLinearLayout at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubscriptionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 1
            , (com.coloros.calendar.widget.RoundLinearLayout) bindings[1]
            );
        this.layoutCardView.setTag(null);
        // The root is kept privately because the base class exposes only the card view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside mask 0xd, so the first pass always calls attachCardView.
                mDirtyFlags = 0x8L;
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

    // variable ids: 24 = view, 25 = viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setView((android.view.View) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel ViewModel) {
        // Stores the model before marking it dirty, so the bind that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0xd & 0x4 is nonzero, so a new view model re-reads the field and reattaches the
            // card.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the ObservableField registered in executeBindings.
                return onChangeViewModelCardModelLD((androidx.databinding.ObservableField<CardModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardModelLD(androidx.databinding.ObservableField<CardModel> ViewModelCardModelLD, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass call get() again and reattach the card with the
                    // new value.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any fieldId other than 0 is ignored and requests no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step; bits set during the bind start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<CardModel> viewModelCardModelLD = null;
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel viewModel = mViewModel;
        CardModel viewModelCardModelLDGet = null;

        if ((dirtyFlags & 0xdL) != 0) {


            if (viewModel != null) {
                // read viewModel.cardModelLD
                viewModelCardModelLD = viewModel.getObservableCardModel();
            }
            // Called even with null, which drops the listener on any field from an earlier view
            // model.
            updateRegistration(0, viewModelCardModelLD);


            if (viewModelCardModelLD != null) {
                // read viewModel.cardModelLD.get()
                viewModelCardModelLDGet = viewModelCardModelLD.get();
            }
        }
        // Uses the same mask as the read block, so attachCardView always gets the freshly read
        // value; a null view model or field gives it null.
        if ((dirtyFlags & 0xdL) != 0) {

            CalendarCardUtils.attachCardView(this.layoutCardView, viewModelCardModelLDGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Connects a month view model, a schedule adapter and a back-to-today click listener to the views
 * of the mini month layout. Setters and observed changes only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set. Three view-model values are watched in numbered slots: 0
 * notifySubPerChange, 1 showBackToday, 2 notifyDataChange. The recycler view gets a vertical
 * layout manager, an item binding with the adapter, and a refresh switch combined from the two
 * LiveData booleans.
 */
package com.coloros.calendar.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.android.calendar.ui.schedulecard.month.MiniMonthViewModel;
import com.android.calendar.ui.schedulecard.month.MiniViewBindingAdapters;
import com.android.calendar.ui.schedulecard.month.MonthScheduleAdapter;
import com.oplus.calendar.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import app.layout.LayoutManagers;

public class FragmentMiniMonthBindingImpl extends FragmentMiniMonthBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views reached only by id take indices 3 to 7; indices 0 to 2 (root, recycler view,
        // back-to-today text) are found by tag instead, so they have no entry here.
        sViewsWithIds.put(R.id.tvMonthTitle, 3);
        sViewsWithIds.put(R.id.tvWeekTitle, 4);
        sViewsWithIds.put(R.id.monthViewLayout, 5);
        sViewsWithIds.put(R.id.monthView, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Back-to-today text view: it receives the click listener, the visibility taken from
     * showBackToday and the styling adapters.
     */
    private final android.widget.TextView mboundView2;

    public FragmentMiniMonthBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the bindings array length, one slot per index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMiniMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed slots, matching cases 0 to 2 in onFieldChange and the slot numbers passed to
        // the registration calls in executeBindings.
        super(bindingComponent, root, 3
            , (com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView) bindings[6]
            , (com.coloros.calendar.foundation.uikitlib.monthview.MiniMonthViewLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is set by this method alone and lies in every mask that executeBindings
                // tests directly, so the next pass re-reads every view-model value and reapplies
                // every view, including the one-time shadow and layout manager.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids matched here are the same values each setter passes to notifyPropertyChanged;
        // any other id is reported as not set and the value is ignored.
        if (16 == variableId) {
            setOnBackTodayClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setAdapter((com.android.calendar.ui.schedulecard.month.MonthScheduleAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.schedulecard.month.MiniMonthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnBackTodayClickListener(View.OnClickListener OnBackTodayClickListener) {
        // The field is stored before the flag is set, so the rebind reads the new listener; 0x8
        // reaches only the click-listener step, with no view-model reads.
        this.mOnBackTodayClickListener = OnBackTodayClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setAdapter(MonthScheduleAdapter Adapter) {
        // Flag 0x10 leads only to re-reading the item binding and reapplying the recycler adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MiniMonthViewModel ViewModel) {
        // 0x20 matches every view-model mask, so a new model moves the slot registrations to its
        // own observables; with null all reads are skipped and showBackToday stays 0, which
        // setVisibility treats as View.VISIBLE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given at registration; true tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotifySubPerChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowBackToday((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelNotifyDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotifySubPerChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifySubPerChange, int fieldId) {
        // Only fieldId 0 marks flag 0x1; any other fieldId returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBackToday(androidx.databinding.ObservableInt ViewModelShowBackToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 2, marking 0x4.
     */
    private boolean onChangeViewModelNotifyDataChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyDataChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setter that runs during this pass leave
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onBackTodayClickListener = mOnBackTodayClickListener;
        MonthScheduleAdapter adapter = mAdapter;
        MiniMonthViewModel viewModel = mViewModel;
        // Fallbacks for a null model or observable: no item binding, visibility 0 and both
        // booleans false.
        ItemBinding viewModelItemBinding = null;
        int showBackToday = 0;
        boolean valueOfViewModelNotifyDataChange = false;
        boolean valueOfViewModelNotifySubPerChange = false;
        boolean recyclerViewNotifyChange = false;

        if ((dirtyFlags & 0x77L) != 0) {
            if ((dirtyFlags & 0x70L) != 0 && viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.getItemBinding();
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableInt viewModelShowBackToday = null;
                if (viewModel != null) {
                    // read viewModel.showBackToday
                    viewModelShowBackToday = viewModel.getShowBackToday();
                }
                // The registration call runs even when the observable is null, so a listener on an
                // earlier model's showBackToday is dropped.
                updateRegistration(1, viewModelShowBackToday);
                if (viewModelShowBackToday != null) {
                    showBackToday = viewModelShowBackToday.get();
                }
            }
            if ((dirtyFlags & 0x65L) != 0) {
                LiveData<Boolean> viewModelNotifyDataChange = null;
                if (viewModel != null) {
                    // read viewModel.notifyDataChange
                    viewModelNotifyDataChange = viewModel.getNotifyDataChange();
                }
                updateLiveDataRegistration(2, viewModelNotifyDataChange);
                // safeUnbox maps a null LiveData value to false.
                valueOfViewModelNotifyDataChange = ViewDataBinding.safeUnbox(
                        viewModelNotifyDataChange != null ? viewModelNotifyDataChange.getValue() : null);
                // viewModel.notifySubPerChange is only read while notifyDataChange is false
                if (valueOfViewModelNotifyDataChange) {
                    // Exactly one derived bit is set; for example, notifyDataChange true sets
                    // 0x100, so the notifySubPerChange block is skipped and slot 0 keeps its
                    // earlier registration.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Reached only through the derived 0x80 bit, so notifySubPerChange is read only while
        // notifyDataChange is false.
        if ((dirtyFlags & 0x80L) != 0) {
            LiveData<Boolean> viewModelNotifySubPerChange = null;
            if (viewModel != null) {
                // read viewModel.notifySubPerChange
                viewModelNotifySubPerChange = viewModel.getNotifySubPerChange();
            }
            updateLiveDataRegistration(0, viewModelNotifySubPerChange);
            valueOfViewModelNotifySubPerChange = ViewDataBinding.safeUnbox(
                    viewModelNotifySubPerChange != null ? viewModelNotifySubPerChange.getValue() : null);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // notifyDataChange true gives true; otherwise the value is notifySubPerChange, so
            // false with true gives true and false with null gives false.
            recyclerViewNotifyChange = valueOfViewModelNotifyDataChange ? true : valueOfViewModelNotifySubPerChange;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // On a new model or a full bind, both styling adapters receive the model itself, which
            // may be null.
            MiniViewBindingAdapters.resetView(this.mboundView2, viewModel);
            MiniViewBindingAdapters.setPrimaryColorText(this.mboundView2, viewModel);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.mboundView2.setOnClickListener(onBackTodayClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // showBackToday is used directly as a View visibility constant.
            this.mboundView2.setVisibility(showBackToday);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Applied only on a full bind: two equal colours, black at alpha 0.5, and a vertical
            // layout manager.
            MiniViewBindingAdapters.setCardShadowAndOutline(this.mboundView2, Color.argb(0.5F, 0.0F, 0.0F, 0.0F),
                    Color.argb(0.5F, 0.0F, 0.0F, 0.0F));
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.recyclerView, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // Runs when either boolean or the model changes, passing the combined value from
            // above.
            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, recyclerViewNotifyChange);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Pairs the model's item binding with the adapter from setAdapter; it runs again when
            // either of them changes.
            recyclerbinding.RecyclerViewBindingAdapter.setAdapter(this.recyclerView, viewModelItemBinding, null, adapter, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notifySubPerChange
        flag 1 (0x2L): viewModel.showBackToday
        flag 2 (0x4L): viewModel.notifyDataChange
        flag 3 (0x8L): onBackTodayClickListener
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.notifyDataChange is false
        flag 8 (0x100L): viewModel.notifyDataChange is true
    flag mapping end*/
}

/*
 * Tracks what changed in a long of dirty bits and pushes values to views in executeBindings.
 * Setters and LiveData callbacks only set bits and request a rebind. executeBindings takes and
 * clears the bits under the object lock, then applies only the values whose bits are set. Bits 0x1
 * to 0x80 stand for the two observed LiveData, the two included bindings and the four variables;
 * 0x100 forces a full pass, and higher bits record which way a null or boolean check went.
 */
package com.coloros.calendar.databinding;

import recyclerbinding.RecyclerViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapter.MonthEventsListAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel;
import com.oplus.calendar.R;


@SuppressWarnings("unchecked")
public class FragmentMonthContentBindingImpl extends FragmentMonthContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots: the view at slot 3 (floatLayout) holds the two included layouts,
        // whose bindings go into slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, 
            new String[] {"layout_monthview_suggest_event_group", "layout_monthview_left_right_time"},
            new int[] {4, 5},
            new int[] {R.layout.layout_monthview_suggest_event_group,
                R.layout.layout_monthview_left_right_time});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthView, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
        sViewsWithIds.put(R.id.emptyView, 8);
        sViewsWithIds.put(R.id.emptyView_guideline, 9);
        sViewsWithIds.put(R.id.img, 10);
    }
    /**
     * Every bit starts set, so the binding reads as pending until the constructor's invalidateAll
     * replaces the value with 0x100.
     */
    private long mDirtyFlags = -1L;

    public FragmentMonthContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMonthContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed slots match onFieldChange cases 0 to 3; the casts follow the slot
        // numbers, with slot 0 being the root MonthViewLayout.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.oplus.anim.EffectiveAnimationView) bindings[10]
            , (com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView) bindings[6]
            , (com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout) bindings[0]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[1]
            , (LayoutMonthviewSuggestEventGroupBinding) bindings[4]
            , (LayoutMonthviewLeftRightTimeBinding) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.bottle.setTag(null);
        this.floatLayout.setTag(null);
        this.monthViewLayout.setTag(null);
        this.recyclerView.setTag(null);
        // Links the included bindings to this one, so a rebind they request is scheduled through
        // this binding.
        setContainedBinding(this.suggestLayout);
        setContainedBinding(this.timeLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x100 is in every mask executeBindings checks except 0x800,
                // which that pass sets itself when needed.
                mDirtyFlags = 0x100L;
        }
        suggestLayout.invalidateAll();
        timeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (suggestLayout.hasPendingBindings()) {
            return true;
        }
        if (timeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (19 == variableId) {
            setSuggestViewModel((MonthSuggestEventItemViewModel) variable);
        }
        else if (21 == variableId) {
            setTimeViewModel((MonthTimeItemViewModel) variable);
        }
        else if (3 == variableId) {
            setAdapter((MonthEventsListAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((MonthFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestViewModel(MonthSuggestEventItemViewModel SuggestViewModel) {
        // The order is field, then dirty bit, then rebind request, so the pass sees the new value;
        // setting the same object again still triggers a pass.
        this.mSuggestViewModel = SuggestViewModel;
        synchronized(this) {
            // 0x10 makes the next pass recompute the suggest visibility and hand the view model to
            // the suggest layout (mask 0x110).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setTimeViewModel(MonthTimeItemViewModel TimeViewModel) {
        this.mTimeViewModel = TimeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setAdapter(MonthEventsListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x40 rebuilds the RecyclerView adapter (mask 0x1c0), together with the item binding
            // read from the fragment view model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MonthFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in masks 0x1c9, 0x1c0, 0x180 and 0x189, so a new fragment view model
            // refreshes the item binding, the text color and the notify flags.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        suggestLayout.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 3 are the LiveData registered in executeBindings, and 1 and 2 are the
        // included bindings; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotifySubPerChange((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTimeLayout((LayoutMonthviewLeftRightTimeBinding) object, fieldId);
            case 2 :
                return onChangeSuggestLayout((LayoutMonthviewSuggestEventGroupBinding) object, fieldId);
            case 3 :
                return onChangeViewModelNotifyDataChange((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotifySubPerChange(MutableLiveData<Boolean> ViewModelNotifySubPerChange, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls inside mask 0x189, so the notifyDataChange value is reread and, if
                    // it is false, notifySubPerChange is read again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeLayout(LayoutMonthviewLeftRightTimeBinding TimeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches no mask, but setting it still makes the next pass run, and that
                    // pass ends by executing the time layout's own bindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSuggestLayout(LayoutMonthviewSuggestEventGroupBinding SuggestLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyDataChange(MutableLiveData<Boolean> ViewModelNotifyDataChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and clearing them in one locked step means changes that arrive while
            // views are being updated set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthSuggestEventItemViewModel suggestViewModel = mSuggestViewModel;
        MonthTimeItemViewModel timeViewModel = mTimeViewModel;
        MonthEventsListAdapter adapter = mAdapter;
        MonthFragmentViewModel viewModel = mViewModel;
        int suggestLayoutVisibility = 0;
        ItemBinding viewModelItemBinding = null;
        int viewModelMDp16 = 0;
        boolean viewModelNotifyDataChange = false;
        boolean viewModelNotifySubPerChange = false;
        boolean dataChanged = false;

        if ((dirtyFlags & 0x110L) != 0) {
            boolean suggestViewModelIsNull = suggestViewModel == null;
            dirtyFlags |= suggestViewModelIsNull ? 0x400L : 0x200L;
            // the suggest group is hidden while no suggest view model is set
            suggestLayoutVisibility = suggestViewModelIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x1c9L) != 0) {
            if ((dirtyFlags & 0x1c0L) != 0 && viewModel != null) {
                viewModelItemBinding = viewModel.getItemBinding();
            }
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelMDp16 = viewModel.getMControlNormalColor();
            }
            if ((dirtyFlags & 0x189L) != 0) {
                // Registering again on each pass moves the observer to the current view model's
                // LiveData, so a change on it comes back as onFieldChange slot 3 and bit 0x8.
                LiveData<Boolean> notifyDataChange = viewModel != null ? viewModel.getNotifyDataChange() : null;
                updateLiveDataRegistration(3, notifyDataChange);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelNotifyDataChange = ViewDataBinding.safeUnbox(notifyDataChange != null ? notifyDataChange.getValue() : null);
                if (viewModelNotifyDataChange) {
                        // 0x1000 marks true and 0x800 marks false; only 0x800 leads to reading
                        // notifySubPerChange below.
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // notifySubPerChange is only read when notifyDataChange is false
        if ((dirtyFlags & 0x800L) != 0) {
            LiveData<Boolean> notifySubPerChange = viewModel != null ? viewModel.getNotifySubPerChange() : null;
            // Registered in slot 0, so its changes arrive as bit 0x1.
            updateLiveDataRegistration(0, notifySubPerChange);
            viewModelNotifySubPerChange = ViewDataBinding.safeUnbox(notifySubPerChange != null ? notifySubPerChange.getValue() : null);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            // Logical OR: notifyDataChange false with notifySubPerChange true gives true; when
            // notifyDataChange is true, the second value is never read.
            dataChanged = viewModelNotifyDataChange ? true : viewModelNotifySubPerChange;
        }
        if ((dirtyFlags & 0x180L) != 0) {
                textcolor.TextColorBindingAdapter.setTextColor(this.bottle, viewModelMDp16);
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // 0x100 comes only from invalidateAll, so the layout manager is set on full passes
                // and not on variable changes.
                RecyclerViewBindingAdapter.setLayoutManager(this.recyclerView, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x189L) != 0) {
                recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, dataChanged);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                // Runs when the adapter, the fragment view model or a full invalidation is
                // pending; the three other arguments are null.
                recyclerbinding.RecyclerViewBindingAdapter.setAdapter(this.recyclerView, viewModelItemBinding, null, adapter, null, null);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                this.suggestLayout.getRoot().setVisibility(suggestLayoutVisibility);
                this.suggestLayout.setViewModel(suggestViewModel);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                this.timeLayout.setTimeViewModel(timeViewModel);
        }
        // The children run after this binding has pushed their new variables, so they bind with
        // the values set in this pass.
        executeBindingsOn(suggestLayout);
        executeBindingsOn(timeLayout);
    }
}

/*
 * Binds a layout holding a recycler view and a toolbar to an adapter and a view model. The view
 * model's observable list and item binding feed the recycler view, its title LiveData feeds the
 * toolbar, and its boolean notify LiveData is pushed to the recycler view. Setters and observer
 * callbacks only set bits in one dirty mask and request a rebind. executeBindings later takes and
 * clears that mask and updates only the views whose bits are set. The three observed view-model
 * fields use local field slots 0 to 2, which matches the count of 3 passed to the superclass.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ActivityEmailAacountBindingImpl extends ActivityEmailAacountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 3 to 6 are found by id, while
        // slots 0 to 2 are the root, the recycler view and the toolbar, as the constructor's casts
        // show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.v_space, 5);
        sViewsWithIds.put(R.id.divider_line, 6);
    }

    // bits 0-2: observed view model fields, 3: adapter, 4: viewModel, 5: full rebind
    private long mDirtyFlags = -1L;

    public ActivityEmailAacountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots are collected, so every index the private constructor reads, 0 to 6, comes
        // from this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEmailAacountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one for each case handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.android.calendar.customviews.ProgressDivider) bindings[6]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[2]
            , (View) bindings[5]
            );
        // Clears the tags these three views carried for lookup, which leaves each view's tag free.
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings sets every bound property,
        // including the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone makes every mask in executeBindings
                // match and so covers any earlier partial bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by a list or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 25 are the adapter and viewModel variable ids, matching the
        // notifyPropertyChanged calls below. Any other id leaves the binding unchanged and returns
        // false.
        if (3 == variableId) {
            setAdapter((com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountAdapter Adapter) {
        // A new adapter sets only bit 0x8, so the next pass reruns only the recycler adapter call
        // under mask 0x39 and leaves the toolbar title and the notify flag alone.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewModel(com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountViewModel ViewModel) {
        // Bit 0x10 is in all three field masks, so a new view model rereads the list, item
        // binding, title and notify flag. It also moves each observer registration to the new
        // objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Unknown slots return false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNotifyDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(ObservableList ViewModelObservableList, int fieldId) {
        // Only fieldId 0 marks this slot dirty and reports a change. Any other id returns false
        // and is ignored, and the title and notify handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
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
            // Takes a snapshot of the mask and clears it under the lock. A change that arrives
            // during this pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        boolean viewModelNotifyDataChangeGetValue = false;
        // The adapter and view model are read once into locals, so the whole pass works with one
        // pair even if a setter runs meanwhile.
        com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountAdapter adapter = mAdapter;
        com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountViewModel viewModel = mViewModel;
        ObservableList viewModelObservableList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotifyDataChange = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is the full-rebind, viewModel, adapter and list bits. For example, a list
            // change (0x1) enters this branch but not the title or notify branches.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.getObservableList();
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                    }
                    // Runs even when viewModel is null, so a null list replaces the old
                    // registration and stops listening to the previous view model's list.
                    updateRegistration(0, viewModelObservableList);
            }
            // 0x32 is the full-rebind, viewModel and title bits.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    // A null LiveData or an unset value leaves the title null.
                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // 0x34 is the full-rebind, viewModel and notify bits.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyDataChange
                        viewModelNotifyDataChange = viewModel.getNotifyDataChange();
                    }
                    updateLiveDataRegistration(2, viewModelNotifyDataChange);


                    // read safeUnbox(viewModel.notifyDataChange.getValue())
                    viewModelNotifyDataChangeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyDataChange != null ? viewModelNotifyDataChange.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The layout manager depends on no variable, so it is set only on a full rebind, bit
            // 0x20.
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.recyclerView, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x34L) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, viewModelNotifyDataChangeGetValue);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // The list and the adapter both sit behind mask 0x39, so a change to either passes the
            // current item binding, list and adapter together.
            recyclerbinding.RecyclerViewBindingAdapter.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, adapter, null, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.toolbar.setTitle(viewModelTitleGetValue);
        }
    }
}

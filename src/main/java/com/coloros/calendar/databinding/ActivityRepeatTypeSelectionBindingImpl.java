/*
 * Feeds a RecyclerView from a RepeatTypeSelectionViewModel's observable item list, item binding
 * and adapter. setViewModel and list change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings reads the three view model fields together, re-registers the list
 * observer and hands all three to the RecyclerView binding adapter. A full invalidation also
 * installs a vertical layout manager.
 */
package com.coloros.calendar.databinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.layout.LayoutManagers;

import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionViewModel;
import com.oplus.calendar.R;

import me.goldze.mvvmhabit.base.ItemViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;


public class ActivityRepeatTypeSelectionBindingImpl extends ActivityRepeatTypeSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The app bar and content view are found by id into slots 2 and 3; slot 1, the recycler
        // view, has no public field and is kept as mboundView1.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.content_view, 3);
    }
    // views
    private final COUIRecyclerView mboundView1;

    public ActivityRepeatTypeSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRepeatTypeSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model's observableList, registered at id 0.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? AppbarWithDividerLayoutBinding.bind((View) bindings[2]) : null
            , (LinearLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            );
        // The list view is held privately because only this class updates it; its tag is cleared
        // after mapping, like the root's.
        this.mboundView1 = (COUIRecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough, since the 0x7 and 0x4 masks in executeBindings both
                // contain it.
                mDirtyFlags = 0x4L;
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
        // 25 is the id setViewModel reports through notifyPropertyChanged; any other id is refused
        // with false.
        if (25 == variableId) {
            setViewModel((RepeatTypeSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RepeatTypeSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x7 mask only, so a new view model rebinds the list but does
            // not reinstall the layout manager.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel> ViewModelObservableList, int fieldId) {
        // Field id 0 is the list-changed notification; any other id leaves the flags alone and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingRecyclerViewAdapter viewModelAdapter = null;
        RepeatTypeSelectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel> viewModelObservableList = null;
        ItemBinding viewModelItemBinding = null;

        // Example: an item added to observableList sets 0x1; 0x1 & 0x7 is nonzero so the fields
        // are reread and the adapter set again, while 0x1 & 0x4 is zero so the layout manager
        // stays.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Runs with null too, which detaches the observer from an earlier view model's
                // list.
                updateRegistration(0, viewModelObservableList);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.mboundView1, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All three values are null when no view model is set; the trailing nulls leave the
            // remaining optional arguments unset.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds the day-events list layout to an adapter and a view model. Setters and observable
 * callbacks OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits and pushes only the affected values into the views. The view model's
 * observable list decides whether the list view is shown, its showLunar value becomes the
 * visibility of the second date text, and its item binding plus the adapter configure the
 * recycler. Bit 0x10, set by invalidateAll, forces every value to be read and also installs the
 * vertical layout manager, which happens only on such a full pass.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.MonthEventsListAdapter;
import com.oplus.calendar.R;

import java.util.List;

public class FragmentDayEventsListBindingImpl extends FragmentDayEventsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_time_layout, 3);
        sViewsWithIds.put(R.id.item_tv_date_of_day_v1, 4);
        sViewsWithIds.put(R.id.emptyView, 5);
        sViewsWithIds.put(R.id.empty_ll, 6);
        sViewsWithIds.put(R.id.img, 7);
        sViewsWithIds.put(R.id.bottle, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDayEventsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 9-slot array, indexed by binding
        // tag and by sViewsWithIds, which the private constructor then unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDayEventsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the observable list and slot 1
        // for showLunar. These match the ids handled in onFieldChange and the registration calls
        // in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[2]
            , (com.oplus.anim.EffectiveAnimationView) bindings[7]
            , (com.garberex.appcompat.textview.COUITextView) bindings[4]
            , (com.garberex.appcompat.textview.COUITextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Binding tags are cleared once the views are resolved, and invalidateAll then schedules
        // the first full pass.
        this.fragmentContentView.setTag(null);
        this.itemTvDateOfDayV2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x10 is part of every mask tested
                // in executeBindings, so a full pass refreshes everything whatever other bits were
                // pending.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids this layout does not declare return false so the caller can tell the variable was
        // ignored; 3 and 25 are the same ids the setters pass to notifyPropertyChanged.
        boolean variableSet = true;
        if (3 == variableId) {
            setAdapter((MonthEventsListAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.module.dayeventlist.viewmodel.DayEventsListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable MonthEventsListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x4 only falls in mask 0x1c, so a new adapter re-reads the item binding and re-runs
            // the recycler adapter step, nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.calendar.module.dayeventlist.viewmodel.DayEventsListFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new view model re-reads the list,
            // showLunar and the item binding and moves both observers to the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel.ObservableCardList) object, fieldId);
            case 1 :
                return onChangeViewModelShowLunar((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel.ObservableCardList ViewModelObservableList, int fieldId) {
        // Only fieldId 0, a change of the whole value, dirties the list; any other id returns
        // false and leaves the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowLunar(ObservableField<java.lang.Integer> ViewModelShowLunar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock so a change arriving while views are updated
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowLunar = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowLunarGet = 0;
        boolean viewModelObservableListNotEmpty = false;
        LiveData viewModelObservableList = null;
        MonthEventsListAdapter adapter = mAdapter;
        int viewModelObservableListNotEmptyViewVISIBLEViewGONE = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        java.lang.Integer viewModelShowLunarGet = null;
        List viewModelObservableListCardList = null;
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel viewModel = mViewModel;

        // 0x1f covers every input bit, so all reading is skipped when nothing relevant is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.getItemBinding();
                        }
                }

                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.observableList
                            viewModelObservableList = viewModel.getObservableList();
                        }
                        // Registration runs even when the view model is null; passing null removes
                        // the observer from whatever slot 0 watched before.
                        updateLiveDataRegistration(0, viewModelObservableList);

                        // read viewModel.observableList.getValue()
                        viewModelObservableListCardList = ((viewModelObservableList) != null) ? (List) viewModelObservableList.getValue() : null;

                        // read viewModel.observableList.getValue().size() > 0
                        viewModelObservableListNotEmpty = ((viewModelObservableListCardList) != null) && (viewModelObservableListCardList.size()) > (0);
                        // Records in the local copy which branch of the visibility choice applies:
                        // 0x40 for a non-empty list, 0x20 otherwise.
                        if((dirtyFlags & 0x19L) != 0) {
                            if(viewModelObservableListNotEmpty) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }

                    // read viewModel.observableList.getValue().size() > 0 ? View.VISIBLE : View.GONE
                    viewModelObservableListNotEmptyViewVISIBLEViewGONE = ((viewModelObservableListNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showLunar
                            viewModelShowLunar = viewModel.getShowLunar();
                        }
                        // Slot 1 observes the ObservableField itself, so later set calls on it
                        // reach onChangeViewModelShowLunar.
                        updateRegistration(1, viewModelShowLunar);

                        // read viewModel.showLunar.get()
                        viewModelShowLunarGet = ((viewModelShowLunar) != null) ? viewModelShowLunar.get() : null;

                        // read ViewDataBinding.safeUnbox(viewModel.showLunar.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowLunarGet = ViewDataBinding.safeUnbox(viewModelShowLunarGet);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // A null list or one of size 0 gives View.GONE and hides the list; a list of 3 cards
            // gives View.VISIBLE.
            this.fragmentContentView.setVisibility(viewModelObservableListNotEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full pass from invalidateAll, so the layout manager is installed once
            // per invalidation and not on every data change.
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.fragmentContentView, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Re-applied when the adapter, the view model or everything changes, passing the
            // current item binding and adapter together.
            recyclerbinding.RecyclerViewBindingAdapter.setAdapter(this.fragmentContentView, viewModelItemBinding, null, adapter, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The Integer from showLunar is used directly as a visibility constant; safeUnbox
            // turns null into 0, which equals View.VISIBLE, so a missing value shows the second
            // date text.
            this.itemTvDateOfDayV2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLunarGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.showLunar
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.observableList.getValue().size() > 0 ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): viewModel.observableList.getValue().size() > 0 ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}

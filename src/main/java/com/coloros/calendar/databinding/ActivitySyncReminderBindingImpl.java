/*
 * Implements the sync-reminder binding: it observes five LiveData values on SyncReminderViewModel
 * plus its open-click command, and applies them to a guide container, a button, the recycler view
 * and the toolbar. Change sources record dirty bits only: each LiveData slot, the view-model swap
 * and invalidateAll each own one bit. executeBindings consumes those bits later in one pass. Views
 * come from a 10-slot bindings array in the constructor and are kept for the binding's lifetime.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SyncReminderViewModel;
import com.oplus.calendar.R;


import app.solledor.CalendarCardUtils;


public class ActivitySyncReminderBindingImpl extends ActivitySyncReminderBinding {

    /**
     * There are no included layouts, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without expressions take slots 5–9. Slots 0–4 (root, recycler, guide container,
        // button, toolbar) are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.img, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.v_space, 8);
        sViewsWithIds.put(R.id.divider_line, 9);
    }

    /**
     * The guide container, whose visibility follows isGuideVisible.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * The button that is wired to the open-click command.
     */
    @NonNull
    private final Button mboundView3;

    public ActivitySyncReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: indices 0 through 9, enough for the highest id-mapped index, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySyncReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed local fields, one for each LiveData slot 0–4. Casts follow the parent
        // constructor's order: appBarLayout, contentView, dividerLine, img, recyclerView,
        // rootView, toolbar, vSpace.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.android.calendar.customviews.ProgressDivider) bindings[9]
            , (com.oplus.anim.EffectiveAnimationView) bindings[6]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        // Removes the mapping tag from each bound view once it has been located.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40 so the first executeBindings reads every
        // value and updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is contained in every mask checked during binding, so one bit is enough to
                // force a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is still set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        // 25 is the id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SyncReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SyncReminderViewModel ViewModel) {
        // Bit 0x20 is in every mask, so a new model (or null) re-reads all values and re-points
        // all five LiveData observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that the viewModel property changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the slot it was registered under; slots outside 0–4 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotifyItemChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsGuideVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsContentVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelNotifyDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotifyItemChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNotifyItemChanged, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1; any other id returns false without
        // marking anything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsGuideVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsGuideVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContentVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyDataChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyDataChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means bits set during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyncReminderViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNotifyItemChanged = null;
        ClickCommand viewModelOnOpenClick = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIsGuideVisible = null;
        int viewModelIsContentVisibleGetValueView2VISIBLEViewModelIsContentVisibleGetValueInt8ViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIsContentVisible = null;
        int viewModelIsGuideVisibleGetValueView2VISIBLEViewModelIsGuideVisibleGetValueInt8ViewGONE = 0;
        int viewModelNotifyItemChangedGetValueInt0 = 0;
        java.lang.Integer viewModelNotifyItemChangedGetValueInt0View2SETCHECKEDRecyclerViewViewModelNotifyItemChangedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        boolean viewModelNotifyDataChangeGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotifyDataChange = null;

        // With no bit set the method does nothing, since every later block needs at least one of
        // these seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {

            // The command is read only on a model change or a full refresh (0x60), because it is
            // not observed.
            if ((dirtyFlags & 0x60L) != 0) {
                    // read viewModel.getOnOpenClick()
                    viewModelOnOpenClick = (viewModel != null) ? viewModel.getOnOpenClick() : null;
            }
            // Example: a title change sets 0x4 alone. This block is skipped (0x61 & 0x4 is 0), and
            // only the 0x64 read and the toolbar title update run.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.notifyItemChanged
                    viewModelNotifyItemChanged = (viewModel != null) ? viewModel.getNotifyItemChanged() : null;
                    // Moves observer slot 0 to the current LiveData; a null value clears the slot.
                    updateLiveDataRegistration(0, viewModelNotifyItemChanged);

                    if(viewModelNotifyItemChanged!= null) {
                        // read viewModel.notifyItemChanged.getValue()
                        viewModelNotifyItemChangedGetValueInt0View2SETCHECKEDRecyclerViewViewModelNotifyItemChangedGetValue = viewModelNotifyItemChanged.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.notifyItemChanged.getValue())
                    viewModelNotifyItemChangedGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyItemChangedGetValueInt0View2SETCHECKEDRecyclerViewViewModelNotifyItemChangedGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.isGuideVisible()
                    viewModelIsGuideVisible = (viewModel != null) ? viewModel.isGuideVisible() : null;
                    updateLiveDataRegistration(1, viewModelIsGuideVisible);


                    // Without a model or a value the visibility stays 0 (View.VISIBLE), so the
                    // guide container is shown.
                    if(viewModelIsGuideVisible!= null) {
                        // read viewModel.isGuideVisible().getValue()
                        viewModelIsGuideVisibleGetValueView2VISIBLEViewModelIsGuideVisibleGetValueInt8ViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGuideVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    updateLiveDataRegistration(2, viewModelTitle);

                    // With no title LiveData the text stays null.
                    if(viewModelTitle!= null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.isContentVisible()
                    viewModelIsContentVisible = (viewModel != null) ? viewModel.isContentVisible() : null;
                    updateLiveDataRegistration(3, viewModelIsContentVisible);


                    // An unset content visibility also leaves 0, which makes the recycler view
                    // visible.
                    if(viewModelIsContentVisible!= null) {
                        // read viewModel.isContentVisible().getValue()
                        viewModelIsContentVisibleGetValueView2VISIBLEViewModelIsContentVisibleGetValueInt8ViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContentVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewModel.notifyDataChange
                    viewModelNotifyDataChange = (viewModel != null) ? viewModel.getNotifyDataChange() : null;
                    updateLiveDataRegistration(4, viewModelNotifyDataChange);


                    // A null Boolean becomes false.
                    if(viewModelNotifyDataChange!= null) {
                        // read viewModel.notifyDataChange.getValue()
                        viewModelNotifyDataChangeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyDataChange.getValue());
                    }
            }
        }
        // Every view update uses the same mask as the read that feeds it, so only views whose
        // sources changed are touched.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView2.setVisibility(viewModelIsGuideVisibleGetValueView2VISIBLEViewModelIsGuideVisibleGetValueInt8ViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // CalendarCardUtils.debounceClick wires the button to the command, or receives null
            // when there is no model.
            CalendarCardUtils.debounceClick(this.mboundView3, viewModelOnOpenClick);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.recyclerView.setVisibility(viewModelIsContentVisibleGetValueView2VISIBLEViewModelIsContentVisibleGetValueInt8ViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Sends the unboxed item position to the recycler helper.
            recyclerbinding.RecyclerViewBindingAdapter.notifyItemChanged(this.recyclerView, viewModelNotifyItemChangedGetValueInt0);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Sends the data-change flag to the recycler helper.
            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, viewModelNotifyDataChangeGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Updates the toolbar title on a title, model or full-refresh bit.
            this.toolbar.setTitle(viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notifyItemChanged
        flag 1 (0x2L): viewModel.isGuideVisible()
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.isContentVisible()
        flag 4 (0x10L): viewModel.notifyDataChange
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Keeps the subscribe screen's views in step with a SubscribeViewModel. executeBindings reads the
 * view model's LiveData values and its observable list, then pushes them to the toolbar title, a
 * layout's visibility, a button's click command and the recycler view. Each source owns one bit of
 * mDirtyFlags. Observer callbacks and setViewModel set bits under the object's lock and request a
 * rebind, and executeBindings takes and clears the bits, then refreshes only the views tied to
 * them. Bit 0x40 marks a new view model and bit 0x80 a full invalidation, and every branch mask
 * contains both, so either one redoes every view.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;


import app.solledor.CalendarCardUtils;


/**
 * The superclass receives the mapped views and holds mViewModel; this class adds the dirty-bit
 * bookkeeping that decides which views each rebind touches.
 */
public class ActivitySubscribeBindingImpl extends ActivitySubscribeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 9 of the bindings array. Slots 0 to 4 are the tagged views
        // (root, recycler view, mboundView2, mboundView3, toolbar), which are found through their
        // tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.img, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.v_space, 8);
        sViewsWithIds.put(R.id.divider_line, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;

    public ActivitySubscribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, used by the tagged views and by sViewsWithIds; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySubscribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable sources this binding can register, matching
        // registration ids 0 to 5 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 6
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
        // The tags were only needed to locate these views while mapping, so they are cleared once
        // the references are held.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so later lookups on that root can return it.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before a view model is
        // set; with no model the title becomes null and the visibility values unbox to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 0x80 alone matches every branch mask in
                // executeBindings and so covers any partial bits already set.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means some bit is still waiting for executeBindings; sIncludes is null, so
            // there are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the viewModel variable, the same id later passed to
        // notifyPropertyChanged; any other id is ignored and reported back as not set.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewModel ViewModel) {
        // There is no equality check, so setting the same view model again still marks bit 0x40
        // and rebinds every view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given in executeBindings, so each case maps to one
        // dirty bit; for example, id 3 (title) sets 0x8. Unknown ids return false and request
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelNotifyItemChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIsGuideVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsContentVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelNotifyDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList ViewModelObservableList, int fieldId) {
        // A fieldId of 0 means the whole observed object changed; any other fieldId is ignored and
        // returns false. The five handlers below follow the same rule, each for its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyItemChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNotifyItemChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsGuideVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsGuideVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContentVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyDataChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyDataChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a change that arrives while views
        // are being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNotifyItemChanged = null;
        java.lang.String viewModelTitleGetValue = null;
        com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIsGuideVisible = null;
        java.lang.Boolean viewModelNotifyDataChangeGetValue = null;
        java.lang.Integer viewModelNotifyItemChangedGetValue = null;
        androidx.databinding.ObservableList viewModelObservableList = null;
        int viewModelIsGuideVisibleGetValueUnboxViewModel = 0;
        int viewModelObservableListSize = 0;
        ClickCommand viewModelOnOpenClick = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIsContentVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotifyDataChange = null;
        java.lang.Integer viewModelIsContentVisibleGetValue = null;
        int viewModelNotifyItemChangedGetValueUnboxViewModel = 0;
        java.lang.Integer viewModelIsGuideVisibleGetValue = null;
        int viewModelIsContentVisibleGetValueUnboxViewModel = 0;
        boolean viewModelNotifyDataChangeGetValueUnboxViewModel = false;

        // 0xff covers bits 0 to 7. On a pass with no bits set, every local keeps its default and
        // none of the setter blocks below runs either.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the source's own bit plus 0xc0. For example, a title change sets 0x8:
            // 0x8 & 0xc8 is nonzero but 0x8 & 0xc1 is 0, so only the title is re-read and only the
            // toolbar is updated.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.getObservableList();
                    }
                    // Registration happens on every pass, so the observer follows whichever list
                    // the current view model returns and its changes come back as local field 0.
                    updateRegistration(0, viewModelObservableList);
                    if (viewModelObservableList != null) {
                        // A null view model or a null list leaves the size at 0.
                        viewModelObservableListSize = viewModelObservableList.size();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyItemChanged
                        viewModelNotifyItemChanged = viewModel.getNotifyItemChanged();
                    }
                    updateLiveDataRegistration(1, viewModelNotifyItemChanged);


                    if (viewModelNotifyItemChanged != null) {
                        // read viewModel.notifyItemChanged.getValue()
                        viewModelNotifyItemChangedGetValue = viewModelNotifyItemChanged.getValue();
                    }
                    // safeUnbox turns a null value into 0, so notifyItemChanged below still runs,
                    // receiving 0.
                    viewModelNotifyItemChangedGetValueUnboxViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyItemChangedGetValue);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isGuideVisible
                        viewModelIsGuideVisible = viewModel.isGuideVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsGuideVisible);


                    if (viewModelIsGuideVisible != null) {
                        // read viewModel.isGuideVisible.getValue()
                        viewModelIsGuideVisibleGetValue = viewModelIsGuideVisible.getValue();
                    }
                    // A null value unboxes to 0, which equals View.VISIBLE once passed to
                    // setVisibility, so this LiveData has to carry View visibility constants.
                    viewModelIsGuideVisibleGetValueUnboxViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGuideVisibleGetValue);
            }
            // onOpenClick is read but never registered, so replacing it inside the view model
            // reaches the button only after a new view model or a full invalidation.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onOpenClick
                        viewModelOnOpenClick = viewModel.getOnOpenClick();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(3, viewModelTitle);


                    // A null LiveData or value leaves the title null, and it is still passed to
                    // setTitle.
                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isContentVisible
                        viewModelIsContentVisible = viewModel.isContentVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsContentVisible);


                    if (viewModelIsContentVisible != null) {
                        // read viewModel.isContentVisible.getValue()
                        viewModelIsContentVisibleGetValue = viewModelIsContentVisible.getValue();
                    }
                    viewModelIsContentVisibleGetValueUnboxViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContentVisibleGetValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyDataChange
                        viewModelNotifyDataChange = viewModel.getNotifyDataChange();
                    }
                    updateLiveDataRegistration(5, viewModelNotifyDataChange);


                    if (viewModelNotifyDataChange != null) {
                        // read viewModel.notifyDataChange.getValue()
                        viewModelNotifyDataChangeGetValue = viewModelNotifyDataChange.getValue();
                    }
                    // A null Boolean becomes false.
                    viewModelNotifyDataChangeGetValueUnboxViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyDataChangeGetValue);
            }
        }
        // Each setter repeats the mask of the read that produced its value, so a view is touched
        // only when its source was just re-read.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView2.setVisibility(viewModelIsGuideVisibleGetValueUnboxViewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            CalendarCardUtils.debounceClick(this.mboundView3, viewModelOnOpenClick);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // recyclerView is written by three blocks in a fixed order: visibility from
            // isContentVisible, then setVisibleIfPositive with the list size, then the two adapter
            // calls.
            this.recyclerView.setVisibility(viewModelIsContentVisibleGetValueUnboxViewModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            CalendarCardUtils.setVisibleIfPositive(this.recyclerView, viewModelObservableListSize);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, viewModelNotifyDataChangeGetValueUnboxViewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.notifyItemChanged(this.recyclerView, viewModelNotifyItemChangedGetValueUnboxViewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.toolbar.setTitle(viewModelTitleGetValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.notifyItemChanged
        flag 2 (0x4L): viewModel.isGuideVisible
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.isContentVisible
        flag 5 (0x20L): viewModel.notifyDataChange
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}

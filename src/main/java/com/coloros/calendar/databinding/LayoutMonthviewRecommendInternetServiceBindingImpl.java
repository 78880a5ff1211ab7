/*
 * Implements the internet-service card binding by watching four observables on the view model
 * (three ObservableFields and one LiveData) and forwarding their values to BannerAdapter helpers
 * for the banner and to a text-size adapter for the title. Each observable owns a registration
 * slot and a dirty bit. onFieldChange maps a slot to its bit, setViewModel raises 0x20 and
 * invalidateAll raises 0x40. executeBindings then re-reads and re-registers only the sources whose
 * masks meet the pending bits. Every mask includes 0x20 and 0x40, so a new or invalidated model
 * refreshes every source.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.calendar.month.banner.BannerAdapter;
import com.android.calendar.ui.main.calendar.month.banner.PagingState;
import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardAdapter;
import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardBanner;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel;
import com.garberex.appcompat.textview.COUITextView;

import java.util.List;


public class LayoutMonthviewRecommendInternetServiceBindingImpl extends LayoutMonthviewRecommendInternetServiceBinding {

    /**
     * Both values are null, so mapBindings places views only by their binding tags.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /* flag mapping
        0x1L: viewModel.lifecycleEvent
        0x2L: viewModel.itemViewModels
        0x4L: viewModel.itemNotifyData
        0x8L: viewModel.itemRemoveData
        0x20L: viewModel
        0x40L: null
    */
    private long mDirtyFlags = -1L;

    public LayoutMonthviewRecommendInternetServiceBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root ConstraintLayout lands at index 0, the
        // title at 1 and the banner at 2.
        this(
                bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewRecommendInternetServiceBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to the base class reserves slots 0 to 3, which executeBindings registers
        // the observables in.
        super(
                bindingComponent, root, 4, (RecommendServiceCardBanner) bindings[2],
                (COUITextView) bindings[1],
                (ConstraintLayout) bindings[0]);
        this.bannerSubServices.setTag(null);
        this.monthSubServicesTitle.setTag(null);
        this.recommendInternetServiceCardLayout.setTag(null);
        setRootTag(root);
        // Sets only the 0x40 bit. Every block in executeBindings tests that bit, so the first pass
        // reads and registers all four observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40. Assigning rather than OR-ing loses nothing, because 0x40 alone already
            // satisfies every mask.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Id 3 selects the adapter and id 25 the view model. Unknown ids return false and change
        // nothing.
        if (3 == variableId)
        {
            setAdapter(
                    (RecommendServiceCardAdapter) variable);
        }

        else if (25 == variableId)
        {
            setViewModel(
                    (MonthRecommendInternetServiceItemViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(
            @Nullable RecommendServiceCardAdapter Adapter)
    {
        // Only the field is stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads mAdapter.
        this.mAdapter = Adapter;
    }

    @Override
    public void setViewModel(
            @Nullable MonthRecommendInternetServiceItemViewModel ViewModel)
    {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is part of every mask, so the next executeBindings fetches all four observables
            // from the new model and moves the registrations to them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0 is
        // the lifecycle event, 1 the item-list LiveData, 2 the notify data and 3 the remove data.
        switch (localFieldId)
        {
            case 0:
                return onChangeViewModelLifecycleEvent(
                        (ObservableField<Lifecycle.Event>) object,
                        fieldId);
            case 1:
                return onChangeViewModelItemViewModels(
                        (MutableLiveData<List<MonthInternetServiceItemViewModel>>) object,
                        fieldId);
            case 2:
                return onChangeViewModelItemNotifyData(
                        (ObservableField<List<MonthInternetServiceItemViewModel>>) object,
                        fieldId);
            case 3:
                return onChangeViewModelItemRemoveData(
                        (ObservableField<PagingState>) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLifecycleEvent(
            ObservableField<Lifecycle.Event> ViewModelLifecycleEvent,
            int fieldId)
    {
        // Only field id 0 marks the slot dirty, and returning true asks the base class to schedule
        // a rebind. Any other id returns false and causes none; the three handlers below follow
        // the same rule.
        if (fieldId == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemViewModels(
            MutableLiveData<List<MonthInternetServiceItemViewModel>> ViewModelItemViewModels,
            int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemNotifyData(
            ObservableField<List<MonthInternetServiceItemViewModel>> ViewModelItemNotifyData,
            int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemRemoveData(
            ObservableField<PagingState> ViewModelItemRemoveData,
            int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits raised during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthRecommendInternetServiceItemViewModel viewModel = mViewModel;
        PagingState viewModelItemRemoveDataGet = null;
        int viewModelTextSizeSubTitle = 0;
        Lifecycle.Event viewModelLifecycleEventGet = null;
        ObservableField<Lifecycle.Event> viewModelLifecycleEvent = null;
        List<MonthInternetServiceItemViewModel> viewModelItemNotifyDataGet = null;
        LiveData<List<MonthInternetServiceItemViewModel>> viewModelItemViewModels = null;
        ObservableField<PagingState> viewModelItemRemoveData = null;
        List<MonthInternetServiceItemViewModel> viewModelItemViewModelsGet = null;
        ObservableField<List<MonthInternetServiceItemViewModel>> viewModelItemNotifyData = null;

        // 0x6f is the union of all the per-source masks. When none of them is set the reads are
        // skipped, and every local keeps its null or 0 default.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lifecycleEvent
                        viewModelLifecycleEvent = viewModel.getLifecycleEvent();
                    }
                    // updateRegistration runs even when the observable is null, replacing whatever
                    // slot 0 watched before.
                    updateRegistration(0, viewModelLifecycleEvent);


                    if (viewModelLifecycleEvent != null) {
                        // read viewModel.lifecycleEvent.get()
                        viewModelLifecycleEventGet = viewModelLifecycleEvent.get();
                    }
            }
            // For example, a LiveData change arrives as onFieldChange(1, ..., 0) and raises 0x2.
            // 0x2 & 0x62 is nonzero while 0x61, 0x64, 0x68 and 0x60 all give 0, so only this read
            // and setAdapter run.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemViewModels
                        viewModelItemViewModels = viewModel.getItemsLiveData();
                    }
                    // The LiveData source uses the LiveData-specific registration call instead of
                    // updateRegistration.
                    updateLiveDataRegistration(1, viewModelItemViewModels);


                    if (viewModelItemViewModels != null) {
                        // read viewModel.itemViewModels.getValue()
                        viewModelItemViewModelsGet = viewModelItemViewModels.getValue();
                    }
            }
            // The title size depends only on which model is bound, so it is read only for 0x20 or
            // 0x40.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textSizeSubTitle
                        viewModelTextSizeSubTitle = viewModel.getTextSizeRes();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemNotifyData
                        viewModelItemNotifyData = viewModel.getItemsField();
                    }
                    updateRegistration(2, viewModelItemNotifyData);


                    if (viewModelItemNotifyData != null) {
                        // read viewModel.itemNotifyData.get()
                        viewModelItemNotifyDataGet = viewModelItemNotifyData.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemRemoveData
                        viewModelItemRemoveData = viewModel.getBannerField();
                    }
                    updateRegistration(3, viewModelItemRemoveData);


                    if (viewModelItemRemoveData != null) {
                        // read viewModel.itemRemoveData.get()
                        viewModelItemRemoveDataGet = viewModelItemRemoveData.get();
                    }
            }
        }
        // Banner calls run in a fixed order: lifecycle, removal, item update, then the full item
        // list. On a full refresh, setAdapter is therefore applied last. Null values are still
        // passed when the model or field is missing.
        if ((dirtyFlags & 0x61L) != 0) {

            BannerAdapter.onLifecycleChanged(this.bannerSubServices, viewModelLifecycleEventGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            BannerAdapter.notifyItemRemove(this.bannerSubServices, viewModelItemRemoveDataGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            BannerAdapter.notifyItemUpdate(this.bannerSubServices, viewModelItemNotifyDataGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            BannerAdapter.setAdapter(this.bannerSubServices, viewModelItemViewModelsGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Applied only for a new or invalidated model, matching the 0x60 read above.
            textcolor.TextColorBindingAdapter.setTextSize(this.monthSubServicesTitle, viewModelTextSizeSubTitle);
        }
    }
}

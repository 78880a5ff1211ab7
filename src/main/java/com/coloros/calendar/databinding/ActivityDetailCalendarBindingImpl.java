/*
 * Binds the calendar detail screen's views to a CalendarDetailViewModel through Android data
 * binding. The layout's views are located once into a 13-slot array and handed to the base class,
 * and six LiveData fields of the view model are observed in local field slots 0 to 5. Setting the
 * view model, or a change in one of those LiveData, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only the values
 * whose bits are set, and pushes them into the loading animation view and three text views.
 */
package com.coloros.calendar.databinding;

import animationbinding.AnimationBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.calendar.calendardetail.CalendarDetailViewModel;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * The concrete binding for this layout: the base class holds the typed view fields and the view
 * model field that this class writes and reads.
 */
public class ActivityDetailCalendarBindingImpl extends ActivityDetailCalendarBinding {

    /**
     * No included layout is mapped through this table; the appbar include is instead bound by hand
     * in the private constructor from slot 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps view ids to slots 5 to 12 of the bindings array; slots 0 to 4 hold the root and the
        // four views whose tags the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.title_bar_divider, 6);
        sViewsWithIds.put(R.id.content_view, 7);
        sViewsWithIds.put(R.id.ll_calendarName, 8);
        sViewsWithIds.put(R.id.ll_remark, 9);
        sViewsWithIds.put(R.id.remark, 10);
        sViewsWithIds.put(R.id.color, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
    }

    // flag bits: 0x1 calendarDisplayName, 0x2 mIsLoading, 0x4 mAnimationFile, 0x8 calendarTypeName,
    // 0x10 desc, 0x20 mAnimationImages, 0x40 viewModel, 0x80 invalidate all,
    // 0x100 / 0x200 mIsLoading false / true
    private long mDirtyFlags = -1L;

    public ActivityDetailCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 13 is the slot count, so indexes 0 to 12 cover every slot used by the id table and by
        // the tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityDetailCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local fields, matching the six LiveData slots handled in
        // onFieldChange; each array entry is cast to the type of the base constructor parameter in
        // the same position.
        super(bindingComponent, root, 6
            // the appbar is an included layout, bound from its root view
            , bindings[5] != null ? AppbarWithDividerLayoutBinding.bind((View) bindings[5]) : null
            , (TextView) bindings[11]
            , (ScrollView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (EffectiveAnimationView) bindings[4]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[10]
            , (CoordinatorLayout) bindings[0]
            , (ProgressDivider) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Once mapping has read them, the tags on the bound views are reset to null; the views are
        // reached from now on through the typed fields.
        this.loadingView.setTag(null);
        this.rootView.setTag(null);
        this.tvAccountName.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvDescribe.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view, even before any
        // view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 appears in every mask tested in executeBindings
                // (0x80 & 0xc1 = 0x80, likewise for 0xc2 through 0xe0), so each block runs on the
                // next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether it came from invalidateAll, a new view model or a
            // LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id for viewModel; any other id leaves the binding untouched and
        // reports false.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.calendar.calendardetail.CalendarDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.coloros.calendar.app.calendar.calendardetail.CalendarDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every mask in executeBindings, so a new view model makes the next
            // pass re-read all six LiveData fields and move each observer to the new instances.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on the binding itself that the viewModel variable changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so slot n sets dirty bit
        // 1 << n (slot 4 sets 0x10); an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCalendarDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMAnimationFile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCalendarTypeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMAnimationImages((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCalendarDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCalendarDisplayName, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; only then is the bit set and true
        // returned, so the caller knows a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAnimationFile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAnimationFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCalendarTypeName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCalendarTypeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAnimationImages(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAnimationImages, int fieldId) {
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
        // Takes a snapshot of the dirty bits and clears them under the lock, so a change arriving
        // during this pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> viewModelCalendarDisplayName = null;
        // Read once, so every block in this pass uses the same view model even if setViewModel
        // runs meanwhile.
        CalendarDetailViewModel viewModel = mViewModel;
        LiveData<String> viewModelCalendarTypeName = null;
        LiveData<String> viewModelDesc = null;
        int viewModelMIsLoadingViewVISIBLEViewGONE = 0;
        String viewModelCalendarDisplayNameGetValue = null;
        String viewModelDescGetValue = null;
        LiveData<String> viewModelMAnimationFile = null;
        LiveData<Boolean> viewModelMIsLoading = null;
        Boolean viewModelMIsLoadingGetValue = null;
        boolean viewModelMIsLoadingSafeUnbox = false;
        String viewModelCalendarTypeNameGetValue = null;
        LiveData<String> viewModelMAnimationImages = null;
        String viewModelMAnimationFileGetValue = null;
        String viewModelMAnimationImagesGetValue = null;

        // 0xff covers the six field bits, viewModel and invalidate all; with none of them set,
        // nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 = invalidate all (0x80) | viewModel (0x40) | calendarDisplayName (0x1);
                // each block re-reads its LiveData only for its own bit or for a change that
                // affects all of them.
                if ((dirtyFlags & 0xc1L) != 0) {
                        // read viewModel.calendarDisplayName
                        viewModelCalendarDisplayName = (viewModel != null) ? viewModel.calendarDisplayName : null;
                        // Moves observation of slot 0 to the current LiveData, or drops it when
                        // that is null, so later changes reach
                        // onChangeViewModelCalendarDisplayName.
                        updateLiveDataRegistration(0, viewModelCalendarDisplayName);


                        // read viewModel.calendarDisplayName.getValue()
                        viewModelCalendarDisplayNameGetValue = (viewModelCalendarDisplayName != null) ? viewModelCalendarDisplayName.getValue() : null;
                }
                // A missing view model, a missing LiveData and a null value all unbox to false, so
                // the loading view becomes GONE; only a true value makes it VISIBLE.
                if ((dirtyFlags & 0xc2L) != 0) {
                        // read viewModel.mIsLoading
                        viewModelMIsLoading = (viewModel != null) ? viewModel.mIsLoading : null;
                        updateLiveDataRegistration(1, viewModelMIsLoading);


                        // read viewModel.mIsLoading.getValue()
                        viewModelMIsLoadingGetValue = (viewModelMIsLoading != null) ? viewModelMIsLoading.getValue() : null;


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsLoading.getValue())
                        viewModelMIsLoadingSafeUnbox = ViewDataBinding.safeUnbox(viewModelMIsLoadingGetValue);
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelMIsLoadingSafeUnbox) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsLoading.getValue())? View.VISIBLE : View.GONE
                        viewModelMIsLoadingViewVISIBLEViewGONE = (viewModelMIsLoadingSafeUnbox ? View.VISIBLE : View.GONE);
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        // read viewModel.mAnimationFile
                        viewModelMAnimationFile = (viewModel != null) ? viewModel.mAnimationFile : null;
                        updateLiveDataRegistration(2, viewModelMAnimationFile);


                        // read viewModel.mAnimationFile.getValue()
                        viewModelMAnimationFileGetValue = (viewModelMAnimationFile != null) ? viewModelMAnimationFile.getValue() : null;
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        // read viewModel.calendarTypeName
                        viewModelCalendarTypeName = (viewModel != null) ? viewModel.calendarTypeName : null;
                        updateLiveDataRegistration(3, viewModelCalendarTypeName);


                        // read viewModel.calendarTypeName.getValue()
                        viewModelCalendarTypeNameGetValue = (viewModelCalendarTypeName != null) ? viewModelCalendarTypeName.getValue() : null;
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        // read viewModel.desc
                        viewModelDesc = (viewModel != null) ? viewModel.desc : null;
                        updateLiveDataRegistration(4, viewModelDesc);


                        // read viewModel.desc.getValue()
                        viewModelDescGetValue = (viewModelDesc != null) ? viewModelDesc.getValue() : null;
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                        // read viewModel.mAnimationImages
                        viewModelMAnimationImages = (viewModel != null) ? viewModel.mAnimationImages : null;
                        updateLiveDataRegistration(5, viewModelMAnimationImages);


                        // read viewModel.mAnimationImages.getValue()
                        viewModelMAnimationImagesGetValue = (viewModelMAnimationImages != null) ? viewModelMAnimationImages.getValue() : null;
                }
        }
        // A view is written only under the same mask that caused its value to be read, so each
        // setter gets a value computed in this pass and never a leftover null from a skipped
        // block.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.loadingView.setVisibility(viewModelMIsLoadingViewVISIBLEViewGONE);
        }
        // The file and image setters both target loadingView but update independently, each on its
        // own bit.
        if ((dirtyFlags & 0xc4L) != 0) {

            AnimationBindingAdapter.setAnimationFile(this.loadingView, viewModelMAnimationFileGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            AnimationBindingAdapter.setAnimationImages(this.loadingView, viewModelMAnimationImagesGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // calendarTypeName is shown in tvAccountName and calendarDisplayName in
            // tvCalendarName; a null value is passed to the setter as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccountName, viewModelCalendarTypeNameGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalendarName, viewModelCalendarDisplayNameGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribe, viewModelDescGetValue);
        }
    }
}

/*
 * Keeps the sync-reminder screen in step with a SyncReminderViewModel. It reads five LiveData
 * values (changed item position, guide visibility, title, content visibility and a data-change
 * flag) plus an open-click command, and writes them to a guide card, a button, a recycler view and
 * the toolbar. Each LiveData slot, the view model and a full refresh each own one bit in
 * mDirtyFlags. setViewModel, invalidateAll and the onChange handlers only set bits and request a
 * rebind. executeBindings later takes and clears the bits and updates only the views whose masks
 * overlap them.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.SyncReminderAndAddCalendarViewModel;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;


import app.solledor.CalendarCardUtils;


public class ActivitySyncReminderAddCalendarBindingImpl extends ActivitySyncReminderAddCalendarBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Layout ids map to slots 5–18 of the bindings array. Slots 0–4 hold the views that carry
        // binding expressions (root, recycler view, guide card, button, toolbar), and those are
        // found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.calendar_suggest_layout, 6);
        sViewsWithIds.put(R.id.shapedImageview, 7);
        sViewsWithIds.put(R.id.titleLayout, 8);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.couiSwitch, 10);
        sViewsWithIds.put(R.id.img, 11);
        sViewsWithIds.put(R.id.tv_add_title, 12);
        sViewsWithIds.put(R.id.recycler_add_calendar_view, 13);
        sViewsWithIds.put(R.id.recycler_add_calendar_more_view, 14);
        sViewsWithIds.put(R.id.goto_help, 15);
        sViewsWithIds.put(R.id.appBarLayout, 16);
        sViewsWithIds.put(R.id.v_space, 17);
        sViewsWithIds.put(R.id.divider_line, 18);
    }

    /**
     * The guide card, whose visibility follows isGuideVisible; only this class binds it.
     */
    @NonNull
    private final COUICardListSelectedItemLayout mboundView2;
    /**
     * The button that receives the open-click command.
     */
    @NonNull
    private final Button mboundView3;

    public ActivitySyncReminderAddCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array: slots 0 through 18, which covers the highest
        // index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySyncReminderAddCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one for each LiveData slot 0–4 passed to
        // updateLiveDataRegistration. The array entries are cast in the order the parent
        // constructor lists its views.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[16]
            , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[10]
            , (com.android.calendar.customviews.ProgressDivider) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (com.oplus.anim.EffectiveAnimationView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.android.calendar.ui.widget.shapedimageview.ShapedImageview) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[17]
            );
        this.mboundView2 = (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[2];
        // Clears the tag that was used to find this view during mapping.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // The field initializer set every bit; this call narrows the flags to 0x40. 0x40 is part
        // of every mask in executeBindings, so the first pass reads and applies all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x40 alone already selects every
                // read and every view update.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a change has been recorded that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model's, telling the caller that this
        // layout has no such variable.
        boolean variableSet = true;
        // 25 is the id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.SyncReminderAndAddCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.SyncReminderAndAddCalendarViewModel ViewModel) {
        // The model is stored before the bit is set so the next pass sees it. Bit 0x20 appears in
        // every mask, so all six values are re-read and each LiveData observer moves to the new
        // model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets property listeners on this binding know that the viewModel variable changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, so each case
        // handles the LiveData registered in that slot. An unknown slot returns false.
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
        // Only fieldId 0, a whole-value change, marks slot 0 dirty. Any other id returns false and
        // leaves the flags alone.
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
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated then sets fresh bits and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyncReminderAndAddCalendarViewModel viewModel = mViewModel;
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

        // 0x7f covers all seven bits. When none is set, nothing is read, and every view update
        // below is skipped as well.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x60 is the view-model bit plus the refresh bit. The click command is not LiveData,
            // so it is re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {
                    // read viewModel.getOnOpenClick()
                    viewModelOnOpenClick = (viewModel != null) ? viewModel.getOnOpenClick() : null;
            }
            // Example: when notifyItemChanged emits, only 0x1 is set. This block (mask 0x61) and
            // the recycler notifyItemChanged call run, while the title, visibility and data-change
            // blocks are skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.notifyItemChanged
                    viewModelNotifyItemChanged = (viewModel != null) ? viewModel.getNotifyItemChanged() : null;
                    // Registers slot 0 on the current LiveData, replacing any earlier registration
                    // in that slot. With no model the LiveData is null and the slot is cleared.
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


                    // If the model or its LiveData is null, the visibility stays 0, which is
                    // View.VISIBLE, so the guide card is shown.
                    if(viewModelIsGuideVisible!= null) {
                        // read viewModel.isGuideVisible().getValue()
                        viewModelIsGuideVisibleGetValueView2VISIBLEViewModelIsGuideVisibleGetValueInt8ViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGuideVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    updateLiveDataRegistration(2, viewModelTitle);

                    // A null title LiveData leaves the text null, and the toolbar then gets
                    // setTitle(null).
                    if(viewModelTitle!= null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.isContentVisible()
                    viewModelIsContentVisible = (viewModel != null) ? viewModel.isContentVisible() : null;
                    updateLiveDataRegistration(3, viewModelIsContentVisible);


                    // The same default applies as for the guide: with no value the recycler view
                    // becomes VISIBLE (0).
                    if(viewModelIsContentVisible!= null) {
                        // read viewModel.isContentVisible().getValue()
                        viewModelIsContentVisibleGetValueView2VISIBLEViewModelIsContentVisibleGetValueInt8ViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContentVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewModel.notifyDataChange
                    viewModelNotifyDataChange = (viewModel != null) ? viewModel.getNotifyDataChange() : null;
                    updateLiveDataRegistration(4, viewModelNotifyDataChange);


                    // safeUnbox maps a null Boolean to false.
                    if(viewModelNotifyDataChange!= null) {
                        // read viewModel.notifyDataChange.getValue()
                        viewModelNotifyDataChangeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyDataChange.getValue());
                    }
            }
        }
        // View updates run only after every read. Each one uses the same mask as its read, so a
        // view is touched only when its source changed.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView2.setVisibility(viewModelIsGuideVisibleGetValueView2VISIBLEViewModelIsGuideVisibleGetValueInt8ViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Hands the button and the click command to CalendarCardUtils.debounceClick; the
            // command is null when there is no model.
            CalendarCardUtils.debounceClick(this.mboundView3, viewModelOnOpenClick);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.recyclerView.setVisibility(viewModelIsContentVisibleGetValueView2VISIBLEViewModelIsContentVisibleGetValueInt8ViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Passes the unboxed position to the recycler adapter helper.
            recyclerbinding.RecyclerViewBindingAdapter.notifyItemChanged(this.recyclerView, viewModelNotifyItemChangedGetValueInt0);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the data-change flag to the recycler helper; it is false when the value or
            // the model is missing.
            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, viewModelNotifyDataChangeGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The title changes only when bit 0x4, 0x20 or 0x40 is set.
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

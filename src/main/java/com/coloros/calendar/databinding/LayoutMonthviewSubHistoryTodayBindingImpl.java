/*
 * Binds the month view's history-today card. It pulls a title and content string from the view
 * model's content LiveData, text colors and a click command from the view model itself, and a
 * ripple flag from an observable boolean, and pushes them into four views. Setters and observer
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose bits are set. The two
 * observables occupy local field slots 0 and 1 and are re-registered on each pass, so their
 * listeners follow whichever view model is current.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse;
import com.oplus.calendar.R;



import app.solledor.CalendarCardUtils;

import textcolor.TextColorBindingAdapter;

public class LayoutMonthviewSubHistoryTodayBindingImpl extends LayoutMonthviewSubHistoryTodayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The icon is looked up by its id and placed at index 4 of the bindings array; the other four
     * views are found by tag during mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_history_icon, 4);
    }

    public LayoutMonthviewSubHistoryTodayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root for 5 views and hands them on as an array whose indexes match the casts
        // in the super call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubHistoryTodayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: slot 0 for the content LiveData and slot 1 for
        // the click-animation boolean, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to locate these views in mapBindings and are cleared once the views
        // are held in fields.
        this.layoutSubHistoryToday.setTag(null);
        this.tvHistoryDesc.setTag(null);
        this.tvHistoryName.setTag(null);
        this.tvHistoryTitle.setTag(null);
        setRootTag(root);
        // Forces a first full bind of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask used by executeBindings (0xd, 0xc and 0xe), so
                // this one bit forces every group to refresh. Assigning rather than OR-ing drops
                // narrower bits, since they are covered anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is still set, that is, between a change and the executeBindings
            // call that consumes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted; any other id returns false, so the caller learns this
        // layout has no such variable.
        if (25 == variableId) {
            setViewModel((MonthSubHistoryTodayItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthSubHistoryTodayItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of every mask, so a new view model refreshes all views and
            // re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers come from the updateLiveDataRegistration and updateRegistration
                // calls in executeBindings; an unknown slot returns false and marks nothing dirty.
                return onChangeViewModelModelLD((MutableLiveData<SubHistoryTodayResponse.ContentModel>) object, fieldId);
            case 1 :
                return onChangeViewModelClickAnim((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelLD(MutableLiveData<SubHistoryTodayResponse.ContentModel> ViewModelModelLD, int fieldId) {
        // Only field id 0 is treated as a change. It sets bit 0x1, which only the text mask 0xd
        // contains, so colors, click and ripple are left untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClickAnim(androidx.databinding.ObservableBoolean ViewModelClickAnim, int fieldId) {
        // Bit 0x2 lies only in mask 0xe, so toggling the boolean reapplies just the ripple.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means changes that arrive during the
        // bind set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelModelContent = null;
        int viewModelTitleColor = 0;
        int viewModelColor = 0;
        androidx.databinding.ObservableBoolean viewModelClickAnim = null;
        boolean viewModelClickAnimGet = false;
        java.lang.String viewModelModelTitle = null;
        ClickCommand viewModelClickCommand = null;
        int viewModelNameColor = 0;
        MutableLiveData<SubHistoryTodayResponse.ContentModel> viewModelModelLD = null;
        SubHistoryTodayResponse.ContentModel viewModelModelLDGetValue = null;
        // Read once into a local so the whole pass uses one view model, even if setViewModel runs
        // meanwhile.
        MonthSubHistoryTodayItemViewModel viewModel = mViewModel;

        // 0xf covers every flag, and the three inner masks decide which values are read. Locals
        // keep their defaults (null text, color 0, null command, false) when the view model or the
        // LiveData value is null, and those defaults are still written to the views.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getModelLD()
                        viewModelModelLD = viewModel.getContentLiveData();
                    }
                    // Registers slot 0 on the current LiveData, or clears it when null, before
                    // reading its value, so later changes to it call onFieldChange with slot 0.
                    updateLiveDataRegistration(0, viewModelModelLD);


                    if (viewModelModelLD != null) {
                        // read viewModel.getModelLD().getValue()
                        viewModelModelLDGetValue = viewModelModelLD.getValue();
                    }


                    // A null content value leaves both strings null, and null is what the title
                    // and description then receive.
                    if (viewModelModelLDGetValue != null) {
                        // read viewModel.getModelLD().getValue().getTitle()
                        viewModelModelTitle = viewModelModelLDGetValue.getTitle();
                        // read viewModel.getModelLD().getValue().getContent()
                        viewModelModelContent = viewModelModelLDGetValue.getContent();
                    }
            }
                if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTextColor()
                        viewModelColor = viewModel.getTextColor();

                        // read viewModel.getClickCommand()
                        viewModelClickCommand = viewModel.getClickAction();
                        // read viewModel.getTitleColor()
                        viewModelNameColor = viewModel.getTitleColor();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getClickAnim()
                        viewModelClickAnim = viewModel.getClickAnim();
                    }
                    // Slot 1 follows the current click-animation boolean; a null view model passes
                    // null and detaches the previous one.
                    updateRegistration(1, viewModelClickAnim);


                    if (viewModelClickAnim != null) {
                        // read viewModel.getClickAnim().get()
                        viewModelClickAnimGet = viewModelClickAnim.get();
                    }
                }
        }
        // Example: with only 0x2 set, 0x2 & 0xe is nonzero while 0x2 & 0xc and 0x2 & 0xd are zero,
        // so only the ripple is reapplied.
        if ((dirtyFlags & 0xeL) != 0) {

            CalendarCardUtils.setRippleEffect(this.layoutSubHistoryToday, viewModelClickAnimGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            CalendarCardUtils.debounceClick(this.layoutSubHistoryToday, viewModelClickCommand);
            // The description and name share the view model's text color, while the title uses its
            // title color.
            TextColorBindingAdapter.setTextColor(this.tvHistoryDesc, viewModelColor);
            TextColorBindingAdapter.setTextColor(this.tvHistoryName, viewModelColor);
            TextColorBindingAdapter.setTextColor(this.tvHistoryTitle, viewModelNameColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHistoryDesc, viewModelModelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHistoryTitle, viewModelModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.modelLD
        flag 1 (0x2L): viewModel.clickAnim
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a yellow-calendar subscription card layout to a SubscriptionYellowCardViewModel. Each
 * input owns one bit in mDirtyFlags: 0x1 for the clickAnim ObservableBoolean, 0x2 for the content
 * LiveData, 0x8 for a new view model and 0x10 for a full invalidation. Setters and change
 * callbacks OR in their bit and request a rebind. executeBindings then takes and clears the bits
 * under the lock and refreshes only the view groups whose masks match: text sizes, colours and the
 * click command (0x18), the four texts (0x1a) and the ripple (0x19). mView is stored but never
 * read by the binding.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;


import app.solledor.CalendarCardUtils;

public class LayoutMonthviewSubYellowCalendarBindingImpl extends LayoutMonthviewSubYellowCalendarBinding  {

    /**
     * No included layouts, so mapBindings resolves views only from this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon is found by resource id; every other view is found through its layout tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 must match the bindings[8] ImageView cast in the private constructor.
        sViewsWithIds.put(R.id.icon, 8);
    }

    public LayoutMonthviewSubYellowCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8, with the root ConstraintLayout at
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubYellowCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching localFieldId 0 (clickAnim) and 1 (content
        // LiveData) in onFieldChange; the argument order must follow the base constructor's
        // parameters.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate each view, so the views no longer carry
        // them.
        this.dateInfo.setTag(null);
        this.jiContent.setTag(null);
        this.jiTv.setTag(null);
        this.subYellowCalenderCardView.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
        this.yiContent.setTag(null);
        this.yiTv.setTag(null);
        // Links the root view to this binding so later lookups on the root find it.
        setRootTag(root);
        // Schedules the first full bind; without it, no view gets a value until some input
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 0x10 is inside every mask in executeBindings (0x18,
                // 0x19, 0x1a, 0x1b), so the next pass refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 24 = view, 25 = viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell that the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (24 == variableId) {
            setView((android.view.View) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // No dirty bit or rebind, because executeBindings never reads mView.
        this.mView = View;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x18, 0x19 and 0x1a, so a new view model makes all three
            // groups re-read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0) and updateLiveDataRegistration
        // (1) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClickAnim((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelModelLD((androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClickAnim(androidx.databinding.ObservableBoolean ViewModelClickAnim, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is caught by masks 0x19 and 0x1b, so only the ripple is redone;
                    // other fieldIds are ignored and return false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelLD(androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel> ViewModelModelLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is caught by masks 0x1a and 0x1b, so only the four texts are reset.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together, so a change that arrives mid-bind sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) are what the views receive when the view model or the
        // LiveData value is null.
        java.lang.String viewModelModelLDYiData = null;
        java.lang.String viewModelModelLDTitleDate = null;
        int viewModelDarkColor = 0;
        java.lang.String viewModelModelLDLunarDate = null;
        int viewModelSmallTextSizeRes = 0;
        int viewModelLightColor = 0;
        androidx.databinding.ObservableBoolean viewModelClickAnim = null;
        com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel viewModel = mViewModel;
        boolean viewClickAnim = false;
        java.lang.String viewModelModelLDJiData = null;
        com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel viewModelModelLDValue = null;
        ClickCommand viewModelEventCommand = null;
        androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel> viewModelModelLD = null;
        int viewModelLargeTextSizeRes = 0;

        // 0x1b is the union of the three group masks, so nothing is read when only unrelated bits
        // are set.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: if only clickAnim changed, dirtyFlags is 0x1; 0x1 & 0x18 is 0, so this
            // block and the size, colour and click updates below are skipped.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smallTextSizeRes
                        viewModelSmallTextSizeRes = viewModel.getSmallTextSizeRes();
                        // read viewModel.darkColor
                        viewModelDarkColor = viewModel.getDarkColor();
                        // read viewModel.lightColor
                        viewModelLightColor = viewModel.getLightColor();
                        // read viewModel.eventCommand
                        viewModelEventCommand = viewModel.getEventCommand();
                        // read viewModel.largeTextSizeRes
                        viewModelLargeTextSizeRes = viewModel.getLargeTextSizeRes();
                    }
            }
            // Runs for a new model (0x8), an invalidation (0x10) or a clickAnim change (0x1).
            if ((dirtyFlags & 0x19L) != 0) {


                    // read viewModel.clickAnim
                    viewModelClickAnim = viewModel != null ? viewModel.getClickAnim() : null;
                    // Moves slot 0's listener to the current ObservableBoolean, or drops it when
                    // null, so its later changes come back through onFieldChange case 0.
                    updateRegistration(0, viewModelClickAnim);


                    // read viewModel.clickAnim.get()
                    viewClickAnim = viewModelClickAnim != null ? viewModelClickAnim.get() : false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    // read viewModel.modelLD
                    viewModelModelLD = viewModel != null ? viewModel.getContentLiveData() : null;
                    // Moves slot 1's observer to the current LiveData, so new values come back as
                    // bit 0x2.
                    updateLiveDataRegistration(1, viewModelModelLD);


                    // read viewModel.modelLD.getValue()
                    viewModelModelLDValue = viewModelModelLD != null ? viewModelModelLD.getValue() : null;


                    // A null value leaves all four strings null, and the TextViews below receive
                    // null text.
                    if (viewModelModelLDValue != null) {
                        // read viewModel.modelLD.getValue().yiData
                        viewModelModelLDYiData = viewModelModelLDValue.getYiData();
                        // read viewModel.modelLD.getValue().titleDate
                        viewModelModelLDTitleDate = viewModelModelLDValue.getTitleDate();
                        // read viewModel.modelLD.getValue().lunarDate
                        viewModelModelLDLunarDate = viewModelModelLDValue.getLunarDate();
                        // read viewModel.modelLD.getValue().jiData
                        viewModelModelLDJiData = viewModelModelLDValue.getJiData();
                    }
            }
        }
        // With a null view model, every size and colour is applied as 0 and the click command as
        // null.
        if ((dirtyFlags & 0x18L) != 0) {

            textcolor.TextColorBindingAdapter.setTextSize(this.dateInfo, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.jiContent, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.jiTv, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextColor(this.jiTv, viewModelDarkColor);
            // The whole card view gets the view model's command through
            // CalendarCardUtils.debounceClick.
            CalendarCardUtils.debounceClick(this.subYellowCalenderCardView, viewModelEventCommand);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvDate, viewModelLargeTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.tvTitle, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.yiContent, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextSize(this.yiTv, viewModelSmallTextSizeRes);
            textcolor.TextColorBindingAdapter.setTextColor(this.yiTv, viewModelLightColor);
        }
        // The date line shows titleDate and the large date shows lunarDate.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateInfo, viewModelModelLDTitleDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jiContent, viewModelModelLDJiData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelModelLDLunarDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiContent, viewModelModelLDYiData);
        }
        // viewClickAnim is false whenever the view model or its clickAnim is null.
        if ((dirtyFlags & 0x19L) != 0) {

            CalendarCardUtils.setRippleEffect(this.subYellowCalenderCardView, viewClickAnim);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

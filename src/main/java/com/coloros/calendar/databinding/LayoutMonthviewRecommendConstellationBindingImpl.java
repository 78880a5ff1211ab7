/*
 * Concrete constellation card binding that pushes view model state into the card's views, driven
 * by a four-bit dirty mask. setViewModel, the two LiveData change callbacks and invalidateAll each
 * set one bit and lead to executeBindings. executeBindings snapshots and clears the mask, then
 * reads only the view model parts whose bits are set. It re-registers observation on the title and
 * model LiveData so later value changes come back through onFieldChange. Finally it writes
 * commands, text sizes, texts and the rating to the views in mask-selected blocks. The mask is
 * shared state guarded by the instance lock.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.oplus.calendar.R;

import command.ClickCommand;

import textcolor.TextColorBindingAdapter;

public class LayoutMonthviewRecommendConstellationBindingImpl extends LayoutMonthviewRecommendConstellationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id instead of a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon takes slot 13, after the thirteen tagged views in slots 0 to 12.
        sViewsWithIds.put(R.id.pre_constellation_name_icon, 13);
    }
    @NonNull
    private final com.coloros.calendar.widget.RoundLinearLayout mboundView0;

    public LayoutMonthviewRecommendConstellationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 14 slots: indexes 0 to 12 for tagged views plus 13 for the icon found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewRecommendConstellationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves LiveData slot 0 for the title and slot 1 for the model.
        // Both are used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (com.android.calendar.module.subscription.horoscope.SimpleRatingBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears each tagged view's tag after mapping. The icon is skipped because it was found by
        // id, not tag.
        this.ivClose.setTag(null);
        this.layoutRecommendConstellation.setTag(null);
        this.mboundView0 = (com.coloros.calendar.widget.RoundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preConstellationAll.setTag(null);
        this.preConstellationName.setTag(null);
        this.ratingBarMonth.setTag(null);
        this.tvAllTag.setTag(null);
        this.tvColor.setTag(null);
        this.tvColorInfo.setTag(null);
        this.tvConstellation.setTag(null);
        this.tvConstellationDesc.setTag(null);
        this.tvConstellationSubscribe.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view receives its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask executeBindings tests (0xc, 0xd, 0xe and 0x8). A
                // full invalidation therefore reruns all blocks, including the one-time
                // accessibility and fixed-size setup.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (25 == variableId) {
            // Unchecked cast: a value of another type throws ClassCastException.
            setViewModel((MonthRecommendConstellationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthRecommendConstellationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside masks 0xc, 0xd and 0xe. Commands, text sizes, both LiveData
            // registrations and their texts are recomputed, but the 0x8-only static setup is
            // skipped.
            mDirtyFlags |= 0x4L;
        }
        // 25 is the viewModel variable id, the same one setVariable matches. Listeners on this
        // binding's properties learn the view model changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. A true result tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConstellationNameLD((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelModelLD((androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.ConstellationContentModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConstellationNameLD(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConstellationNameLD, int fieldId) {
        // Field id 0 means the LiveData value itself changed. Bit 0x1 matches only mask 0xd, so
        // only preConstellationName is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeViewModelModelLD(androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.ConstellationContentModel> ViewModelModelLD, int fieldId) {
        // Bit 0x2 matches only mask 0xe, so only the score text, rating, colour and friend texts
        // are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and cleared under the lock, and binding runs outside it. A change
        // arriving mid-bind sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, null and 0, are what the views receive when the view model or a value is
        // null.
        java.lang.String viewModelAllPoint = null;
        int viewModelAllPointInt = 0;
        java.lang.String viewModelColor = null;
        int viewModelSmallTextSizeRes = 0;
        java.lang.String viewModelConstellationNameLDGetValue = null;
        java.lang.String viewModelModelLDGetValueFriend = null;
        int viewModelLargeTextSizeRes = 0;
        int viewModelLargeTextSizeResOne = 0;
        androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.ConstellationContentModel> viewModelModelLD = null;
        ClickCommand viewModelSubscribeItemCommand = null;
        ClickCommand viewModelMoreCommand = null;
        ClickCommand viewModelCloseCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConstellationNameLD = null;
        java.lang.String viewModelModelLDGetValueFriendJavaLangStringObjectViewModelModelLDGetValue = null;
        java.lang.String viewModelModelLDGetValueColorJavaLangStringObjectViewModelModelLDGetValue = null;
        com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.ConstellationContentModel viewModelModelLDGetValueJavaLangObjectNull = null;
        ClickCommand viewModelSubscribeCommand = null;
        // Read once, so every block in this pass uses the same view model even if setViewModel
        // replaces it meanwhile.
        MonthRecommendConstellationItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc means the view model was replaced or everything was invalidated. Only then
            // are commands and text size resources re-read.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smallTextSizeRes
                        viewModelSmallTextSizeRes = viewModel.getSmallTextSizeRes();
                        // read viewModel.moreCommand
                        viewModelMoreCommand = viewModel.getMoreCommand();
                        // read viewModel.subscribeCommand
                        viewModelSubscribeCommand = viewModel.getSubscribeCommand();
                        // read viewModel.subscribeItemCommand
                        viewModelSubscribeItemCommand = viewModel.getSubscribeItemCommand();
                        // read viewModel.largeTextSizeRes
                        viewModelLargeTextSizeRes = viewModel.getLargeTextSizeRes();
                        // read viewModel.largeTextSizeRes
                        viewModelLargeTextSizeResOne = viewModel.getLargeTextSizeRes();
                        // read viewModel.closeCommand
                        viewModelCloseCommand = viewModel.getCloseCommand();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel's constellation name LiveData
                        viewModelConstellationNameLD = viewModel.getTitleLiveData();
                    }

                    // Points slot 0 at the current title LiveData, so its changes reach
                    // onFieldChange with localFieldId 0. Without a view model, null is registered.
                    updateLiveDataRegistration(0, viewModelConstellationNameLD);


                    if (viewModelConstellationNameLD != null) {
                        // read viewModel.constellationNameLD.getValue()
                        viewModelConstellationNameLDGetValue = viewModelConstellationNameLD.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel's model LiveData
                        viewModelModelLD = viewModel.getModelLiveData();
                    }

                    // Points slot 1 at the current model LiveData, so its changes reach
                    // onFieldChange with localFieldId 1.
                    updateLiveDataRegistration(1, viewModelModelLD);


                    if (viewModelModelLD != null) {
                        // read viewModel.modelLD.getValue()
                        viewModelModelLDGetValueJavaLangObjectNull = viewModelModelLD.getValue();
                    }


                    // With a null model value, allPointInt stays 0 and the colour, friend and
                    // point strings stay null. The colour and friend texts below are each prefixed
                    // with a full-width colon.
                    if (viewModelModelLDGetValueJavaLangObjectNull != null) {
                        // read viewModel.modelLD.getValue().getAllPointInt()
                        viewModelAllPointInt = viewModelModelLDGetValueJavaLangObjectNull.getAllPointInt();
                        // read viewModel.modelLD.getValue().getColor()
                        viewModelColor = viewModelModelLDGetValueJavaLangObjectNull.getColor();
                        // read viewModel.modelLD.getValue().getFriend()
                        viewModelModelLDGetValueFriend = viewModelModelLDGetValueJavaLangObjectNull.getFriend();
                        // read viewModel.modelLD.getValue().getAllPoint()
                        viewModelAllPoint = viewModelModelLDGetValueJavaLangObjectNull.getAllPoint();
                    }


                        // read ("：") + (viewModel.modelLD.getValue().getColor())
                        viewModelModelLDGetValueColorJavaLangStringObjectViewModelModelLDGetValue = ("：") + (viewModelColor);
                        // read ("：") + (viewModel.modelLD.getValue().getFriend())
                        viewModelModelLDGetValueFriendJavaLangStringObjectViewModelModelLDGetValue = ("：") + (viewModelModelLDGetValueFriend);
            }
        }
        // Example: after only setViewModel the flags are 0x4, and 0x4 & 0xc = 0x4, so click
        // commands and text sizes are rebound here.
        if ((0xcL & dirtyFlags) != 0) {

            app.solledor.CalendarCardUtils.debounceClick(this.ivClose, viewModelCloseCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.layoutRecommendConstellation, viewModelSubscribeItemCommand);
            TextColorBindingAdapter.setTextSize(this.preConstellationAll, viewModelLargeTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.preConstellationName, viewModelSmallTextSizeRes);
            // tvAllTag uses the second largeTextSizeRes read, not the one given to
            // preConstellationAll.
            TextColorBindingAdapter.setTextSize(this.tvAllTag, viewModelLargeTextSizeResOne);
            TextColorBindingAdapter.setTextSize(this.tvColor, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.tvColorInfo, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.tvConstellation, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.tvConstellationDesc, viewModelSmallTextSizeRes);
            app.solledor.CalendarCardUtils.debounceClick(this.tvConstellationSubscribe, viewModelSubscribeCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.tvMore, viewModelMoreCommand);
        }
        // Runs only with bit 0x8: the first bind and any later invalidateAll. It sets button
        // roles, the close string resource, and the fixed sp_14 size for the two action texts.
        if ((dirtyFlags & 0x8L) != 0) {

            AccessibilityHelper.setTypeAndResource(this.ivClose, AccessibilityHelper.getButtonClassName(), R.string.common_btn_text_close);
            TextColorBindingAdapter.setTextSize(this.tvConstellationSubscribe, R.dimen.sp_14);
            AccessibilityHelper.setViewTypeDescription(this.tvConstellationSubscribe, AccessibilityHelper.getButtonClassName());
            TextColorBindingAdapter.setTextSize(this.tvMore, R.dimen.sp_14);
            AccessibilityHelper.setViewTypeDescription(this.tvMore, AccessibilityHelper.getButtonClassName());
        }
        // Mask 0xe: the model LiveData changed (0x2), the view model was replaced (0x4), or
        // everything was invalidated (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preConstellationAll, viewModelAllPoint);
            // The rating uses the integer score and the text above uses the string score, both
            // read from the same model value.
            this.ratingBarMonth.setRating(viewModelAllPointInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColorInfo, viewModelModelLDGetValueColorJavaLangStringObjectViewModelModelLDGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConstellationDesc, viewModelModelLDGetValueFriendJavaLangStringObjectViewModelModelLDGetValue);
        }
        // Mask 0xd: the title LiveData changed (0x1), the view model was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preConstellationName, viewModelConstellationNameLDGetValue);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8. The bits are
     * 0x1 title LiveData, 0x2 model LiveData, 0x4 view model and 0x8 full invalidation.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

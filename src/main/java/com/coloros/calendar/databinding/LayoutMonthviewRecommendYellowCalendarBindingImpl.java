/*
 * Binds a recommended yellow-calendar card in the month view to a RecommendYellowCardViewModel, so
 * the card's texts, text sizes and click handlers follow that model. Three dirty bits record what
 * changed: 0x1 for a new value in the model's content LiveData, 0x2 for a new view model, and 0x4
 * for a full rebind. setViewModel and onFieldChange only set bits and ask for a rebind, and
 * executeBindings later reads the model and updates just the views those bits cover. The content
 * LiveData is watched through local field slot 0, so a new value in it reaches onFieldChange and
 * then refreshes the three content texts.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coloros.calendar.utils.AccessibilityHelper;
import com.oplus.calendar.R;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;


import textcolor.TextColorBindingAdapter;

public class LayoutMonthviewRecommendYellowCalendarBindingImpl extends LayoutMonthviewRecommendYellowCalendarBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, so mapBindings stores them at a fixed
     * slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The icon view goes to slot 11, which the constructor passes to the base class as the
        // fourth view.
        sViewsWithIds.put(R.id.icon, 11);
    }
    // views
    @NonNull
    private final com.coloros.calendar.widget.RoundLinearLayout rootCard;

    public LayoutMonthviewRecommendYellowCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root at index 0, the tagged views at 1 to 10 and the icon at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewRecommendYellowCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, which executeBindings later points
        // at the content LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the layout's binding tags after mapping keeps these views from being mapped
        // again when the root is bound a second time.
        this.btnMore.setTag(null);
        this.btnSub.setTag(null);
        this.ivClose.setTag(null);
        this.jiContent.setTag(null);
        this.jiTv.setTag(null);
        this.rootCard = (com.coloros.calendar.widget.RoundLinearLayout) bindings[0];
        this.rootCard.setTag(null);
        this.recommendYellowCardLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvYellowCalendarLunarDate.setTag(null);
        this.yiContent.setTag(null);
        this.yiTv.setTag(null);
        // The root tag is set before invalidateAll, so the first rebind runs on a view that is
        // already registered with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id used for viewModel; any other id is left unhandled and reported by
        // returning false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel ViewModel) {
        // The field is assigned before the bit is set, so the rebind this call queues sees the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets listeners on this binding know that the viewModel variable (id 25) changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelLD((androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelLD(androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel> ViewModelContentLiveData, int fieldId) {
        // Only a change to the LiveData's value (fieldId 0) marks bit 0x1; other field ids return
        // false and trigger no rebind.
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
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // rebind sets fresh bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentLiveDataYiData = null;
        java.lang.String viewModelContentLiveDataLunarDate = null;
        int viewModelSmallTextSizeRes = 0;
        androidx.lifecycle.MutableLiveData<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel> viewModelContentLiveData = null;
        ClickCommand viewModelItemClickCommand = null;
        com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel viewModel = mViewModel;
        com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel viewModelContentLiveDataValue = null;
        ClickCommand viewModelSubscribeCommand = null;
        java.lang.String viewModelContentLiveDataJiData = null;
        ClickCommand viewModelMoreCommand = null;
        ClickCommand viewModelCloseCommand = null;
        int viewModelLargeTextSizeRes = 0;

        // Any of the three bits rereads the content. A LiveData change sets only 0x1, so this
        // block runs, while the 0x6 blocks below are skipped and the commands and text sizes stay
        // as they were.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.contentLiveData
                    viewModelContentLiveData = viewModel.getContentLiveData();
                }
                // Moves the observer in slot 0 to the current LiveData, or drops it when there is
                // no view model, so an old model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelContentLiveData);


                if (viewModelContentLiveData != null) {
                    // read viewModel.contentLiveData.value
                    viewModelContentLiveDataValue = viewModelContentLiveData.getValue();
                }


                // If there is no model, no LiveData or no value, the yi, ji and lunar strings stay
                // null and are passed on as null.
                if (viewModelContentLiveDataValue != null) {
                    // read viewModel.contentLiveData.value.yiData
                    viewModelContentLiveDataYiData = viewModelContentLiveDataValue.getYiData();
                    // read viewModel.contentLiveData.value.lunarDate
                    viewModelContentLiveDataLunarDate = viewModelContentLiveDataValue.getLunarDate();
                    // read viewModel.contentLiveData.value.jiData
                    viewModelContentLiveDataJiData = viewModelContentLiveDataValue.getJiData();
                }
        }
        // Commands and text-size resources change only with a new view model or a full rebind;
        // without a model they stay null and 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.subscribeCommand
                    viewModelSubscribeCommand = viewModel.getSubscribeCommand();
                    // read viewModel.smallTextSizeRes
                    viewModelSmallTextSizeRes = viewModel.getSmallTextSizeRes();
                    // read viewModel.moreCommand
                    viewModelMoreCommand = viewModel.getMoreCommand();
                    // read viewModel.itemClickCommand
                    viewModelItemClickCommand = viewModel.getItemClickCommand();
                    // read viewModel.largeTextSizeRes
                    viewModelLargeTextSizeRes = viewModel.getLargeTextSizeRes();
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.getCloseCommand();
                }
        }
        // Only a full rebind (0x4) applies this fixed setup: the button roles for accessibility,
        // the close button's description, and the sp_14 text size on both buttons.
        if ((dirtyFlags & 0x4L) != 0) {

            AccessibilityHelper.setViewTypeDescription(this.btnMore, AccessibilityHelper.getButtonClassName());
            AccessibilityHelper.setViewTypeDescription(this.btnSub, AccessibilityHelper.getButtonClassName());
            AccessibilityHelper.setTypeAndResource(this.ivClose, AccessibilityHelper.getButtonClassName(), R.string.common_btn_text_close);
            TextColorBindingAdapter.setTextSize(this.btnMore, R.dimen.sp_14);
            TextColorBindingAdapter.setTextSize(this.btnSub, R.dimen.sp_14);
        }
        // Each click target goes through debounceClick with the command read above, and the small
        // and large text-size resources are applied to the labels.
        if ((dirtyFlags & 0x6L) != 0) {

            CalendarCardUtils.debounceClick(this.btnMore, viewModelMoreCommand);
            CalendarCardUtils.debounceClick(this.btnSub, viewModelSubscribeCommand);
            CalendarCardUtils.debounceClick(this.ivClose, viewModelCloseCommand);
            TextColorBindingAdapter.setTextSize(this.jiContent, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.jiTv, viewModelSmallTextSizeRes);
            CalendarCardUtils.debounceClick(this.recommendYellowCardLayout, viewModelItemClickCommand);
            TextColorBindingAdapter.setTextSize(this.tvTitle, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.tvYellowCalendarLunarDate, viewModelLargeTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.yiContent, viewModelSmallTextSizeRes);
            TextColorBindingAdapter.setTextSize(this.yiTv, viewModelSmallTextSizeRes);
        }
        // The texts are written on every rebind in which any bit is set, so the lunar date, yi and
        // ji labels always show the latest values read in the first block.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jiContent, viewModelContentLiveDataJiData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYellowCalendarLunarDate, viewModelContentLiveDataLunarDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiContent, viewModelContentLiveDataYiData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

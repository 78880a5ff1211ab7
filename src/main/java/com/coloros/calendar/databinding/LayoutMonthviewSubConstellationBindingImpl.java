/*
 * Fills the constellation card from its view model on each executeBindings pass: the more button,
 * text sizes, title, score, lucky item and the card's visibility. Three local slots observe the
 * title LiveData, the content model LiveData and visibleFlag. A change in one of them reruns only
 * the block that reads it. Every block also reruns when the view model is replaced or everything
 * is invalidated, which moves the registrations to the new model.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.widget.TextView;
import com.android.calendar.module.subscription.horoscope.SimpleRatingBar;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubConstellationItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

import app.solledor.CalendarCardUtils;
import textcolor.TextColorBindingAdapter;

/**
 * Binds the subscribed constellation's card: the title, the day's overall score (as text and stars) and lucky
 * item, whether the card shows, and the tap on "more". Dirty bits: 0x1 the title LiveData, 0x2 the model
 * LiveData, 0x4 visibleFlag, 0x8 a replaced view model, 0x10 a full invalidate.
 */
public class LayoutMonthviewSubConstellationBindingImpl extends LayoutMonthviewSubConstellationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the five child views only through the tags written
        // into the layout.
        sViewsWithIds = null;
    }

    /**
     * The constructor's invalidateAll replaces this with 0x10 before the first pass.
     */
    private long mDirtyFlags = -1L;

    private final RoundLinearLayout rootLayout;
    private final TextView preConstellationName;
    private final TextView tvMore;
    private final TextView tvAllTag;
    private final SimpleRatingBar ratingBarMonth;
    private final TextView tvLucky;

    public LayoutMonthviewSubConstellationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the bound children at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewSubConstellationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local slots: 0 for the title LiveData, 1 for the model LiveData, 2 for visibleFlag.
        super(bindingComponent, root, 3
            );
        this.rootLayout = (RoundLinearLayout) bindings[0];
        this.preConstellationName = (TextView) bindings[1];
        this.tvMore = (TextView) bindings[2];
        this.tvAllTag = (TextView) bindings[3];
        this.ratingBarMonth = (SimpleRatingBar) bindings[4];
        this.tvLucky = (TextView) bindings[5];
        // Clears the tags mapBindings used to find each view; the fields keep the references.
        this.rootLayout.setTag(null);
        this.preConstellationName.setTag(null);
        this.tvMore.setTag(null);
        this.tvAllTag.setTag(null);
        this.ratingBarMonth.setTag(null);
        this.tvLucky.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 25 is known here; other ids return false and leave the binding
        // unchanged.
        if (25 != variableId) {
            return false;
        }
        setViewModel((MonthSubConstellationItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable MonthSubConstellationItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 map to bits 0x1, 0x2 and 0x4. For example, a new value posted to the model
        // LiveData in slot 1 sets 0x2, and only the score and lucky block reruns.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during this pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        MonthSubConstellationItemViewModel viewModel = mViewModel;
        // 0x18 covers only the view-model and invalidate bits. The more command and text size
        // resources are read once per model, with null and 0 when there is none.
        if ((dirtyFlags & 0x18L) != 0) {
            CalendarCardUtils.debounceClick(tvMore, viewModel != null ? viewModel.getMoreCommand() : null);
            TextColorBindingAdapter.setTextSize(preConstellationName, viewModel != null ? viewModel.getSmallTextSizeRes() : 0);
            TextColorBindingAdapter.setTextSize(tvAllTag, viewModel != null ? viewModel.getLargeTextSizeRes() : 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            MutableLiveData<String> title = viewModel != null ? viewModel.getTitleLiveData() : null;
            // Registering in slot 0 is what makes a later title change set 0x1. LiveData slots
            // deliver changes only once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, title);
            TextViewBindingAdapter.setText(preConstellationName, title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            MutableLiveData<SubscribeContentResponse.ConstellationContentModel> modelLiveData =
                viewModel != null ? viewModel.getModelLiveData() : null;
            updateLiveDataRegistration(1, modelLiveData);
            // A null LiveData and a null value both give null texts and a rating of 0.
            SubscribeContentResponse.ConstellationContentModel model = modelLiveData != null ? modelLiveData.getValue() : null;
            TextViewBindingAdapter.setText(tvAllTag, model != null ? model.getAllPoint() : null);
            ratingBarMonth.setRating(model != null ? model.getAllPointInt() : 0);
            TextViewBindingAdapter.setText(tvLucky, model != null ? model.getLuckyItem() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableBoolean visibleFlag = viewModel != null ? viewModel.getVisibleFlag() : null;
            updateRegistration(2, visibleFlag);
            // A missing flag keeps the card VISIBLE. Only a flag holding false hides it, with
            // GONE, so it also takes no layout space.
            rootLayout.setVisibility(visibleFlag == null || visibleFlag.get() ? View.VISIBLE : View.GONE);
        }
    }
}

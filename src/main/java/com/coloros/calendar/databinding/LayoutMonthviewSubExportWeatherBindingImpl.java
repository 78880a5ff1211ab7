package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse;

/**
 * Binds the subscribed weather card to its view model: the temperature text and the weather's description. The card's
 * weather is fixed when the card is made (a new fetch makes a new card), so the value is read once per view model.
 * Flag 0x1 marks a new view model and flag 0x2 a full rebind.
 */
public class LayoutMonthviewSubExportWeatherBindingImpl extends LayoutMonthviewSubExportWeatherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public LayoutMonthviewSubExportWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 and 2 the tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewSubExportWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        this.tvWeatherDesc.setTag(null);
        this.tvWeatherTemp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // The card's view model is variable 25.
        if (25 == variableId) {
            setViewModel((MonthSubExportWeatherItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MonthSubExportWeatherItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthSubExportWeatherItemViewModel viewModel = mViewModel;
        SubExportWeatherResponse.ContentModel model = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                model = viewModel.getContentModel();
            }
            // A failed fetch leaves both texts empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeatherTemp, model == null ? null : model.getTempStr());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeatherDesc, model == null ? null : model.getWeatherDesc());
        }
    }
}

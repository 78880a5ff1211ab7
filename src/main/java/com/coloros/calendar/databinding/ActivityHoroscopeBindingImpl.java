/*
 * Concrete binding for the activity_horoscope layout. The constructor maps seven views into the
 * base class fields. setVariable routes id 25 to setViewModel, which only stores the reference.
 * The bind cycle just clears the dirty mask, because executeBindings reads nothing from the view
 * model.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ActivityHoroscopeBindingImpl extends ActivityHoroscopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All ones until invalidateAll narrows it to bit 1 (0x2).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.v_space, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.color_tab_layout, 4);
        sViewsWithIds.put(R.id.line_view, 5);
        sViewsWithIds.put(R.id.content_view_pager, 6);
    }

    public ActivityHoroscopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // Seven slots: the root coordinator at 0 and the six id-mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private ActivityHoroscopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // A local field count of 0, since no LiveData is registered.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.garberex.appcompat.tablayout.COUITabLayout) bindings[4]
                , (com.garberex.appcompat.viewpager.COUIViewPager2) bindings[6]
                , (com.android.calendar.customviews.ProgressDivider) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[3]
                , (android.view.View) bindings[2]
        );
        // initialize variables
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; it marks a pass as due.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 maps to the view model; other ids return false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel ViewModel) {
        // Only stores the reference: no dirty bit, property notification or rebind follows, since
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No slots are registered, so even slot 0 reports no change.
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the mask is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}

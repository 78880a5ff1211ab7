/*
 * Generated data binding for a web page screen with an app bar, a loading view, a WebView and an
 * error panel. A static table gives each looked-up view a fixed slot in the array that mapBindings
 * fills, and the private constructor casts each slot to its view type for the base class. Binding
 * state is one dirty-flag word: construction sets it, executeBindings clears it, and no view is
 * updated from the view model.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

public class ActivityMryqOrJrcxWebviewBindingImpl extends ActivityMryqOrJrcxWebviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 7 are found by view id; slots 0 and 1 are not in this table, so mapBindings
        // fills them from the layout's own binding tags. The array size 8 passed below must cover
        // slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.loading_view_page, 3);
        sViewsWithIds.put(R.id.almanac_webview, 4);
        sViewsWithIds.put(R.id.view_error_page_center_line, 5);
        sViewsWithIds.put(R.id.ll_error_page, 6);
        sViewsWithIds.put(R.id.tv_fail_reason, 7);
    }

    public ActivityMryqOrJrcxWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMryqOrJrcxWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is an included app bar layout, so it is wrapped in its own binding when present
        // and passed as null otherwise. The 0 means this binding watches no observable fields.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[4]
            , bindings[2] != null ? com.coloros.calendar.databinding.AppbarWithDividerLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garberex.appcompat.progressbar.COUILoadingView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Clears the marker tags the layout put on these views.
        this.contentView.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report work until executeBindings
                // resets the flags to zero.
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
        // Only variable id 25 is applied; any other id returns false so the caller knows it was
        // ignored.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel ViewModel) {
        // Only stores the reference; nothing is marked dirty here.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the service event layout's views to the fields of its base binding, with no data
 * variables, so its only jobs are finding views and keeping the pending-rebind flag. mapBindings
 * walks the inflated tree and fills a 16-slot array, placing each view whose id is in the static
 * table at its slot. The private constructor then casts each slot to the type the superclass
 * expects. Slot 2 is wrapped in the included app bar binding when that view exists. The dirty flag
 * starts with every bit set and is cleared only by executeBindings.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

public class OplusServiceEventLayoutBindingImpl extends OplusServiceEventLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include table is declared, so slot 2 is found as a plain view and wrapped by hand in
        // the constructor.
        sIncludes = null;
        // Keys are view ids and values are array slots; slots 0 and 1 are not listed here and are
        // filled by mapBindings from the root and content views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.service_event_toolbar, 2);
        sViewsWithIds.put(R.id.root_view, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.details_container, 5);
        sViewsWithIds.put(R.id.reminder_layout, 6);
        sViewsWithIds.put(R.id.reminder_label, 7);
        sViewsWithIds.put(R.id.reminder_display, 8);
        sViewsWithIds.put(R.id.arrow, 9);
        sViewsWithIds.put(R.id.nav_layout, 10);
        sViewsWithIds.put(R.id.location, 11);
        sViewsWithIds.put(R.id.arrow5, 12);
        sViewsWithIds.put(R.id.desc_group, 13);
        sViewsWithIds.put(R.id.orig_sms_content, 14);
        sViewsWithIds.put(R.id.navigation_tool, 15);
    }

    /**
     * -1 sets every bit, so a new binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public OplusServiceEventLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the highest slot in the table (15) plus one; adding a view with a higher slot
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private OplusServiceEventLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, so onFieldChange never
        // has a field to report; the app bar binding is null when slot 2 is empty.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garberex.appcompat.bottomnavigation.COUINavigationView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (bindings[2] != null) ? AppbarWithDividerLayoutNobackgroundBinding.bind((android.view.View) bindings[2]) : null
            );
        this.rootLayout.setTag(null);
        this.serviceEventContent.setTag(null);
        // setRootTag stores this binding on the root so DataBindingUtil.getBinding can find it
        // from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because there are no variables; any non-zero value counts
                // as pending.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, running the bindings only clears the flag, so hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Implements the mine fragment binding: mapBindings fills a six-slot array from the root view, and
 * the private constructor casts each slot into the parent's fields. A dirty-flag word tracks
 * pending work, set by invalidateAll and cleared by executeBindings. When flag 0x2 is pending,
 * executeBindings installs a vertical layout manager on crvAccount.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;


public class FragmentMainMineBindingImpl extends FragmentMainMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 5 come from view ids and slot 0 is the root. Slot 1, crvAccount, has no entry
     * here, so mapBindings finds it through the binding tag the layout gives views that carry
     * binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_loading, 2);
        sViewsWithIds.put(R.id.body, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.title_message, 5);
    }

    public FragmentMainMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMainMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.oplus.anim.EffectiveAnimationView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on crvAccount and the root once they have been mapped.
        // setRootTag then stores this binding on the root view.
        this.crvAccount.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings installs the layout manager.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted. The model is stored but sets no flag, and executeBindings reads
        // only bit 0x2, so a new model leaves crvAccount unchanged.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.MineFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. An invalidateAll that runs at the same
            // moment is either seen in this pass or left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when bit 0x2 is pending. After the constructor's invalidateAll the flags
            // are 0x2, 0x2 & 0x2 is non-zero, and the layout manager is applied. Later passes with
            // flags at 0 skip this until invalidateAll runs again.
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.crvAccount, app.layout.LayoutManagers.verticalCreator());
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

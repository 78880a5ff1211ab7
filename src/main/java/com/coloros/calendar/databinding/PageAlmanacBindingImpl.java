/*
 * Concrete binding for the almanac page that forwards the almanac model and the detail view model
 * into the included content binding and restores the nested scroll view's position from the model.
 * The setters set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits under the lock, updates only what the set bits affect and then runs the included binding's
 * own pending work. Bit 0x1 marks a change in the included binding, 0x2 the view model, 0x4 the
 * almanac and 0x8 a full refresh.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

public class PageAlmanacBindingImpl extends PageAlmanacBinding {

    @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, nested scroll view 1, linear layout 2, included content 3 and web
        // view 4; the include sits inside the slot 2 layout and its binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2
            , new String[] {"layout_almanac_content"}
            , new int[] {3}
            , new int[] { R.layout.layout_almanac_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public PageAlmanacBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PageAlmanacBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: field 0 is the included content binding, reported through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (LayoutAlmanacContentBinding) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registering the include lets its own changes reach this binding as local field 0.
        setContainedBinding(this.almanacContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks tested in executeBindings, so a full refresh pushes
                // both variables and the scroll position; the include is invalidated too.
                mDirtyFlags = 0x8L;
        }
        almanacContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since executeBindings runs it.
        if (almanacContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 5 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the value was not taken.
        if (6 == variableId) {
            setAlmanacDetailViewModel((com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel) variable);
        }
        else if (5 == variableId) {
            setAlmanac((com.android.calendar.module.subscription.almanac.model.AlmanacModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlmanac(@Nullable com.android.calendar.module.subscription.almanac.model.AlmanacModel Almanac) {
        this.mAlmanac = Almanac;
        synchronized(this) {
            // 0x4 falls only in mask 0xc, so a new almanac updates the content and scroll position
            // but does not push the view model again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAlmanacDetailViewModel(@Nullable com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel AlmanacDetailViewModel) {
        this.mAlmanacDetailViewModel = AlmanacDetailViewModel;
        synchronized(this) {
            // 0x2 falls only in mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so its lifecycle-aware bindings follow this page.
        almanacContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlmanacContent((LayoutAlmanacContentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the included binding changed as a whole; bit 0x1 is not in any mask below,
     * so it only keeps the binding pending until the next pass.
     */
    private boolean onChangeAlmanacContent(LayoutAlmanacContentBinding AlmanacContent, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing under one lock means a change that arrives during the update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel almanacDetailViewModel = mAlmanacDetailViewModel;
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        // With a null almanac the offset stays 0, so the scroll view is moved to the top.
        int scrollYAlmanac1 = 0;
        // 0xc is the almanac bit 0x4 or the full bit 0x8; after only setAlmanac the flags are 0x4,
        // so 0x4 & 0xc is non-zero and this block runs, while 0x4 & 0xa is 0 and the view model
        // step is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
                if (almanac != null) {
                    // read almanac.scrollY
                    scrollYAlmanac1 = almanac.getScrollY();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The content is set before scrolling so the stored offset is applied in the same pass
            // as the new model.
            this.almanacContent.setAlmanac(almanac);
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.scrollNestedViewTo(this.mboundView1, scrollYAlmanac1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.almanacContent.setAlmanacDetailViewModel(almanacDetailViewModel);
        }
        // Runs the include's pending bindings now, so it is up to date when this method returns.
        executeBindingsOn(almanacContent);
    }
}

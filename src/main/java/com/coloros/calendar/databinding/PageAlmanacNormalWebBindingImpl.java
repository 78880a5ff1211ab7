/*
 * Concrete binding for the almanac web page that forwards the almanac and view model into the
 * included content binding and scrolls the scroller to the model's saved offset. It also rotates
 * an arrow image from the model's table-visibility observable and toggles that state on click.
 * Dirty bits are 0x1 for the visibility observable, 0x2 for the include, 0x8 for the almanac, 0x10
 * for the view model and 0x20 for a full refresh. Clicks arrive through ClickCallback in
 * _internalCallbackOnClick, which reads the almanac current at click time.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import callback.ClickCallback;

public class PageAlmanacNormalWebBindingImpl extends PageAlmanacNormalWebBinding implements ClickCallback.Listener {

    @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: scroller root 0, constraint layout 1, linear layout 2, arrow image 3,
        // include 4 and title views 5 to 7; the include sits inside the slot 1 layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"layout_almanac_content"}
            , new int[] {4}
            , new int[] { R.layout.layout_almanac_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_title_layout_or, 5);
        sViewsWithIds.put(R.id.web_title_layout, 6);
        sViewsWithIds.put(R.id.tv_web_title, 7);
    }
    // views

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PageAlmanacNormalWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PageAlmanacNormalWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: field 0 is the almanac's visibility observable and field 1
        // is the included content binding.
        super(bindingComponent, root, 2
            , (LayoutAlmanacContentBinding) bindings[4]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.almanacContent);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings, and it alone selects attaching
                // the click listener.
                mDirtyFlags = 0x20L;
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
        if (almanacContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17, 5 and 6 match the setters' property ids; any other id returns false.
        if (17 == variableId) {
            setOnChangePageActionListener((com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener) variable);
        }
        else if (5 == variableId) {
            setAlmanac((com.android.calendar.module.subscription.almanac.model.AlmanacModel) variable);
        }
        else if (6 == variableId) {
            setAlmanacDetailViewModel((com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel) variable);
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
            // 0x8 falls in masks 0x29 and 0x28, so a new almanac rereads visibility, scroll offset
            // and content but does not push the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAlmanacDetailViewModel(@Nullable com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel AlmanacDetailViewModel) {
        this.mAlmanacDetailViewModel = AlmanacDetailViewModel;
        synchronized(this) {
            // 0x10 falls only in mask 0x30, so a new view model is pushed to the include without
            // rereading the almanac.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOnChangePageActionListener(@Nullable com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener OnChangePageActionListener) {
        // Only stores the listener: it sets no dirty bit, requests no rebind and is not read by
        // executeBindings.
        this.mOnChangePageActionListener = OnChangePageActionListener;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        almanacContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object is whatever updateRegistration last registered at local field 0.
                return onChangeAlmanacTableContentVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAlmanacContent((LayoutAlmanacContentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the observable's value changed; bit 0x1 is in mask 0x29, so the arrow
     * rotation is recomputed.
     */
    private boolean onChangeAlmanacTableContentVisible(androidx.databinding.ObservableField<java.lang.Boolean> AlmanacTableContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is not in any mask below; it only keeps the binding pending until the next pass.
     */
    private boolean onChangeAlmanacContent(LayoutAlmanacContentBinding AlmanacContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        int androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> almanacTableContentVisible = null;
        com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel almanacDetailViewModel = mAlmanacDetailViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet1 = false;
        int scrollYAlmanac4 = 0;

        // 0x29 covers a full refresh, a new almanac or a visibility change.
        if ((dirtyFlags & 0x29L) != 0) {

                if (almanac != null) {
                    // read almanac.tableContentVisible
                    almanacTableContentVisible = almanac.getTableContentVisible();
                }
                // Watches the current almanac's observable as local field 0, replacing any earlier
                // one; a null almanac leaves nothing watched.
                updateRegistration(0, almanacTableContentVisible);

                if (almanacTableContentVisible != null) {
                    // read almanac.tableContentVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet1 = androidx.databinding.ViewDataBinding.safeUnbox(almanacTableContentVisible.get());
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: a visible table gives 180, so the arrow is drawn turned halfway round;
                // a hidden table or an absent value gives 0.
                androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet = ((androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet1) ? (180) : (0));
            // 0x28 drops the visibility bit, so toggling the table (0x1 only) does not reread the
            // offset or reset the scroll position.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (almanac != null) {
                        // read almanac.scrollY
                        scrollYAlmanac4 = almanac.getScrollY();
                    }
            }
        }
        // The callback object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.almanacContent.setAlmanac(almanac);
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.scrollConsecutiveLayoutTo(this.scrollView, scrollYAlmanac4);
        }
        if ((dirtyFlags & 0x29L) != 0) {

                // View.setRotation exists from platform level 11, and getBuildSdkInt gives the
                // running level.
                if (getBuildSdkInt() >= 11) {

                    this.mboundView3.setRotation(androidxDatabindingViewDataBindingSafeUnboxAlmanacTableContentVisibleGet);
                }
        }
        // 0x30 is the view model bit 0x10 or the full bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            this.almanacContent.setAlmanacDetailViewModel(almanacDetailViewModel);
        }
        // Runs the include's pending bindings now, so it is up to date when this method returns.
        executeBindingsOn(almanacContent);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time so the current almanac is used; with a null almanac the
        // click does nothing.
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        // almanac != null
        boolean almanacJavaLangObjectNull = false;

        almanacJavaLangObjectNull = (almanac) != (null);
        if (almanacJavaLangObjectNull) {

            // If this changes the observable returned by getTableContentVisible,
            // onChangeAlmanacTableContentVisible sets bit 0x1 and the next pass rotates the arrow.
            almanac.reverseTableContentVisible();
        }
    }
}

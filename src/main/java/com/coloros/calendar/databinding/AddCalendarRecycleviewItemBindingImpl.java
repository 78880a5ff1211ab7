/*
 * Connects one row of the add-calendar list to an AddCalendarItemViewModel, keeping the row's
 * icon, title and summary in step with three LiveData values taken from that model. A bit field of
 * dirty flags records what has changed: setting the model, a LiveData change or a full
 * invalidation each set bits, and executeBindings reads and clears them, then refreshes only the
 * views whose bits are set. Views with ids but no bound values (image frame, red dot, title
 * layout, end arrow, divider) sit in the higher slots of the bindings array. Each LiveData is
 * re-registered in its observer slot on every refresh that touches it, so replacing the model
 * moves observation to the new model's values.
 */
package com.coloros.calendar.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.calendar.R;


public class AddCalendarRecycleviewItemBindingImpl extends AddCalendarRecycleviewItemBinding {

    /**
     * No other layouts are included in this row, so the include table passed to mapBindings is
     * empty.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that have no bound values to slots 4 to 8 of the bindings array;
        // slots 0 to 3 hold the root, icon, title and summary, which the constructor casts by
        // index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_layout, 4);
        sViewsWithIds.put(R.id.img_red_dot, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.end_arrow, 7);
        sViewsWithIds.put(R.id.line_divider, 8);
    }

    public AddCalendarRecycleviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the four bound views plus the five id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddCalendarRecycleviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots, matching local field ids 0, 1 and 2 handled in
        // onFieldChange (title, summary, icon).
        super(bindingComponent, root, 3
            , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.android.calendar.ui.widget.shapedimageview.ShapedImageview) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clears the tags on the four bound views now that they are held in fields.
        this.couiPreference.setTag(null);
        this.icon.setTag(null);
        this.summary.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every refresh mask (0x19, 0x1a, 0x1c), so this single bit
                // makes all three views refresh on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as a pending refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id of viewModel
        if (25 == variableId) {
            // A value that is not an AddCalendarItemViewModel fails here with a ClassCastException
            // rather than returning false.
            setViewModel((com.android.calendar.ui.main.mine.AddCalendarItemViewModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.AddCalendarItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three refresh masks, so a new model re-reads and re-registers
            // title, summary and icon together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number given to updateLiveDataRegistration in
        // executeBindings, so slot 0 is title, 1 summary and 2 icon.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelItemIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Only field id 0, meaning the LiveData value itself changed, marks the title dirty; other
        // ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSummary(MutableLiveData<String> ViewModelSummary, int fieldId) {
        // Same rule as for the title, setting bit 0x2 so that only the summary refreshes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemIcon(MutableLiveData<Drawable> ViewModelItemIcon, int fieldId) {
        // Same rule again, setting bit 0x4 so that only the icon refreshes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being set marks new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSummaryGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        com.android.calendar.ui.main.mine.AddCalendarItemViewModel viewModel = mViewModel;
        LiveData<java.lang.String> viewModelSummary = null;
        LiveData<java.lang.String> viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelItemIconGetValue = null;
        LiveData<android.graphics.drawable.Drawable> viewModelItemIcon = null;

        // 0x1f is the union of all five flags; with no bit set, nothing is read and no view is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is full invalidate (0x10), model changed (0x8) or title changed (0x1); for
            // example, a title change alone gives flags 0x1, so only this block and the title
            // setter run.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitleText();
                }
                // Runs even when the model is null, so the slot is pointed at the current title
                // LiveData, or at none, and a replaced model no longer drives this row.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // 0x1a is 0x10, 0x8 or the summary bit 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelSummary = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(1, viewModelSummary);

                if (viewModelSummary != null) {
                    viewModelSummaryGetValue = viewModelSummary.getValue();
                }
            }
            // 0x1c is 0x10, 0x8 or the icon bit 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelItemIcon = viewModel.getIconDrawable();
                }
                updateLiveDataRegistration(2, viewModelItemIcon);

                if (viewModelItemIcon != null) {
                    viewModelItemIconGetValue = viewModelItemIcon.getValue();
                }
            }
        }
        // The setter also runs when the value is null, which clears the icon if the model or its
        // LiveData is missing.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelItemIconGetValue);
        }
        // A null summary value clears the summary text.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, viewModelSummaryGetValue);
        }
        // A null title value clears the title text.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.itemIcon
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Pushes the three almanac row values into six views. The current-hour flag drives a marker view's
 * visibility and the text color of three text views. The time and yiji strings set their own
 * texts, and together they feed the accessibility description of another text view. Each setter
 * stores its value, sets one dirty bit, notifies listeners and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and updates only the views whose inputs changed.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.utils.AccessibilityHelper;
import com.oplus.calendar.R;


public class ItemAlmanacHourBindingImpl extends ItemAlmanacHourBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits used: 0x1 yiji, 0x2 current flag, 0x4 time, 0x8 full invalidate. Starting at all ones
     * keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mboundView0;
    private final View mboundView1;
    private final TextView mboundView3;
    private final TextView mboundView5;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemAlmanacHourBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five child views. With no id table, the children are located by
        // their layout tags, and the constructor then clears those tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAlmanacHourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTime.setTag(null);
        this.tvYiji.setTag(null);
        setRootTag(root);
        // Sets only the 0x8 bit, which every mask in executeBindings includes, so the first pass
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            // Id 26 goes to the yiji, 13 to the current flag and 20 to the time. Any other id
            // returns false, telling the caller the value was not taken.
            if (26 == variableId) {
                setYiji((String) variable);
            }
            else if (13 == variableId) {
                setIsCurrent((Boolean) variable);
            }
            else if (20 == variableId) {
                setTime((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setYiji(@Nullable String Yiji) {
        this.mYiji = Yiji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable uses, so observers of property 26 see the change.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setIsCurrent(@Nullable Boolean IsCurrent) {
        this.mIsCurrent = IsCurrent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String yiji = mYiji;
        java.lang.Boolean isCurrent = mIsCurrent;
        java.lang.String time = mTime;

        int colorTextSize = 0;
        int colorTimeText = 0;
        int colorYijiText = 0;
        boolean androidBooleanMIsCurrent = false;

        // The mask 0xa combines the current flag bit and the full invalidate bit. A null flag
        // unboxes to false and gets the normal colors.
        if ((dirtyFlags & 0xaL) != 0) {

            androidBooleanMIsCurrent = androidx.databinding.ViewDataBinding.safeUnbox(isCurrent);

            if ((dirtyFlags & 0xaL) != 0) {
                if(androidBooleanMIsCurrent) {
                    dirtyFlags |= 0x2a0L;
                }
                else {
                    dirtyFlags |= 0x150L;
                }
            }

            // The same choice is made for each of the three text views, and each resolves the
            // color through its own view. The current hour uses almanac_jx; any other hour uses
            // almanac_primary_text.
            if(androidBooleanMIsCurrent) {
                colorTextSize = ViewDataBinding.getColorFromResource(mboundView3, R.color.almanac_jx);
            }
            else {
                colorTextSize = ViewDataBinding.getColorFromResource(mboundView3, R.color.almanac_primary_text);
            }

            if(androidBooleanMIsCurrent) {
                colorYijiText = ViewDataBinding.getColorFromResource(tvYiji, R.color.almanac_jx);
            }
            else {
                colorYijiText = ViewDataBinding.getColorFromResource(tvYiji, R.color.almanac_primary_text);
            }
            if(androidBooleanMIsCurrent) {
                colorTimeText = ViewDataBinding.getColorFromResource(tvTime, R.color.almanac_jx);
            }
            else {
                colorTimeText = ViewDataBinding.getColorFromResource(tvTime, R.color.almanac_primary_text);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The visibility adapter receives the boxed flag, not the unboxed one.
            visibility.VisibilityBindingAdapter.setVisible(this.mboundView1, isCurrent);
            this.mboundView3.setTextColor(colorTextSize);
            this.tvTime.setTextColor(colorTimeText);
            this.tvYiji.setTextColor(colorYijiText);
        }
        // The mask 0xd covers yiji, time or full invalidate, because the description uses both
        // strings. For example, setTime alone sets 0x4, which passes this mask and 0xc but not 0xa
        // or 0x9, so only the description and the time text change.
        if ((dirtyFlags & 0xdL) != 0) {
            AccessibilityHelper.setTitleDescription(this.mboundView5, time, yiji);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
        }
        // The mask 0x9 covers yiji or full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYiji, yiji);
        }
    }
}

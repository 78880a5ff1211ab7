/*
 * Keeps a subscription service list item in sync with its view model: a title, a summary, an icon,
 * a subscribe button text, a subscribed flag and two click commands. Each LiveData change sets one
 * bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears the flags under
 * a lock and re-reads only the values whose bits are set. Setting a new view model or calling
 * invalidateAll sets the higher bits, which force every value to be re-read.
 */
package com.coloros.calendar.databinding;

import imagebinding.ImageBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;

public class MineSubscriptionServicesItemBindingImpl extends MineSubscriptionServicesItemBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to their slots in the mapped array: 6
     * and 7, after the bound views at 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 subscribe text, 2 icon url, 4 subtitle, 8 title, 16 icon drawable, 32 subscribed, 64
     * view model replaced, 128 full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final COUICardListSelectedItemLayout mboundView0;
    @NonNull
    private final View mboundView4;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids match the first argument given to updateLiveDataRegistration in
        // executeBindings; for example, index 3 is the title LiveData, so its change lands in
        // onChangeViewModelTitle.
        switch (i) {
            case 0:
                return onChangeViewModelSubscribeBtnTitle((MutableLiveData) obj, i2);
            case 1:
                return onChangeViewModelIconUrl((MutableLiveData) obj, i2);
            case 2:
                return onChangeViewModelSubTitle((MutableLiveData) obj, i2);
            case 3:
                return onChangeViewModelTitle((MutableLiveData) obj, i2);
            case 4:
                return onChangeViewModelItemIcon((MutableLiveData) obj, i2);
            case 5:
                return onChangeViewModelSubscribeState((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelItemIcon(MutableLiveData<Drawable> mutableLiveData, int i) {
        // Only property id 0, the LiveData value itself, counts as a change; any other id reports
        // false and leaves the flags alone.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it,
            // so a change arriving mid-bind is kept for the next pass.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelSubscribeBtnTitle(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelIconUrl(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelSubTitle(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelSubscribeState(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    static {
        // mapBindings will place the constraint layout at slot 6 and the sync switch at slot 7,
        // matching the casts in the private constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.mine_sub_services_constrain, 6);
        sparseIntArray.put(R.id.syncSwitch, 7);
    }

    public MineSubscriptionServicesItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 8 is the size of the view array: six bound views plus the two id-only views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private MineSubscriptionServicesItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 6 passed to super is the number of observable fields, one per LiveData handled in
        // onFieldChange.
        super(dataBindingComponent, view, 6, (ConstraintLayout) objArr[6], (ShapedImageview) objArr[1], (ConstraintLayout) objArr[7], (AppCompatTextView) objArr[5], (AppCompatTextView) objArr[3], (AppCompatTextView) objArr[2]);
        // Replaced by 128 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1;
        COUICardListSelectedItemLayout cOUICardListSelectedItemLayout = (COUICardListSelectedItemLayout) objArr[0];
        this.mboundView0 = cOUICardListSelectedItemLayout;
        // Clearing the tags removes the layout-time markers, now that mapBindings has located
        // these views.
        cOUICardListSelectedItemLayout.setTag(null);
        View view2 = (View) objArr[4];
        this.mboundView4 = view2;
        view2.setTag(null);
        this.shapedImageview.setTag(null);
        this.textView.setTag(null);
        this.titleSummary.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Sets bit 128 and requests the first rebind, which also applies the fixed text sizes.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // 25 is the variable id of the viewModel variable; other ids are refused with false.
        if (25 != i) {
            return false;
        }
        setViewModel((SubscribeAndSyncItemContentViewModel) obj);
        return true;
    }

    @Override // com.coloros.calendar.databinding.MineSubscriptionServicesItemBinding
    public void setViewModel(@Nullable SubscribeAndSyncItemContentViewModel subscribeAndSyncItemContentViewModel) {
        this.mViewModel = subscribeAndSyncItemContentViewModel;
        synchronized (this) {
            // Bit 64 appears in every value mask below, so a new model makes executeBindings
            // re-read and re-register all of its LiveData.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        boolean z;
        ClickCommand<Object> clickCommand;
        ClickCommand<Object> clickCommand2;
        String str;
        Drawable drawable;
        String str2;
        String str3;
        String str4;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so changes flagged after this
            // point trigger a later pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SubscribeAndSyncItemContentViewModel subscribeAndSyncItemContentViewModel = this.mViewModel;
        // 255 covers all eight bits; when none is set, every value stays null or false.
        long j3 = j & 255;
        if (j3 != 0) {
            // 193 is 128 + 64 + 1: the subscribe text is re-read on a full rebind, a new model or
            // its own change. For example, a title-only change gives j = 8, so this test fails and
            // the button text is left as it is.
            if ((j & 193) != 0) {
                MutableLiveData<String> subscribeText = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getSubscribeText() : null;
                updateLiveDataRegistration(0, subscribeText);
                str = subscribeText != null ? subscribeText.getValue() : null;
            } else {
                str = null;
            }
            // 210 is 128 + 64 + 16 + 2: the url and the drawable are read together because the
            // image adapter takes both, so a change to either reloads the image.
            if ((j & 210) != 0) {
                MutableLiveData<String> icon = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getIcon() : null;
                MutableLiveData<Drawable> iconDrawable = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getIconDrawable() : null;
                // Re-registering moves the observer from the old LiveData to the current one, and
                // with a null model it passes null.
                updateLiveDataRegistration(1, icon);
                updateLiveDataRegistration(4, iconDrawable);
                String value = icon != null ? icon.getValue() : null;
                drawable = iconDrawable != null ? iconDrawable.getValue() : null;
                str2 = value;
            } else {
                drawable = null;
                str2 = null;
            }
            // 196 is 128 + 64 + 4, the subtitle bit; 200 below is 128 + 64 + 8, the title bit.
            if ((j & 196) != 0) {
                MutableLiveData<String> subTitle = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getSubTitle() : null;
                updateLiveDataRegistration(2, subTitle);
                str3 = subTitle != null ? subTitle.getValue() : null;
            } else {
                str3 = null;
            }
            if ((j & 200) != 0) {
                MutableLiveData<String> title2 = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getTitle() : null;
                updateLiveDataRegistration(3, title2);
                str4 = title2 != null ? title2.getValue() : null;
            } else {
                str4 = null;
            }
            // 192 is 128 + 64: the click commands are plain getters and not LiveData, so they are
            // refreshed only on a full rebind or a new model.
            if ((j & 192) == 0 || subscribeAndSyncItemContentViewModel == null) {
                clickCommand = null;
                clickCommand2 = null;
            } else {
                clickCommand = subscribeAndSyncItemContentViewModel.getItemClickCommand();
                clickCommand2 = subscribeAndSyncItemContentViewModel.getSubscriptionClickCommand();
            }
            if ((j & 224) != 0) {
                MutableLiveData<Boolean> subscribed = subscribeAndSyncItemContentViewModel != null ? subscribeAndSyncItemContentViewModel.getSubscribed() : null;
                updateLiveDataRegistration(5, subscribed);
                // safeUnbox turns a null Boolean, for a missing model or an unset value, into
                // false.
                z = ViewDataBinding.safeUnbox(subscribed != null ? subscribed.getValue() : null);
            } else {
                z = false;
            }
        } else {
            str2 = null;
            drawable = null;
            str3 = null;
            str4 = null;
            clickCommand2 = null;
            clickCommand = null;
            z = false;
            str = null;
        }
        if ((j & 192) != 0) {
            // The whole card gets the debounced item command, and the button text gets the
            // subscription command with 350 as its interval argument.
            CalendarCardUtils.debounceClick(this.mboundView0, clickCommand);
            CalendarCardUtils.throttleClick(this.textView, clickCommand2, 350L);
        }
        if ((j & 224) != 0) {
            // Bit 32 or a full rebind updates the selected state of both the plain view in slot 4
            // and the button text from the subscribed value.
            CalendarCardUtils.setViewSelected(this.mboundView4, z);
            CalendarCardUtils.setViewSelected(this.textView, z);
        }
        if ((j & 210) != 0) {
            ImageBindingAdapter.setImageUrl(this.shapedImageview, str2, drawable);
        }
        if ((j & 193) != 0) {
            TextViewBindingAdapter.setText(this.textView, str);
        }
        // Bit 128 is set only by invalidateAll, so the fixed text sizes are applied on the first
        // bind and on each full invalidation, not on data changes.
        if ((128 & j3) != 0) {
            textcolor.TextColorBindingAdapter.setTextSize(this.textView, R.dimen.sp_14);
            textcolor.TextColorBindingAdapter.setTextSize(this.titleSummary, R.dimen.sp_12);
            textcolor.TextColorBindingAdapter.setTextSize(this.titleText, R.dimen.sp_16);
        }
        if ((j & 196) != 0) {
            TextViewBindingAdapter.setText(this.titleSummary, str3);
        }
        if ((j & 200) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str4);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits; that is fine because bit 128
            // alone already passes every mask.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set since the last executeBindings, means a rebind is
            // still pending.
            return this.mDirtyFlags != 0;
        }
    }
}

/*
 * Binds the subscribe-service list item to a SubscribeAndSyncItemContentViewModel: title,
 * subtitle, button text and its maximum width, icon URL with a drawable, divider visibility,
 * subscribed state and two click commands. Eight LiveData getters are observed in field slots 0 to
 * 7, and an emission in slot n sets dirty bit 1<<n; bit 8 marks a new view model and bit 9 a full
 * invalidation. executeBindings snapshots the bits and, group by group, rereads only LiveData
 * whose own bit, bit 8 or bit 9 is set, then calls the matching setters. The click commands have
 * no observed slot, so they are attached again only on bits 8 and 9.
 */
package com.coloros.calendar.databinding;

import imagebinding.ImageBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;

public class ItemSubscribeAndSyncSubscribeServiceBindingImpl extends ItemSubscribeAndSyncSubscribeServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final COUICardListSelectedItemLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final View mboundView4;
    /**
     * Bits 0 to 7 follow the observed slots, bit 8 a new view model and bit 9 a full invalidation.
     */
    private long mDirtyFlags;

    // Views that carry an id but no binding expression
    static {
        // Slots 7 and 8 come after the expression-bound views in slots 0 to 6, which is why
        // mapBindings is asked for 9 slots.
        sViewsWithIds.put(R.id.titleLayout, 7);
        sViewsWithIds.put(R.id.syncSwitch, 8);
    }

    public ItemSubscribeAndSyncSubscribeServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSubscribeAndSyncSubscribeServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the divider, 1 the image, 8 syncSwitch, 5 the button text, 7 titleLayout and 2
        // the title; slot 0 is the root, and slots 3 and 4 stay private fields here. The 8 is the
        // number of observed LiveData slots.
        super(bindingComponent, root, 8, ((View) bindings[6]), ((ShapedImageview) bindings[1]), ((ConstraintLayout) bindings[8]), ((TextView) bindings[5]), ((LinearLayout) bindings[7]), ((TextView) bindings[2]));
        // Every bit starts set, so hasPendingBindings is true until the first pass.
        this.mDirtyFlags = -1L;
        this.lineDivider.setTag((Object) null);
        this.mboundView0 = (COUICardListSelectedItemLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.shapedImageview.setTag((Object) null);
        this.textView.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 9 alone suffices because every group mask in executeBindings contains it, so
                // the next pass refreshes every view.
                this.mDirtyFlags = 0b1000000000;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted, the id setViewModel notifies; other ids leave the binding
        // unchanged and return false.
        if (25 == variableId) {
            setViewModel((SubscribeAndSyncItemContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubscribeAndSyncItemContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is in every group mask too, so a new view model refreshes all views and moves
            // all eight observations to its LiveData.
            this.mDirtyFlags |= 0b100000000;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots must agree with the updateLiveDataRegistration calls in executeBindings: 0
        // subscribe text, 1 icon URL, 2 max width, 3 subtitle, 4 title, 5 subscribe visibility, 6
        // icon drawable, 7 subscribed. The slot decides which bit is set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubscribeBtnTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIconUrl((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubscribeTextMaxWidth((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSubTitle((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowLineDivider((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelItemIcon((MutableLiveData<Drawable>) object, fieldId);
            case 7 :
                return onChangeViewModelSubscribeState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeBtnTitle(MutableLiveData<String> ViewModelSubscribeBtnTitle, int fieldId) {
        // Here and in each handler below, only field id 0, which LiveData observers report, marks
        // the slot dirty; true lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl(MutableLiveData<String> ViewModelIconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b10;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeTextMaxWidth(MutableLiveData<Integer> ViewModelSubscribeTextMaxWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b100;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(MutableLiveData<String> ViewModelSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b1000;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b10000;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLineDivider(MutableLiveData<Integer> ViewModelShowLineDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b100000;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemIcon(MutableLiveData<Drawable> ViewModelItemIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b1000000;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeState(MutableLiveData<Boolean> ViewModelSubscribeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b10000000;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during the pass in
            // mDirtyFlags for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelSubscribeTextGet = null;
        LiveData<String> viewModelIconUrl = null;
        Integer viewModelSubscribeTextMaxWidthInt0 = null;
        int viewModelSubscribeTextMaxWidth0 = 0;
        LiveData<Integer> viewModelSubscribeTextMaxWidth = null;
        String viewModelSubTitleGet = null;
        LiveData<String> viewModelSubTitle = null;
        String viewModelTitle2Get = null;
        LiveData<String> viewModelTitle2 = null;
        int viewModelSubscribeVisibility0 = 0;
        LiveData<Integer> viewModelSubscribeVisibility = null;
        LiveData<String> viewModelSubscribeText = null;
        Drawable viewModelIconDrawableGet = null;
        Integer viewModelSubscribeVisibilityInt = null;
        // When this is null every getter is skipped, each registration is dropped and the views
        // get null, 0 or false.
        SubscribeAndSyncItemContentViewModel sync = this.mViewModel;
        String viewModelIconUrlGet = null;
        Boolean viewModelSubscribedget = null;
        boolean viewModelSubscribedget0 = false;
        LiveData<Drawable> viewModelIconDrawable = null;
        ClickCommand<Object> subscriptionClickCommandMViewModel = null;
        LiveData<Boolean> viewModelSubscribed = null;
        ClickCommand<Object> itemClickCommandMViewModel = null;

        // The outer mask covers all ten bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0b1111111111) != 0) {
            if ((dirtyFlags & 0b1100000001) != 0) {
                if (sync != null) {
                    viewModelSubscribeText = sync.getSubscribeText();
                }
                // Registering again on each pass swaps observation to the current view model's
                // LiveData; a null LiveData drops the slot's observer.
                updateLiveDataRegistration(0, viewModelSubscribeText);
                if (viewModelSubscribeText != null) {
                    viewModelSubscribeTextGet = viewModelSubscribeText.getValue();
                }
            }
            // Icon URL and drawable form one group: an emission in slot 1 or slot 6 rereads both,
            // since setImageUrl takes them together.
            if ((dirtyFlags & 0b1101000010) != 0) {
                if (sync != null) {
                    viewModelIconUrl = sync.getIcon();
                    viewModelIconDrawable = sync.getIconDrawable();
                }
                updateLiveDataRegistration(1, viewModelIconUrl);
                updateLiveDataRegistration(6, viewModelIconDrawable);
                if (viewModelIconUrl != null) {
                    viewModelIconUrlGet = viewModelIconUrl.getValue();
                }
                if (viewModelIconDrawable != null) {
                    viewModelIconDrawableGet = viewModelIconDrawable.getValue();
                }
            }
            if ((dirtyFlags & 0b1100000100) != 0) {
                if (sync != null) {
                    viewModelSubscribeTextMaxWidth = sync.getSubscribeTextMaxWidth();
                }
                updateLiveDataRegistration(2, viewModelSubscribeTextMaxWidth);
                if (viewModelSubscribeTextMaxWidth != null) {
                    viewModelSubscribeTextMaxWidthInt0 = viewModelSubscribeTextMaxWidth.getValue();
                }
                // safeUnbox turns a null width into 0.
                viewModelSubscribeTextMaxWidth0 = ViewDataBinding.safeUnbox(viewModelSubscribeTextMaxWidthInt0);
            }
            if ((dirtyFlags & 0b1100001000) != 0) {
                if (sync != null) {
                    viewModelSubTitle = sync.getSubTitle();
                }
                updateLiveDataRegistration(3, viewModelSubTitle);
                if (viewModelSubTitle != null) {
                    viewModelSubTitleGet = viewModelSubTitle.getValue();
                }
            }
            if ((dirtyFlags & 0b1100010000) != 0) {
                if (sync != null) {
                    viewModelTitle2 = sync.getTitle();
                }
                updateLiveDataRegistration(4, viewModelTitle2);
                if (viewModelTitle2 != null) {
                    viewModelTitle2Get = viewModelTitle2.getValue();
                }
            }
            // These are plain getters, not LiveData, so nothing observes them and they are reread
            // only on bit 8 or 9.
            if ((dirtyFlags & 0b1100000000) != 0) {
                if (sync != null) {
                    itemClickCommandMViewModel = sync.getItemClickCommand();
                    subscriptionClickCommandMViewModel = sync.getSubscriptionClickCommand();
                }
            }
            if ((dirtyFlags & 0b1100100000) != 0) {
                if (sync != null) {
                    viewModelSubscribeVisibility = sync.getSubscribeVisibility();
                }
                updateLiveDataRegistration(5, viewModelSubscribeVisibility);
                if (viewModelSubscribeVisibility != null) {
                    viewModelSubscribeVisibilityInt = viewModelSubscribeVisibility.getValue();
                }
                // A null visibility unboxes to 0, which is View.VISIBLE, so the divider shows when
                // no value is present.
                viewModelSubscribeVisibility0 = ViewDataBinding.safeUnbox(viewModelSubscribeVisibilityInt);
            }
            if ((dirtyFlags & 0b1110000000) != 0) {
                if (sync != null) {
                    viewModelSubscribed = sync.getSubscribed();
                }
                updateLiveDataRegistration(7, viewModelSubscribed);
                if (viewModelSubscribed != null) {
                    viewModelSubscribedget = viewModelSubscribed.getValue();
                }
                // A null subscribed value unboxes to false.
                viewModelSubscribedget0 = ViewDataBinding.safeUnbox(viewModelSubscribedget);
            }
        }
        if ((dirtyFlags & 0b1100100000) != 0) {
            // The divider follows getSubscribeVisibility in slot 5.
            this.lineDivider.setVisibility(viewModelSubscribeVisibility0);
        }
        if ((dirtyFlags & 0b1100000000) != 0) {
            CalendarCardUtils.debounceClick(this.mboundView0, itemClickCommandMViewModel);
            // The root gets the item command through debounceClick, the button text the
            // subscription command through throttleClick with a fixed 350.
            CalendarCardUtils.throttleClick(this.textView, subscriptionClickCommandMViewModel, 350L);
        }
        if ((dirtyFlags & 0b1100001000) != 0) {
            // Example: a subtitle emission sets only 0b1000, and the only mask containing that bit
            // is 0b1100001000, so this setText is the only setter that runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0b1110000000) != 0) {
            // One subscribed flag sets the selected state of both mboundView4 and the button text.
            CalendarCardUtils.setViewSelected(this.mboundView4, viewModelSubscribedget0);
            CalendarCardUtils.setViewSelected(this.textView, viewModelSubscribedget0);
        }
        if ((dirtyFlags & 0b1101000010) != 0) {
            ImageBindingAdapter.setImageUrl(this.shapedImageview, viewModelIconUrlGet, viewModelIconDrawableGet);
        }
        if ((dirtyFlags & 0b1100000100) != 0) {
            // The max width goes to the same button text view that receives the subscribe text
            // below.
            textcolor.TextColorBindingAdapter.setMaxWidth(this.textView, viewModelSubscribeTextMaxWidth0);
        }
        if ((dirtyFlags & 0b1100000001) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelSubscribeTextGet);
        }
        if ((dirtyFlags & 0b1100010000) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle2Get);
        }
    }
}

/*
 * Keeps the subscription detail screen in step with a SubscriptionDetailViewModel through androidx
 * data binding. The constructor resolves every view into a 20-slot array and schedules a full
 * bind. setViewModel and the seven LiveData change callbacks only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits, then re-reads only the LiveData
 * values whose bit (or the view-model or full-refresh bit) is set. It re-registers observers on
 * those LiveData and pushes the values into texts, visibilities and click handlers. Bits 1 to 64
 * match observer slots 0 to 6, 128 marks a new view model and 256 a full refresh.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.android.calendar.module.subscription.horoscope.viewmodel.SubscriptionDetailViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeDetailResponse;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;

import visibility.VisibilityBindingAdapter;

public class ActivitySubscriptionDetailBindingImpl extends ActivitySubscriptionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-update bits: 1, 2, 4, 8, 16, 32 and 64 stand for LiveData slots 0 to 6, 128 for the
     * view model and 256 for invalidateAll; the starting -1 is overwritten by the constructor's
     * invalidateAll call before any bind runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Bound views that the base class does not expose; they are filled from slots 1 and 4 to 8 of
     * the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final COUIButton mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final RelativeLayout mboundView8;

    static {
        // No included layouts are mapped, so mapBindings only has the id table below to go on
        // besides the tagged views.
        sIncludes = null;
        // Views with no binding expression are located by id and put in slots 11 to 19, while
        // slots 0 to 10 hold the tagged bound views, which is why mapBindings is asked for 20
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_group, 11);
        sViewsWithIds.put(R.id.details_image, 12);
        sViewsWithIds.put(R.id.subscribe_content_view, 13);
        sViewsWithIds.put(R.id.content_fragment, 14);
        sViewsWithIds.put(R.id.empty_ll, 15);
        sViewsWithIds.put(R.id.img, 16);
        sViewsWithIds.put(R.id.abnormal_title, 17);
        sViewsWithIds.put(R.id.appBarLayout, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
    }

    public ActivitySubscriptionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot numbers here must agree with the static table and with the casts in the private
        // constructor; a mismatch would cast the wrong view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivitySubscriptionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed on is the number of LiveData observer slots, matching localFieldId 0 to 6
        // in onFieldChange; slots 0, 2, 3, 9, 10 and 11 to 19 go to views the base class holds.
        super(bindingComponent, root, 7, (TextView)bindings[17], (FrameLayout)bindings[9], (AppBarLayout)bindings[18], (FrameLayout)bindings[14], (ImageView)bindings[12], (PercentFrameLayout)bindings[15], (EffectiveAnimationView)bindings[16], (LinearLayout)bindings[10], (RelativeLayout)bindings[11], (CoordinatorLayout)bindings[0], (COUIButton)bindings[3], (LinearLayout)bindings[13], (TextView)bindings[2], (COUIToolbar)bindings[19]);
        // The tags used to find bound views are cleared once those views are held in fields.
        this.abnormalView.setTag(null);
        this.llNoContentTip.setTag(null);
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (COUIButton)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView)bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView)bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RelativeLayout)bindings[8];
        this.mboundView8.setTag(null);
        this.rootView.setTag(null);
        this.subscribeBtn.setTag(null);
        this.subscribeTips.setTag(null);
        this.setRootTag(root);
        // Schedules the first bind with every section enabled, so the screen is filled even before
        // a view model is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 256 is set and any earlier bits are replaced, yet every mask tested in
            // executeBindings includes 256, so all sections still run.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a LiveData change that has not
            // been bound yet.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted and routed to setViewModel; any other id is ignored and
        // reported by returning false, and the cast throws if an object of another type arrives
        // with id 25.
        if (25 != variableId) {
            variableSet = false;
        } else {
            this.setViewModel((SubscriptionDetailViewModel)variable);
        }

        return variableSet;
    }

    public void setViewModel(@Nullable SubscriptionDetailViewModel ViewModel) {
        // The field is assigned before the flag so the next executeBindings reads the new model;
        // bit 128 is in every mask, so a new model refreshes every text, visibility and click
        // handler and moves all seven observers to its LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        // Tells listeners of this binding that variable 25 changed, then schedules the rebind.
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // case n must stay paired with the LiveData registered in slot n; unknown slots report no
        // change.
        switch(localFieldId) {
        case 0:
            return this.onChangeViewModelDetailsNameLD((MutableLiveData)object, fieldId);
        case 1:
            return this.onChangeViewModelPreviewVisibleLD((MutableLiveData)object, fieldId);
        case 2:
            return this.onChangeViewModelSubscriptVisibleLD((MutableLiveData)object, fieldId);
        case 3:
            return this.onChangeViewModelUnSubscriptVisibleLD((MutableLiveData)object, fieldId);
        case 4:
            return this.onChangeViewModelNoNetworkImgVisible((MutableLiveData)object, fieldId);
        case 5:
            return this.onChangeViewModelShowDetailContent((MutableLiveData)object, fieldId);
        case 6:
            return this.onChangeViewModelDetailsLD((MutableLiveData)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeViewModelDetailsNameLD(MutableLiveData<String> objectMutableLiveData, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the name dirty; returning true lets the
        // base class schedule a rebind, while false leaves the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPreviewVisibleLD(MutableLiveData<Boolean> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSubscriptVisibleLD(MutableLiveData<Boolean> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelUnSubscriptVisibleLD(MutableLiveData<Boolean> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * This slot carries an Integer rather than a Boolean, because its value is handed straight to
     * setVisibility on three views.
     */
    private boolean onChangeViewModelNoNetworkImgVisible(MutableLiveData<Integer> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowDetailContent(MutableLiveData<Boolean> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * One bit covers the whole details object, so any change to it refreshes both the description
     * and the sub-note.
     */
    private boolean onChangeViewModelDetailsLD(MutableLiveData<SubscribeDetailResponse.SubscribeDetailModel> objectMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change arriving while views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Defaults used when the view model or a LiveData is absent: null for texts, flags and
        // commands, and 0 for the visibility int.
        int ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGONE = 0;
        ClickCommand<Object> ViewModelOnSubscriptClickObject = null;
        String ViewModelDetailsNameLDGetValue = null;
        String ViewModelDetailsLDGetValueGetDetailDesc = null;
        String ViewModelDetailsLDGetValueGetSubNote = null;
        ClickCommand<Object> ViewModelOnUnSubscriptClickObject = null;
        Boolean ViewModelPreviewVisibleLDGetValue = null;
        Boolean ViewModelUnSubscriptVisibleLDGetValue = null;
        Boolean ViewModelShowDetailContentGetValue = null;
        Boolean ViewModelSubscriptVisibleLDGetValue = null;
        SubscriptionDetailViewModel ViewModel = this.mViewModel;
        // 511 covers all nine bits; each inner test joins 256 and 128 with one slot bit, e.g. 385
        // = 256 + 128 + 1 for the name, so a change to the name LiveData alone (bit 1) re-reads
        // only the name.
        if ((511L & dirtyFlags) != 0L) {
            // Commands are read only on a new model or a full refresh, and the click binding
            // further down is skipped under the same condition, so a LiveData-only change never
            // overwrites them with null.
            if ((dirtyFlags & 384L) != 0L && ViewModel != null) {
                ViewModelOnSubscriptClickObject = ViewModel.getOnSubscriptClick();
                ViewModelOnUnSubscriptClickObject = ViewModel.getOnUnSubscriptClick();
            }

            if ((dirtyFlags & 385L) != 0L) {
                MutableLiveData<String> ViewModelDetailsNameLD = null;
                if (ViewModel != null) {
                    ViewModelDetailsNameLD = ViewModel.getDetailsNameLD();
                }

                // Registering the slot on every pass follows a swapped view model: the observer
                // moves to the new LiveData, and a null LiveData drops the previous observer.
                this.updateLiveDataRegistration(0, ViewModelDetailsNameLD);
                if (ViewModelDetailsNameLD != null) {
                    ViewModelDetailsNameLDGetValue = (String)ViewModelDetailsNameLD.getValue();
                }
            }

            if ((dirtyFlags & 386L) != 0L) {
                MutableLiveData<Boolean> ViewModelPreviewVisibleLD = null;
                if (ViewModel != null) {
                    ViewModelPreviewVisibleLD = ViewModel.getPreviewVisibleLD();
                }

                this.updateLiveDataRegistration(1, ViewModelPreviewVisibleLD);
                if (ViewModelPreviewVisibleLD != null) {
                    ViewModelPreviewVisibleLDGetValue = (Boolean)ViewModelPreviewVisibleLD.getValue();
                }
            }

            if ((dirtyFlags & 388L) != 0L) {
                MutableLiveData<Boolean> ViewModelSubscriptVisibleLD = null;
                if (ViewModel != null) {
                    ViewModelSubscriptVisibleLD = ViewModel.getSubscriptVisibleLD();
                }

                this.updateLiveDataRegistration(2, ViewModelSubscriptVisibleLD);
                if (ViewModelSubscriptVisibleLD != null) {
                    ViewModelSubscriptVisibleLDGetValue = (Boolean)ViewModelSubscriptVisibleLD.getValue();
                }
            }

            if ((dirtyFlags & 392L) != 0L) {
                MutableLiveData<Boolean> ViewModelUnSubscriptVisibleLD = null;
                if (ViewModel != null) {
                    ViewModelUnSubscriptVisibleLD = ViewModel.getUnSubscriptVisibleLD();
                }

                this.updateLiveDataRegistration(3, ViewModelUnSubscriptVisibleLD);
                if (ViewModelUnSubscriptVisibleLD != null) {
                    ViewModelUnSubscriptVisibleLDGetValue = (Boolean)ViewModelUnSubscriptVisibleLD.getValue();
                }
            }

            if ((dirtyFlags & 400L) != 0L) {
                MutableLiveData<Integer> ViewModelNoNetworkImgVisible = null;
                if (ViewModel != null) {
                    ViewModelNoNetworkImgVisible = ViewModel.getNoNetworkImgVisible();
                }

                this.updateLiveDataRegistration(4, ViewModelNoNetworkImgVisible);
                Integer ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGoneValue = null;
                if (ViewModelNoNetworkImgVisible != null) {
                    ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGoneValue = (Integer)ViewModelNoNetworkImgVisible.getValue();
                }

                // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so with no
                // model or no value set the three views below are shown.
                ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGoneValue);
            }

            if ((dirtyFlags & 416L) != 0L) {
                MutableLiveData<Boolean> ViewModelShowDetailContent = null;
                if (ViewModel != null) {
                    ViewModelShowDetailContent = ViewModel.getShowDetailContent();
                }

                this.updateLiveDataRegistration(5, ViewModelShowDetailContent);
                if (ViewModelShowDetailContent != null) {
                    ViewModelShowDetailContentGetValue = (Boolean)ViewModelShowDetailContent.getValue();
                }
            }

            if ((dirtyFlags & 448L) != 0L) {
                MutableLiveData<SubscribeDetailResponse.SubscribeDetailModel> ViewModelDetailsLD = null;
                if (ViewModel != null) {
                    ViewModelDetailsLD = ViewModel.getDetailsLD();
                }

                this.updateLiveDataRegistration(6, ViewModelDetailsLD);
                SubscribeDetailResponse.SubscribeDetailModel ViewModelDetailsLDGetValueValueLDGetValue = null;
                if (ViewModelDetailsLD != null) {
                    ViewModelDetailsLDGetValueValueLDGetValue = (SubscribeDetailResponse.SubscribeDetailModel)ViewModelDetailsLD.getValue();
                }

                // With no details value, both strings stay null and null is passed to both text
                // setters.
                if (ViewModelDetailsLDGetValueValueLDGetValue != null) {
                    ViewModelDetailsLDGetValueGetDetailDesc = ViewModelDetailsLDGetValueValueLDGetValue.getDetailDesc();
                    ViewModelDetailsLDGetValueGetSubNote = ViewModelDetailsLDGetValueValueLDGetValue.getSubNote();
                }
            }
        }

        // One int drives all three views, so they always share a single visibility.
        if ((400L & dirtyFlags) != 0L) {
            this.abnormalView.setVisibility(ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGONE);
            this.llNoContentTip.setVisibility(ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(ViewModelNoNetworkImgVisibleViewVISIBLEViewVISIBLEViewGONE);
        }

        if ((416L & dirtyFlags) != 0L) {
            VisibilityBindingAdapter.setVisible(this.mboundView1, ViewModelShowDetailContentGetValue);
        }

        if ((392L & dirtyFlags) != 0L) {
            VisibilityBindingAdapter.setVisible(this.mboundView4, ViewModelUnSubscriptVisibleLDGetValue);
        }

        // mboundView4 gets the unsubscribe command and subscribeBtn the subscribe command, only
        // when the model changed or everything is refreshed.
        if ((dirtyFlags & 384L) != 0L) {
            CalendarCardUtils.debounceClick(this.mboundView4, ViewModelOnUnSubscriptClickObject);
            CalendarCardUtils.debounceClick(this.subscribeBtn, ViewModelOnSubscriptClickObject);
        }

        if ((dirtyFlags & 385L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, ViewModelDetailsNameLDGetValue);
        }

        // The description and sub-note come from the same details value, hence one shared mask.
        if ((448L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView6, ViewModelDetailsLDGetValueGetDetailDesc);
            TextViewBindingAdapter.setText(this.subscribeTips, ViewModelDetailsLDGetValueGetSubNote);
        }

        if ((dirtyFlags & 386L) != 0L) {
            VisibilityBindingAdapter.setVisible(this.mboundView7, ViewModelPreviewVisibleLDGetValue);
        }

        // The subscribe button's visibility (bit 4) and its click command (bit 128 or 256) are
        // applied in separate passes, so either can change without touching the other.
        if ((dirtyFlags & 388L) != 0L) {
            VisibilityBindingAdapter.setVisible(this.subscribeBtn, ViewModelSubscriptVisibleLDGetValue);
        }

    }
}

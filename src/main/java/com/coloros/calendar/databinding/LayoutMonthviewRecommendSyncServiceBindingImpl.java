/*
 * Binds a RecommendSyncItemViewModel to the month view's recommend-sync card. The title, subtitle
 * and icon follow the SyncReminderEnum held in the view model's reminder LiveData, and three views
 * get click commands from the view model; text sizes and accessibility roles are applied once.
 * Setters and the LiveData observer only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes the flags, resets them to zero under the lock, and redraws just the
 * groups those bits select.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum;
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncItemViewModel;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.oplus.calendar.R;

import command.ClickCommand;



public class LayoutMonthviewRecommendSyncServiceBindingImpl extends LayoutMonthviewRecommendSyncServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // bit 0: viewModel.modelLD, bit 1: viewModel, bit 2: invalidate all
    private long mDirtyFlags = -1L;
    @NonNull
    private final RoundFrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // ll_service_content has an id but no binding expressions, so mapBindings puts it in slot
        // 8 of the 9-slot array; slots 0 to 7 come from the views that carry binding tags.
        sparseIntArray.put(R.id.ll_service_content, 8);
    }

    public LayoutMonthviewRecommendSyncServiceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewRecommendSyncServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the reminder LiveData; each array index is
        // cast to the view type the parent constructor expects at that position.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (LinearLayout) bindings[8], (TextView) bindings[6], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[5]);
        // Clearing the tags removes the binding markers the layout put on these views once they
        // have been resolved.
        this.ivClose.setTag(null);
        RoundFrameLayout roundFrameLayout = (RoundFrameLayout) bindings[0];
        this.mboundView0 = roundFrameLayout;
        roundFrameLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView1 = constraintLayout;
        constraintLayout.setTag(null);
        this.tvServiceDesc.setTag(null);
        this.tvServiceIcon.setTag(null);
        this.tvServiceName.setTag(null);
        this.tvServiceOpen.setTag(null);
        this.tvServiceTitle.setTag(null);
        setRootTag(root);
        // Sets bit 2, which satisfies every mask in executeBindings, so the first pass applies
        // sizes, accessibility, clicks and content together.
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 4 alone already passes the 7, 6 and 4 masks,
            // so every group is redrawn.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelModelLD((MutableLiveData<SyncReminderEnum>) object, fieldId);
    }

    private boolean onChangeViewModelModelLD(MutableLiveData<SyncReminderEnum> mLData, int fieldId) {
        // fieldId 0 is a change of the LiveData's value; it sets only bit 0, which rereads content
        // but leaves the click handlers alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset together under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RecommendSyncItemViewModel viewModel = this.mViewModel;
        // Example: after a LiveData update dirtyFlags is 1, so 1 & 7 is nonzero and the content is
        // reread, but 1 & 6 is zero, so the commands stay null and are not rebound.
        boolean modelChanged = (dirtyFlags & 7L) != 0L;
        int iconRes = 0;
        int titleRes = 0;
        int subTitleRes = 0;
        ClickCommand closeCommand = null;
        ClickCommand itemClickCommand = null;
        ClickCommand openCommand = null;
        if (modelChanged) {
            LiveData<SyncReminderEnum> modelLD = viewModel != null ? viewModel.getReminderLiveData() : null;
            // Re-registers slot 0 on every content pass, so a new view model's LiveData replaces
            // the old observer; a null view model passes null.
            updateLiveDataRegistration(0, modelLD);
            SyncReminderEnum model = modelLD != null ? modelLD.getValue() : null;
            // Without a model the three resource ids keep their 0 defaults.
            if (model != null) {
                iconRes = model.getIcon();
                titleRes = model.getTitle();
                subTitleRes = model.getSubTitle();
            }
            // Commands are read only when the view model was set or everything was invalidated.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                openCommand = viewModel.getOpenSyncAction();
                itemClickCommand = viewModel.getSyncItemAction();
                closeCommand = viewModel.getCloseAction();
            }
        }
        if ((dirtyFlags & 6L) != 0L) {
            app.solledor.CalendarCardUtils.debounceClick(this.ivClose, closeCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.mboundView1, itemClickCommand);
            app.solledor.CalendarCardUtils.debounceClick(this.tvServiceOpen, openCommand);
        }
        // Only invalidateAll sets bit 2, so this fixed setup runs on the first pass and after full
        // invalidation, not on each data change.
        if ((dirtyFlags & 4L) != 0L) {
            AccessibilityHelper.setTypeAndResource(this.ivClose, AccessibilityHelper.getButtonClassName(), R.string.common_btn_text_close);
            textcolor.TextColorBindingAdapter.setScaledTextSize(this.tvServiceDesc, R.dimen.sp_12);
            textcolor.TextColorBindingAdapter.setScaledTextSize(this.tvServiceName, R.dimen.sp_14);
            textcolor.TextColorBindingAdapter.setScaledTextSize(this.tvServiceOpen, R.dimen.sp_14);
            AccessibilityHelper.setViewTypeDescription(this.tvServiceOpen, AccessibilityHelper.getButtonClassName());
            textcolor.TextColorBindingAdapter.setScaledTextSize(this.tvServiceTitle, R.dimen.sp_16);
        }
        if (modelChanged) {
            this.tvServiceDesc.setText(subTitleRes);
            this.tvServiceIcon.setImageResource(iconRes);
            this.tvServiceTitle.setText(titleRes);
        }
    }

    public void setViewModel(@Nullable RecommendSyncItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 selects content through the 7 mask and click rebinding through the 6 mask, but
            // not the bit-2 setup.
            this.mDirtyFlags |= 2;
        }
        // 25 is the same id that setVariable accepts, so listeners on that property learn of the
        // new view model.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false so the caller can tell that this binding has no such variable.
        if (25 != variableId) {
            return false;
        }
        setViewModel((RecommendSyncItemViewModel) variable);
        return true;
    }
}

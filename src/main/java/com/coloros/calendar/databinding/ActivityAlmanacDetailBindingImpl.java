/*
 * Connects the almanac detail screen's views to an AlmanacDetailViewModel and an
 * AlmanacDetailActivity through Android data binding. The two setters and three observed
 * StateFlows (no-network, current time, load success) set bits in mDirtyFlags and request a
 * rebind. executeBindings then reads and clears those bits under the lock and refreshes only the
 * views whose bits were set. Click listeners created in the constructor call back into the two
 * _internalCallbackOnClick methods by source id, and those methods use whatever activity and view
 * model are stored when the click arrives. invalidateAll must run before the first pass, because
 * only its bit attaches the listeners and accessibility labels.
 */
package com.coloros.calendar.databinding;


import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.viewpager2.widget.ViewPager2;

import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity;
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;


import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import callback.ClickCallback;
import callback.FabClickListener;


public class ActivityAlmanacDetailBindingImpl extends ActivityAlmanacDetailBinding implements FabClickListener.Listener, ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final com.garberex.appcompat.floatingactionbutton.COUIFloatingButton.OnFloatingButtonClickListener mboundView11;
    @NonNull
    private final CoordinatorLayout mboundView2;
    @Nullable
    private final COUIFloatingButton.OnFloatingButtonClickListener mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mboundView8;
    /**
     * Bit set of pending work: 1 is the no-network flow, 2 the current-time flow, 4 the
     * load-success flow, 8 the activity, 16 the view model and 32 a full rebind from
     * invalidateAll. Every read and write happens under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps layout ids to slots 9 to 15 of the 16-slot array that mapBindings fills; slots 0 to
        // 8 are not listed in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_no_content_tip, 9);
        sViewsWithIds.put(R.id.img, 10);
        sViewsWithIds.put(R.id.abnormal_title, 11);
        sViewsWithIds.put(R.id.v_space, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.line_view, 14);
        sViewsWithIds.put(R.id.appBarLayout, 15);
    }

    public ActivityAlmanacDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed 0 to 15, and the private constructor picks each
        // view out by index; for example, index 15 is the AppBarLayout registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityAlmanacDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objectArr) {
        // Passes 3 as the count of observed fields, which matches the local ids 0, 1 and 2 used by
        // onFieldChange and updateStateFlowRegistration.
        super(bindingComponent, root, 3, (TextView) objectArr[11], (FrameLayout) objectArr[1], (AppBarLayout) objectArr[15], (COUIFloatingButton) objectArr[7], (COUIFloatingButton) objectArr[8], (EffectiveAnimationView) objectArr[10], (ImageView) objectArr[5], (View) objectArr[14], (LinearLayout) objectArr[9], (ConstraintLayout) objectArr[0], (ConstraintLayout) objectArr[3], (TextView) objectArr[4], (COUIToolbar) objectArr[13], (View) objectArr[12], (ViewPager2) objectArr[6]);
        // Starts with all bits set, but invalidateAll at the end of the constructor replaces this
        // value with 32.
        this.mDirtyFlags = -1;
        // Clears the binding tags that the mapping step used to locate these views.
        this.abnormalView.setTag(null);
        this.fab.setTag(null);
        this.fabTop.setTag(null);
        this.ivArrow.setTag(null);
        // Slot 2 has no public field in the base class, so it is kept here privately so that its
        // visibility can be toggled.
        this.mboundView2 = (CoordinatorLayout) objectArr[2];
        this.mboundView2.setTag(null);
        this.rootView.setTag(null);
        this.tabTitleLayout.setTag(null);
        this.time.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Each callback carries a source id: 3 for fabTop, 1 for the tab title and 2 for fab. The
        // click methods at the end of the class branch on these ids.
        this.mboundView11 = new FabClickListener(this, 3);
        this.mboundView8 = new ClickCallback(this, 1);
        this.mboundView6 = new FabClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNoNetWork((MutableStateFlow) object, fieldId);
            case 1:
                return onChangeViewModelCurrentTime((StateFlow) object, fieldId);
            case 2:
                return onChangeViewModelLoadSuccess((MutableStateFlow) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelNoNetWork(MutableStateFlow<Boolean> y0_2, int fieldId) {
        // Only fieldId 0, meaning the whole value changed, marks the binding dirty. Returning true
        // then lets ViewDataBinding schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCurrentTime(StateFlow<String> i1_2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelLoadSuccess(MutableStateFlow<Boolean> y0_2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setActivity(@Nullable AlmanacDetailActivity activity) {
        // Sets bit 8, but no check in executeBindings tests that bit. The activity is read only
        // when a button click arrives, so a new activity takes effect at the next click.
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // 2 and 25 are the same variable ids that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AlmanacDetailViewModel viewModel) {
        // Bit 16 is part of the masks 49, 50, 52 and 55, so a new view model refreshes every view
        // bound to flow values and re-registers all three flows.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AlmanacDetailViewModel viewModel = this.mViewModel;
        boolean showContent = false;
        String textReport;
        Drawable fabDrawable;
        Boolean mIsLoadSuccess;
        Boolean value;
        // 55 is 1|2|4|16|32, so values are computed only if a flow, the view model or a full
        // rebind is pending. For example, if only load success changed (4), then 4&50 and 4&49 are
        // both 0 and only the load-success branch runs.
        if ((55 & dirtyFlags) != 0) {
            long timeFlags = dirtyFlags & 50;
            if (timeFlags != 0) {
                String today;
                StateFlow<String> currentTime;
                if (viewModel != null) {
                    today = viewModel.getToday();
                    currentTime = viewModel.getCurrentTime();
                } else {
                    currentTime = null;
                    today = null;
                }
                // Re-registering slot 1 moves the observation to the view model's current flow, or
                // drops it when the view model is null, so onFieldChange case 1 follows the right
                // flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, currentTime);
                textReport = currentTime != null ? currentTime.getValue() : null;
                // The "back to today" icon is hidden while the shown time is today
                boolean isToday = textReport == null || textReport.compareTo(today) == 0;
                if (timeFlags != 0) {
                    dirtyFlags |= isToday ? 128 : 64;
                }
                // Example: if currentTime holds the same string as getToday(), compareTo gives 0
                // and the drawable is null; any other string loads the back-to-today image. A null
                // currentTime value also counts as today.
                fabDrawable = isToday ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.fab.getContext(), R.drawable.img_almanac_back_to_today);
            } else {
                fabDrawable = null;
                textReport = null;
            }
            if ((49 & dirtyFlags) != 0) {
                MutableStateFlow<Boolean> noNetWork = viewModel != null ? viewModel.getNoNetWork() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, noNetWork);
                value = noNetWork != null ? noNetWork.getValue() : null;
                // safeUnbox turns a null Boolean into false, so the content is shown when there is
                // no view model or no flow value. For example, noNetWork true gives showContent
                // false, which hides the content views while abnormalView gets the raw true.
                showContent = !ViewDataBinding.safeUnbox(value);
            } else {
                value = null;
            }
            if ((52 & dirtyFlags) != 0) {
                MutableStateFlow<Boolean> loadSuccess = viewModel != null ? viewModel.getLoadSuccess() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, loadSuccess);
                mIsLoadSuccess = loadSuccess != null ? loadSuccess.getValue() : null;
            } else {
                mIsLoadSuccess = null;
            }
        } else {
            mIsLoadSuccess = null;
            fabDrawable = null;
            textReport = null;
            value = null;
        }
        if ((49 & dirtyFlags) != 0) {
            // abnormalView takes the raw Boolean, while fab and the content views take its
            // inverse.
            visibility.VisibilityBindingAdapter.setVisible(this.abnormalView, value);
            visibility.VisibilityBindingAdapter.setVisible(this.fab, showContent);
            visibility.VisibilityBindingAdapter.setVisible(this.mboundView2, showContent);
            visibility.VisibilityBindingAdapter.setVisible(this.tabTitleLayout, showContent);
            visibility.VisibilityBindingAdapter.setVisible(this.viewPager, showContent);
        }
        // Only invalidateAll sets bit 32, so the listeners and accessibility labels are attached
        // on the first pass and after later full invalidations, not on each flow change.
        if ((32 & dirtyFlags) != 0) {
            this.fab.setFloatingButtonClickListener(this.mboundView6);
            AccessibilityHelper.setFloatingButtonType(this.fab, AccessibilityHelper.getButtonClassName(), R.string.back_today);
            this.fabTop.setFloatingButtonClickListener(this.mboundView11);
            AccessibilityHelper.setFloatingButtonType(this.fabTop, AccessibilityHelper.getButtonClassName(), R.string.back_to_the_top);
            AccessibilityHelper.setTypeAndResource(this.ivArrow, AccessibilityHelper.getButtonClassName(), R.string.the_next_day);
            this.tabTitleLayout.setOnClickListener(this.mboundView8);
        }
        // Bits 2, 16 or 32 refresh the fab icon and the time text together, because both come from
        // the same current-time value.
        if ((dirtyFlags & 50) != 0) {
            this.fab.setMainFabDrawable(fabDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, textReport);
        }
        if ((52 & dirtyFlags) != 0) {
            // The next-day arrow follows the load-success flow, and it is refreshed only for bits
            // 4, 16 or 32.
            visibility.VisibilityBindingAdapter.setVisible(this.ivArrow, mIsLoadSuccess);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the value rather than ORing it in. Bit 32 is in every mask that
            // executeBindings tests, so this bit alone triggers a full pass.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 8 from setActivity.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 2 (activity) or 25 (view model), and then nothing is
        // stored.
        if (2 == variableId) {
            setActivity((AlmanacDetailActivity) variable);
        } else if (25 == variableId) {
            setViewModel((AlmanacDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick1(int sourceId) {
        if (sourceId != 2) {
            if (sourceId == 3) {
                AlmanacDetailActivity activity = this.mActivity;
                if (activity != null) {
                    activity.scrollToTop();
                    return;
                }
                return;
            }
            return;
        }
        AlmanacDetailActivity activity2 = this.mActivity;
        AlmanacDetailViewModel viewModel = this.mViewModel;
        if (activity2 != null && viewModel != null) {
            activity2.scrollToDay(viewModel.getTodayMills(), false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Only the ClickCallback with id 1 on tabTitleLayout calls this method, so neither
        // sourceId nor the view is checked.
        AlmanacDetailViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.showSelectedDialog();
        }
    }
}

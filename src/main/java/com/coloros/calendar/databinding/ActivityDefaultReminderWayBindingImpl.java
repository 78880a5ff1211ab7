/*
 * Keeps the default reminder way screen's views in step with a DefaultReminderWayViewModel that
 * exposes LiveData values and click commands. Setting the view model, or a change in any observed
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes a
 * snapshot of those bits, re-reads only the view model values whose bit is set, re-registers
 * observers on them, and pushes the results into the check marks, texts, visibility, switch and
 * click handlers. All bit reads and writes happen under a lock on this object, so changes that
 * arrive during a pass are kept for the next one.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;


import command.ClickCommand;




public class ActivityDefaultReminderWayBindingImpl extends ActivityDefaultReminderWayBinding {

    /**
     * Stays null because the appbar include is bound by hand in the constructor rather than
     * through this table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to array slots 12 to 21. Slots 0 to 11
     * are taken by views that carry binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views that only this subclass writes to; the base class exposes no field for them.
     */
    private final android.widget.TextView forceRingView;
    private final android.widget.TextView reminderSummaryView;
    private final android.widget.TextView normalRingView;
    private final android.widget.LinearLayout forceVisibilityLayout;
    /**
     * Dirty bits 0 to 6 stand for the seven observed LiveData fields, bit 7 for the view model
     * itself and bit 8 for invalidateAll (see the flag mapping at the end). The field starts with
     * every bit set, but the constructor's invalidateAll overwrites it with 0x100 before the first
     * bind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 12);
        sViewsWithIds.put(R.id.content_view, 13);
        sViewsWithIds.put(R.id.reminder_layout, 14);
        sViewsWithIds.put(R.id.normal_reminder_img, 15);
        sViewsWithIds.put(R.id.tv_title_normal, 16);
        sViewsWithIds.put(R.id.force_reminder_img, 17);
        sViewsWithIds.put(R.id.tv_force_title, 18);
        sViewsWithIds.put(R.id.normal_title, 19);
        sViewsWithIds.put(R.id.open_vibration_line, 20);
        sViewsWithIds.put(R.id.force_title, 21);
    }

    /**
     * Public entry point, used when the layout is inflated or bound. It collects the layout's
     * views into an array, then hands that array to the private constructor.
     */
    public ActivityDefaultReminderWayBindingImpl(DataBindingComponent bindings, View root) {
        // 22 is the array size: one slot for each tagged view (0 to 11) and each id-mapped view
        // (12 to 21).
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Picks typed views out of the array by slot. For example, slot 0 is the CoordinatorLayout
     * root and slot 9 is the vibration switch.
     */
    private ActivityDefaultReminderWayBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        // 7 is the count of local observable fields, matching the cases 0 to 6 in onFieldChange
        // and the ids passed to updateLiveDataRegistration.
        super(bindings, root, 7
                , bindingComponent[12] != null ? AppbarWithDividerLayoutBinding.bind((View) bindingComponent[12]) : null
                , (com.coloros.calendar.widget.RadioButtonCenter) bindingComponent[4]
                , (com.coloros.calendar.widget.RadioButtonCenter) bindingComponent[2]
                , (android.widget.ScrollView) bindingComponent[13]
                , (android.widget.ImageView) bindingComponent[17]
                , (android.widget.LinearLayout) bindingComponent[3]
                , (android.widget.LinearLayout) bindingComponent[10]
                , (android.widget.TextView) bindingComponent[21]
                , (android.widget.LinearLayout) bindingComponent[1]
                , (android.widget.ImageView) bindingComponent[15]
                , (android.widget.LinearLayout) bindingComponent[6]
                , (android.widget.TextView) bindingComponent[19]
                , (com.android.calendar.ui.widget.ContentCustomSwitch) bindingComponent[9]
                , (android.view.View) bindingComponent[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[14]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindingComponent[0]
                , (android.widget.TextView) bindingComponent[18]
                , (android.widget.TextView) bindingComponent[16]
        );
        // Each view found through a binding tag has its tag reset to null, so the tag no longer
        // holds the lookup marker.
        this.checkForce.setTag(null);
        this.checkNormal.setTag(null);
        this.forceReminderLayout.setTag(null);
        this.forceReminderRing.setTag(null);
        this.generalReminderLayout.setTag(null);
        this.forceRingView = (android.widget.TextView) bindingComponent[11];
        this.forceRingView.setTag(null);
        this.reminderSummaryView = (android.widget.TextView) bindingComponent[5];
        this.reminderSummaryView.setTag(null);
        this.normalRingView = (android.widget.TextView) bindingComponent[7];
        this.normalRingView.setTag(null);
        this.forceVisibilityLayout = (android.widget.LinearLayout) bindingComponent[8];
        this.forceVisibilityLayout.setTag(null);
        this.normalReminderRing.setTag(null);
        this.openVibration.setTag(null);
        this.rootView.setTag(null);
        // Stores this binding on the root view so that a later lookup of the root's binding can
        // find it.
        setRootTag(root);
        // Schedules the first full bind; without it, nothing would be pushed into the views until
        // the view model was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes 0x100 rather than OR-ing it in. Since every mask in executeBindings includes
            // 0x100, the next pass refreshes every view.
            mDirtyFlags = 0x100L;
        }
        // Queues executeBindings rather than running it at once, so several changes in a row are
        // merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Looks only at this binding's own bits; any nonzero value means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the variable id this binding uses for its view model, the same id it passes to
        // notifyPropertyChanged in setViewModel. Any other id is ignored and reported back as
        // false.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.settings.reminderway.DefaultReminderWayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.coloros.calendar.app.settings.reminderway.DefaultReminderWayViewModel ViewModel) {
        // The field is assigned outside the lock; only the dirty bit is set under it.
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is part of every mask in executeBindings, so a new view model causes every
            // LiveData to be re-read and re-registered against it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered LiveData changes. localFieldId is the id given to
        // updateLiveDataRegistration, so case 2, for example, is the reminder summary registered
        // under id 2.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelForceViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewModelNormalViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeViewModelMReminderSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelMNormalRing((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelMIsVibrationOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelMIsNormalReminderType((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelMForceRing((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelForceViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelForceViewVisibility, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, which means the whole value changed, marks the bit. Returning true
            // then triggers a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other fieldId is not handled and leaves the dirty bits untouched.
        return false;
    }

    private boolean onChangeViewModelNormalViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNormalViewVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMReminderSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMReminderSummary, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMNormalRing(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMNormalRing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMIsVibrationOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsVibrationOpen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMIsNormalReminderType(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsNormalReminderType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMForceRing(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMForceRing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the bits and clears them in a single locked step. A LiveData change that lands
        // while the views are being written sets a fresh bit and so gets its own later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.coloros.calendar.app.settings.reminderway.DefaultReminderWayViewModel viewModel = mViewModel;
        int viewModelForceViewVisibilityInt = 0;
        int viewModelNormalViewVisibilityInt = 0;
        java.lang.String viewModelMReminderSummaryGetValue = null;
        java.lang.String viewModelMNormalRingGetValue = null;
        java.lang.String viewModelMForceRingGetValue = null;
        boolean viewModelMIsVibrationOpenBoolean = false;
        boolean viewModelMIsNormalReminderTypeBoolean = false;
        boolean viewModelMIsForceReminderTypeBoolean = false;
        ClickCommand viewModelMOnNormalItemClick = null;
        ClickCommand viewModelMOnForceItemClick = null;
        ClickCommand viewModelMOnNormalRingClick = null;
        ClickCommand viewModelMOnForceRingClick = null;

        // 0x1ff covers all nine bits; when none is set, no view model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 is the force visibility bit 0x1 plus the view model bit 0x80 and the
            // invalidate bit 0x100. A change only to the normal ring (0x8) therefore skips this
            // block.
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.forceViewVisibility
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelForceViewVisibility = null;
                java.lang.Integer viewModelForceViewVisibilityGetValue = null;

                if (viewModel != null) {
                    viewModelForceViewVisibility = viewModel.getForceViewVisibility();
                }
                // Moves observer id 0 onto the LiveData now held by the view model; when that
                // LiveData is null, the registration is cleared.
                updateLiveDataRegistration(0, viewModelForceViewVisibility);

                if (viewModelForceViewVisibility != null) {
                    viewModelForceViewVisibilityGetValue = viewModelForceViewVisibility.getValue();
                }

                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing value
                // shows the force layout.
                viewModelForceViewVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelForceViewVisibilityGetValue);
            }
            // The click commands are plain getters, not LiveData, so they are re-read only when
            // the view model is replaced or everything is invalidated (0x180).
            if ((dirtyFlags & 0x180L) != 0) {
                // With a null view model, all four commands stay null and are still passed to the
                // click helper below.
                if (viewModel != null) {
                    // read the click commands of viewModel
                    viewModelMOnNormalItemClick = viewModel.getMOnNormalItemClick();
                    viewModelMOnForceItemClick = viewModel.getMOnForceItemClick();
                    viewModelMOnNormalRingClick = viewModel.getMOnNormalRingClick();
                    viewModelMOnForceRingClick = viewModel.getMOnForceRingClick();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.normalViewVisibility
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelNormalViewVisibility = null;
                java.lang.Integer viewModelNormalViewVisibilityGetValue = null;

                if (viewModel != null) {
                    viewModelNormalViewVisibility = viewModel.getNormalViewVisibility();
                }
                updateLiveDataRegistration(1, viewModelNormalViewVisibility);

                if (viewModelNormalViewVisibility != null) {
                    viewModelNormalViewVisibilityGetValue = viewModelNormalViewVisibility.getValue();
                }

                viewModelNormalViewVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNormalViewVisibilityGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.mReminderSummary
                androidx.lifecycle.LiveData<java.lang.String> viewModelMReminderSummary = null;

                if (viewModel != null) {
                    viewModelMReminderSummary = viewModel.getMReminderSummary();
                }
                updateLiveDataRegistration(2, viewModelMReminderSummary);

                if (viewModelMReminderSummary != null) {
                    viewModelMReminderSummaryGetValue = viewModelMReminderSummary.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read viewModel.mNormalRing
                androidx.lifecycle.LiveData<java.lang.String> viewModelMNormalRing = null;

                if (viewModel != null) {
                    viewModelMNormalRing = viewModel.getMNormalRing();
                }
                updateLiveDataRegistration(3, viewModelMNormalRing);

                if (viewModelMNormalRing != null) {
                    viewModelMNormalRingGetValue = viewModelMNormalRing.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.mIsVibrationOpen
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMIsVibrationOpen = null;
                java.lang.Boolean viewModelMIsVibrationOpenGetValue = null;

                if (viewModel != null) {
                    viewModelMIsVibrationOpen = viewModel.getMIsVibrationOpen();
                }
                updateLiveDataRegistration(4, viewModelMIsVibrationOpen);

                if (viewModelMIsVibrationOpen != null) {
                    viewModelMIsVibrationOpenGetValue = viewModelMIsVibrationOpen.getValue();
                }

                // A null or missing vibration value unboxes to false, so the switch is left off.
                viewModelMIsVibrationOpenBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsVibrationOpenGetValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.mIsNormalReminderType
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMIsNormalReminderType = null;
                java.lang.Boolean viewModelMIsNormalReminderTypeGetValue = null;

                if (viewModel != null) {
                    viewModelMIsNormalReminderType = viewModel.getMIsNormalReminderType();
                }
                updateLiveDataRegistration(5, viewModelMIsNormalReminderType);

                if (viewModelMIsNormalReminderType != null) {
                    viewModelMIsNormalReminderTypeGetValue = viewModelMIsNormalReminderType.getValue();
                }

                // A null value unboxes to false. The normal way is then unchecked and the force
                // way checked.
                viewModelMIsNormalReminderTypeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsNormalReminderTypeGetValue);
                // the force reminder type is the opposite of the normal one
                viewModelMIsForceReminderTypeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelMIsNormalReminderTypeBoolean);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.mForceRing
                androidx.lifecycle.LiveData<java.lang.String> viewModelMForceRing = null;

                if (viewModel != null) {
                    viewModelMForceRing = viewModel.getMForceRing();
                }
                updateLiveDataRegistration(6, viewModelMForceRing);

                if (viewModelMForceRing != null) {
                    viewModelMForceRingGetValue = viewModelMForceRing.getValue();
                }
            }
        }
        // The two check marks and the two layouts always show opposite states, since force is the
        // negation of normal. Both ways stay shown (a tap on either chooses it); the chosen one is
        // marked selected.
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkForce, viewModelMIsForceReminderTypeBoolean);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkNormal, viewModelMIsNormalReminderTypeBoolean);
            this.forceReminderLayout.setSelected(viewModelMIsForceReminderTypeBoolean);
            this.generalReminderLayout.setSelected(viewModelMIsNormalReminderTypeBoolean);
        }
        // Each layout and ring view is handed its own command through throttleClickWithDelay, with
        // false as the last argument. This runs again only when the commands could have changed.
        if ((dirtyFlags & 0x180L) != 0) {
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.forceReminderLayout, viewModelMOnForceItemClick
                    , false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.forceReminderRing, viewModelMOnForceRingClick
                    , false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.generalReminderLayout, viewModelMOnNormalItemClick
                    , false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.normalReminderRing, viewModelMOnNormalRingClick
                    , false);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // A null string from the view model is passed through to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forceRingView, viewModelMForceRingGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderSummaryView, viewModelMReminderSummaryGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.normalRingView, viewModelMNormalRingGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The int from the view model is used directly as the View visibility constant.
            this.forceVisibilityLayout.setVisibility(viewModelForceViewVisibilityInt);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Normal ring visibility drives normalReminderRing itself, while force visibility
            // drives the separate forceVisibilityLayout.
            this.normalReminderRing.setVisibility(viewModelNormalViewVisibilityInt);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Written only when the vibration bit, the view model bit or the invalidate bit is
            // set, so a ring text change does not reset the switch.
            this.openVibration.setChecked(viewModelMIsVibrationOpenBoolean);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.forceViewVisibility
        flag 1 (0x2L): viewModel.normalViewVisibility
        flag 2 (0x4L): viewModel.mReminderSummary
        flag 3 (0x8L): viewModel.mNormalRing
        flag 4 (0x10L): viewModel.mIsVibrationOpen
        flag 5 (0x20L): viewModel.mIsNormalReminderType
        flag 6 (0x40L): viewModel.mForceRing
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}

/*
 * Implements the service-event section binding by observing four LiveData values of the
 * EventInfoViewModel and copying them into the views. setViewModel, invalidateAll and the LiveData
 * change callbacks record changes as bits in mDirtyFlags and schedule a rebind. executeBindings
 * then takes and clears the bits and refreshes only the views whose bits are set. It pushes two
 * visibilities, two texts and two click commands, and re-registers each LiveData observer when
 * that value or the view model changes.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.oplus.calendar.R;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;

public class EventInfoPartServiceEventLayoutBindingImpl extends EventInfoPartServiceEventLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout mboundView0;
    // Dirty bits: 0x1 showDesc, 0x2 showNav, 0x4 originContent, 0x8 reminderLabel, 0x20 viewModel, 0x40 all
    private long mDirtyFlags = -1L;

    static {
        // Maps the ids of views without bindings to slots 6 to 10 of the 11-slot array built by
        // mapBindings. Slots 0 to 5 are found through their binding tags instead.
        sViewsWithIds.put(R.id.details_container, 6);
        sViewsWithIds.put(R.id.reminder_label, 7);
        sViewsWithIds.put(R.id.arrow, 8);
        sViewsWithIds.put(R.id.location, 9);
        sViewsWithIds.put(R.id.arrow5, 10);
    }

    public EventInfoPartServiceEventLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. A change reported while this method runs
        // then sets fresh bits and is applied on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventInfoViewModel eventInfoViewModel = this.mViewModel;
        int descVisibility = 0;
        int navVisibility = 0;
        ClickCommand serviceEventReminderClickCommand = null;
        ClickCommand serviceEventNavClickCommand = null;
        String originContentText = null;
        String reminderLabelText = null;
        // 0x20 (new view model) or 0x40 (invalidateAll) matches every mask, so all four values are
        // read again. For example, after only showNav changes the flags are 0x2: only the 0x62
        // checks pass, so just navLayout's visibility is recomputed and set.
        if ((dirtyFlags & 0x6fL) != 0L) {
            if ((dirtyFlags & 0x60L) != 0L && eventInfoViewModel != null) {
                serviceEventReminderClickCommand = eventInfoViewModel.getServiceEventReminderClickCommand();
                serviceEventNavClickCommand = eventInfoViewModel.getServiceEventNavClickCommand();
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData serviceEventShowDesc = null;
                if (eventInfoViewModel != null) {
                    serviceEventShowDesc = eventInfoViewModel.getServiceEventShowDesc();
                }
                // Re-registering on each pass keeps local field 0 observing the showDesc LiveData
                // of the current view model, or nothing when the model is null.
                updateLiveDataRegistration(0, serviceEventShowDesc);
                // A null LiveData or null value unboxes to 0, which is View.VISIBLE, so the group
                // shows by default.
                descVisibility = ViewDataBinding.safeUnbox(serviceEventShowDesc != null
                        ? (Integer) serviceEventShowDesc.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData serviceEventShowNav = null;
                if (eventInfoViewModel != null) {
                    serviceEventShowNav = eventInfoViewModel.getServiceEventShowNav();
                }
                updateLiveDataRegistration(1, serviceEventShowNav);
                navVisibility = ViewDataBinding.safeUnbox(serviceEventShowNav != null
                        ? (Integer) serviceEventShowNav.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData serviceEventOriginContent = null;
                if (eventInfoViewModel != null) {
                    serviceEventOriginContent = eventInfoViewModel.getServiceEventOriginContent();
                }
                updateLiveDataRegistration(2, serviceEventOriginContent);
                if (serviceEventOriginContent != null) {
                    originContentText = (String) serviceEventOriginContent.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData serviceEventReminderLabel = null;
                if (eventInfoViewModel != null) {
                    serviceEventReminderLabel = eventInfoViewModel.getServiceEventReminderLabel();
                }
                updateLiveDataRegistration(3, serviceEventReminderLabel);
                if (serviceEventReminderLabel != null) {
                    reminderLabelText = (String) serviceEventReminderLabel.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.descGroup.setVisibility(descVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            this.navLayout.setVisibility(navVisibility);
        }
        // The click commands come straight from the view model and not from LiveData. They are
        // therefore rebound only when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0L) {
            CalendarCardUtils.debounceClick(this.navLayout, serviceEventNavClickCommand);
            CalendarCardUtils.debounceClick(this.reminderLayout, serviceEventReminderClickCommand);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.origSmsContent, originContentText);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.reminderDisplay, reminderLabelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Sets only the 0x40 bit, which every mask in executeBindings includes, then schedules a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId matches the index given to updateLiveDataRegistration: 0 showDesc, 1 showNav, 2
     * originContent, 3 reminderLabel. Returning true tells the base class a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModelServiceEventShowDesc((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelServiceEventShowNav((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelServiceEventOriginContent((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeViewModelServiceEventReminderLabel((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Variable id 24 is the View and 25 the view model; any other id returns false, so the caller
     * knows it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (24 == variableId) {
            setView((View) variable);
        } else if (25 == variableId) {
            setViewModel((EventInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only stores the view. executeBindings never reads it, so no dirty bit is set and no rebind
     * is requested.
     */
    @Override
    public void setView(View view) {
        this.mView = view;
    }

    /**
     * Marks 0x20 so that the next pass re-reads all four LiveData values and both click commands
     * from the new model. It then notifies observers of property 25 and schedules the rebind.
     */
    @Override
    public void setViewModel(EventInfoViewModel eventInfoViewModel) {
        this.mViewModel = eventInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The base constructor receives 4 observable fields and the slot views in declared field
     * order; for example, reminderLayout is slot 1, navLayout 3 and descGroup 4.
     */
    private EventInfoPartServiceEventLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArray) {
        super(bindingComponent, view, 4, (ImageView) objArray[8], (ImageView) objArray[10], (LinearLayout) objArray[4], (LinearLayout) objArray[6], (TextView) objArray[9], (LinearLayout) objArray[3], (TextView) objArray[5], (TextView) objArray[2], (TextView) objArray[7], (LinearLayout) objArray[1]);
        this.descGroup.setTag(null);
        this.mboundView0 = (LinearLayout) objArray[0];
        this.mboundView0.setTag(null);
        this.navLayout.setTag(null);
        this.origSmsContent.setTag(null);
        this.reminderDisplay.setTag(null);
        this.reminderLayout.setTag(null);
        setRootTag(view);
        // Queues a full first bind. With no view model yet, this shows both groups and clears both
        // texts.
        invalidateAll();
    }

    /**
     * Each of these change callbacks ignores field ids other than 0, the id reported when the
     * LiveData value changes. Otherwise it sets its own bit, so executeBindings refreshes only
     * that view.
     */
    private boolean onChangeViewModelServiceEventOriginContent(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onChangeViewModelServiceEventReminderLabel(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    private boolean onChangeViewModelServiceEventShowDesc(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeViewModelServiceEventShowNav(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }
}

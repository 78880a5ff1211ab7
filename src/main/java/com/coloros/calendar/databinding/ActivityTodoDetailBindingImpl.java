package com.coloros.calendar.databinding;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import kotlinx.coroutines.flow.StateFlow;


/**
 * Concrete binding whose view fields are declared in ActivityTodoDetailBinding; this class adds
 * the dirty-bit bookkeeping and the code that copies view-model values into those views.
 */
public class ActivityTodoDetailBindingImpl extends ActivityTodoDetailBinding {
    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 14 to 26, for views that have no binding expression but
     * still get a field in the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized (this); starting at -1 marks
     * everything dirty, and the constructor's invalidateAll then replaces it with 2048.
     */
    private long mDirtyFlags = -1;
    /**
     * Text view at slot 12 with no field in the base class; executeBindings sets its text color
     * from showTime.
     */
    private final TextView mboundView12;

    static {
        // Built once per class and shared by every instance.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.root_view, 14);
        sparseIntArray.put(R.id.v_space, 15);
        sparseIntArray.put(R.id.toolbar, 16);
        sparseIntArray.put(R.id.title_bar_divider, 17);
        sparseIntArray.put(R.id.task_round, 18);
        sparseIntArray.put(R.id.right_view, 19);
        sparseIntArray.put(R.id.ll_content, 20);
        sparseIntArray.put(R.id.todo_check_box_ff, 21);
        sparseIntArray.put(R.id.todo_check_box_list, 22);
        sparseIntArray.put(R.id.todo_check_box_edit, 23);
        sparseIntArray.put(R.id.ivArrowReminder, 24);
        sparseIntArray.put(R.id.ivArrowRepeat, 25);
        sparseIntArray.put(R.id.navigation_tool, 26);
    }

    public ActivityTodoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 27-element array, slots 0 to 26, using
        // view tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ActivityTodoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots, matching localFieldId 0 to 9 in onFieldChange;
        // each cast must match the view type at that slot of the layout, or a ClassCastException
        // is thrown here.
        super(bindingComponent, root, 10, (TextView) bindings[1], (ImageView) bindings[3], (CustomSwitch) bindings[10], (ImageView) bindings[24], (ImageView) bindings[25], (LinearLayout) bindings[11], (LinearLayout) bindings[20], (COUINavigationView) bindings[26], (ImageView) bindings[2], (TextView) bindings[9], (TouchLinearLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (View) bindings[19], (FrameLayout) bindings[0], (ConstraintLayout) bindings[14], (RoundLinearLayout) bindings[18], (TextView) bindings[4], (ProgressDivider) bindings[17], (COUICheckBox) bindings[23], (FrameLayout) bindings[21], (AppCompatCheckBox) bindings[22], (View) bindings[6], (COUIToolbar) bindings[16], (TextView) bindings[13], (View) bindings[15]);
        // Resets the tag of each bound view to null once mapBindings has located it.
        this.contentTv.setTag(null);
        this.expiredIv.setTag(null);
        this.forceReminderSwitch.setTag(null);
        this.layoutRepeat.setTag(null);
        TextView textView = (TextView) bindings[12];
        this.mboundView12 = textView;
        textView.setTag(null);
        this.remindIv.setTag(null);
        this.reminderContent.setTag(null);
        this.reminderItemsContainer.setTag(null);
        this.reminderLabel.setTag(null);
        this.repeatTv.setTag(null);
        this.rootLayout.setTag(null);
        this.timeTv.setTag(null);
        this.todoStarTag.setTag(null);
        this.tvIntervalHint.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first executeBindings with bit 2048, so every view is filled even before a
        // view model is set; with no model, all reads are null and Booleans unbox to false.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the leftover bits of the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 2048 is in every guard mask in executeBindings, so on its
            // own it forces every section to recompute.
            this.mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or
        // updateStateFlowRegistration in executeBindings; slot 2 is the StateFlow and the rest are
        // LiveData; an unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowLater((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelForceReminder((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelHasNotificationsPermission((StateFlow) object, fieldId);
            case 3:
                return onChangeViewModelContentText((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelRemindText((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelShowDate((MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelTimeText((MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelRepeatText((MutableLiveData) object, fieldId);
            case 8:
                return onChangeViewModelIsStar((MutableLiveData) object, fieldId);
            case 9:
                return onChangeViewModelShowTime((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowLater(MutableLiveData<Boolean> viewModelShowLater, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 1; returning true tells the framework to
        // request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelForceReminder(MutableLiveData<Boolean> viewModelForceReminder, int fieldId) {
        // Same pattern with bit 2, which drives the force-reminder switch's checked state and the
        // remind icon.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasNotificationsPermission(StateFlow<Boolean> viewModelHasNotificationsPermission, int fieldId) {
        // Bit 4 is in the reminder mask 3588, so a permission change recolors the reminder label
        // and content and re-enables or disables the switch.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContentText(MutableLiveData<String> viewModelContentText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRemindText(MutableLiveData<String> viewModelRemindText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowDate(MutableLiveData<Boolean> viewModelShowDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTimeText(MutableLiveData<String> viewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRepeatText(MutableLiveData<String> viewModelRepeatText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsStar(MutableLiveData<Boolean> viewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowTime(MutableLiveData<Boolean> viewModelShowTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 512 is in both the 3584 and 3588 masks, so a showTime change updates the
                // time views and the reminder enablement.
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 25 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (25 != variableId) {
            return false;
        }
        setViewModel((TodoInfoViewModel) variable);
        return true;
    }

    @Override // com.coloros.calendar.databinding.ActivityTodoDetailBinding
    public void setViewModel(@Nullable TodoInfoViewModel viewModel) {
        // The field is assigned before the bit is set, so the rebind requested below reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1024 is in every guard mask, so a new model re-registers all ten observers and
            // refreshes every view.
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change that arrives while the views are being
        // updated sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once; a null model leaves every LiveData null, every Boolean false through
        // safeUnbox and every String null.
        TodoInfoViewModel todoInfoViewModel = this.mViewModel;
        // Declared outside the main block because the permission-granted branch further down falls
        // back to them.
        Boolean showTimeValue = null;
        MutableLiveData<Boolean> showTimeLiveData = null;
        int boundView12TextColor;
        int starTagVisibility;
        String contentText;
        int remindIconVisibility;
        boolean forceReminder;
        boolean hasNotificationsPermission;
        int expiredIconVisibility;
        String remindText;
        int timeVisibility;
        int intervalHintTextColor;
        String timeText;
        boolean showTime;
        int repeatVisibility;
        String repeatText;
        // 4095 covers bits 1 through 2048; bits from 4096 upward in this local copy record which
        // branch each value took.
        if ((dirtyFlags & 4095) != 0) {
            // 3073 = 2048 + 1024 + 1: recompute on full invalidation, a new model or a showLater
            // change.
            long showLaterFlags = dirtyFlags & 3073;
            if (showLaterFlags != 0) {
                LiveData<Boolean> showLaterLiveData;
                if (todoInfoViewModel != null) {
                    showLaterLiveData = todoInfoViewModel.getShowLater();
                } else {
                    showLaterLiveData = null;
                }
                // Points observer slot 0 at the model's current LiveData, so a replaced model
                // stops driving the view and the new one starts; null removes the observer.
                updateLiveDataRegistration(0, showLaterLiveData);
                // A null LiveData or null value becomes false, which hides the expired icon.
                boolean showLater = ViewDataBinding.safeUnbox(showLaterLiveData != null ? showLaterLiveData.getValue() : null);
                if (showLaterFlags != 0) {
                    dirtyFlags |= showLater ? 33554432L : 16777216L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE: the expired icon shows only while
                // showLater is true.
                if (!showLater) {
                    expiredIconVisibility = 8;
                } else {
                    expiredIconVisibility = 0;
                }
            } else {
                expiredIconVisibility = 0;
            }
            // 3074 = 2048 + 1024 + 2; the same Boolean feeds both the switch's checked state and
            // the remind icon's visibility.
            long forceReminderFlags = dirtyFlags & 3074;
            if (forceReminderFlags != 0) {
                LiveData<Boolean> forceReminderLiveData;
                if (todoInfoViewModel != null) {
                    forceReminderLiveData = todoInfoViewModel.getForceReminder();
                } else {
                    forceReminderLiveData = null;
                }
                updateLiveDataRegistration(1, forceReminderLiveData);
                forceReminder = ViewDataBinding.safeUnbox(forceReminderLiveData != null ? forceReminderLiveData.getValue() : null);
                if (forceReminderFlags != 0) {
                    dirtyFlags |= forceReminder ? 8192L : 4096L;
                }
                if (!forceReminder) {
                    remindIconVisibility = 8;
                } else {
                    remindIconVisibility = 0;
                }
            } else {
                forceReminder = false;
                remindIconVisibility = 0;
            }
            // 3588 = 2048 + 1024 + 512 + 4: the permission is also reread when showTime changes,
            // because the reminder enablement combines the two.
            long permissionFlags = dirtyFlags & 3588;
            if (permissionFlags != 0) {
                StateFlow<Boolean> permissionFlow;
                if (todoInfoViewModel != null) {
                    permissionFlow = todoInfoViewModel.getHasNotificationsPermission();
                } else {
                    permissionFlow = null;
                }
                // The StateFlow is observed through the Ktx registration helper instead of
                // updateLiveDataRegistration, in slot 2.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, permissionFlow);
                hasNotificationsPermission = ViewDataBinding.safeUnbox(permissionFlow != null ? permissionFlow.getValue() : null);
                if (permissionFlags != 0) {
                    if (hasNotificationsPermission) {
                        // Bit 524288 marks the permission as granted and triggers the showTime
                        // reread after this block.
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
            } else {
                hasNotificationsPermission = false;
            }
            // 3080 = 2048 + 1024 + 8; the string is passed through as is, and stays null when
            // there is no LiveData.
            if ((dirtyFlags & 3080) != 0) {
                LiveData<String> contentTextLiveData;
                if (todoInfoViewModel != null) {
                    contentTextLiveData = todoInfoViewModel.getContentText();
                } else {
                    contentTextLiveData = null;
                }
                updateLiveDataRegistration(3, contentTextLiveData);
                if (contentTextLiveData != null) {
                    contentText = contentTextLiveData.getValue();
                } else {
                    contentText = null;
                }
            } else {
                contentText = null;
            }
            if ((dirtyFlags & 3088) != 0) {
                LiveData<String> remindTextLiveData;
                if (todoInfoViewModel != null) {
                    remindTextLiveData = todoInfoViewModel.getRemindText();
                } else {
                    remindTextLiveData = null;
                }
                updateLiveDataRegistration(4, remindTextLiveData);
                if (remindTextLiveData != null) {
                    remindText = remindTextLiveData.getValue();
                } else {
                    remindText = null;
                }
            } else {
                remindText = null;
            }
            // 3104 = 2048 + 1024 + 32; showDate drives repeatTv's visibility, which is gone when
            // showDate is false.
            long showDateFlags = dirtyFlags & 3104;
            if (showDateFlags != 0) {
                LiveData<Boolean> showDateLiveData;
                if (todoInfoViewModel != null) {
                    showDateLiveData = todoInfoViewModel.getShowDate();
                } else {
                    showDateLiveData = null;
                }
                updateLiveDataRegistration(5, showDateLiveData);
                boolean showDate = ViewDataBinding.safeUnbox(showDateLiveData != null ? showDateLiveData.getValue() : null);
                if (showDateFlags != 0) {
                    dirtyFlags |= showDate ? 8388608L : 4194304L;
                }
                if (!showDate) {
                    repeatVisibility = 8;
                } else {
                    repeatVisibility = 0;
                }
            } else {
                repeatVisibility = 0;
            }
            // 3136 = 2048 + 1024 + 64, for the time text.
            if ((dirtyFlags & 3136) != 0) {
                LiveData<String> timeTextLiveData;
                if (todoInfoViewModel != null) {
                    timeTextLiveData = todoInfoViewModel.getTimeText();
                } else {
                    timeTextLiveData = null;
                }
                updateLiveDataRegistration(6, timeTextLiveData);
                if (timeTextLiveData != null) {
                    timeText = timeTextLiveData.getValue();
                } else {
                    timeText = null;
                }
            } else {
                timeText = null;
            }
            // 3200 = 2048 + 1024 + 128; the repeat text is later written to two views.
            if ((dirtyFlags & 3200) != 0) {
                LiveData<String> repeatTextLiveData;
                if (todoInfoViewModel != null) {
                    repeatTextLiveData = todoInfoViewModel.getRepeatText();
                } else {
                    repeatTextLiveData = null;
                }
                updateLiveDataRegistration(7, repeatTextLiveData);
                if (repeatTextLiveData != null) {
                    repeatText = repeatTextLiveData.getValue();
                } else {
                    repeatText = null;
                }
            } else {
                repeatText = null;
            }
            // 3328 = 2048 + 1024 + 256.
            long starFlags = dirtyFlags & 3328;
            if (starFlags != 0) {
                LiveData<Boolean> starLiveData;
                if (todoInfoViewModel != null) {
                    starLiveData = todoInfoViewModel.isStar();
                } else {
                    starLiveData = null;
                }
                updateLiveDataRegistration(8, starLiveData);
                boolean star = ViewDataBinding.safeUnbox(starLiveData != null ? starLiveData.getValue() : null);
                if (starFlags != 0) {
                    dirtyFlags |= star ? 131072L : 65536L;
                }
                // 4 is View.INVISIBLE, so a hidden star tag keeps its space in the layout, unlike
                // the GONE cases above.
                if (!star) {
                    starTagVisibility = 4;
                } else {
                    starTagVisibility = 0;
                }
            } else {
                starTagVisibility = 0;
            }
            // 3584 = 2048 + 1024 + 512, with no permission bit; when only the permission changed,
            // this block is skipped.
            long showTimeFlags = dirtyFlags & 3584;
            if (showTimeFlags != 0) {
                if (todoInfoViewModel != null) {
                    showTimeLiveData = todoInfoViewModel.getShowTime();
                } else {
                    showTimeLiveData = null;
                }
                updateLiveDataRegistration(9, showTimeLiveData);
                if (showTimeLiveData != null) {
                    showTimeValue = showTimeLiveData.getValue();
                }
                showTime = ViewDataBinding.safeUnbox(showTimeValue);
                if (showTimeFlags != 0) {
                    if (showTime) {
                        dirtyFlags |= 2149613568L;
                    } else {
                        dirtyFlags |= 1074806784L;
                    }
                }
                // The time text is visible only while showTime is true; when it is false,
                // mboundView12 and tvIntervalHint switch to black_30, and further below the repeat
                // row and reminder container stop taking clicks.
                timeVisibility = showTime ? 0 : 8;
                if (showTime) {
                    boundView12TextColor = getColorFromResource(this.mboundView12, R.color.color_D9000000);
                } else {
                    boundView12TextColor = getColorFromResource(this.mboundView12, R.color.black_30);
                }
                intervalHintTextColor = showTime ? getColorFromResource(this.tvIntervalHint, R.color.color_8A000000)
                        : getColorFromResource(this.tvIntervalHint, R.color.black_30);
            } else {
                // Placeholders only: the 3584 guard further down is false in this case, so none of
                // them reaches a view.
                boundView12TextColor = 0;
                intervalHintTextColor = 0;
                showTime = false;
                showTimeValue = null;
                timeVisibility = 0;
            }
        } else {
            // No bit from 1 to 2048 is set, so every setter guard below is also false and these
            // defaults are never applied.
            timeText = null;
            remindText = null;
            repeatText = null;
            contentText = null;
            showTimeValue = null;
            boundView12TextColor = 0;
            intervalHintTextColor = 0;
            expiredIconVisibility = 0;
            hasNotificationsPermission = false;
            forceReminder = false;
            remindIconVisibility = 0;
            timeVisibility = 0;
            repeatVisibility = 0;
            showTime = false;
            starTagVisibility = 0;
        }
        // The reminder state depends on showTime once the notification permission is granted
        if ((dirtyFlags & 524288) != 0) {
            // Needed when only the permission changed: dirty bits 4 alone give permissionFlags 4
            // but showTimeFlags 0, so showTime was left false above; rereading it here means a
            // granted permission with showTime true still enables the reminder.
            MutableLiveData<Boolean> showTimeData = todoInfoViewModel != null ? todoInfoViewModel.getShowTime() : showTimeLiveData;
            updateLiveDataRegistration(9, showTimeData);
            // Falls back to the value read earlier when no LiveData is available.
            showTime = ViewDataBinding.safeUnbox(showTimeData != null ? showTimeData.getValue() : showTimeValue);
            if ((dirtyFlags & 3584) != 0) {
                if (showTime) {
                    dirtyFlags |= 2149613568L;
                } else {
                    dirtyFlags |= 1074806784L;
                }
            }
        }
        // Same mask as the permission block, because the reminder state needs both the permission
        // and showTime.
        long reminderFlags = dirtyFlags & 3588;
        boolean reminderEnabled;
        int reminderLabelTextColor;
        int reminderContentTextColor;
        if (reminderFlags != 0) {
            // reminderEnabled is permission AND showTime; for example, permission true with
            // showTime false gives false, so the switch is disabled and both reminder texts use
            // black_30.
            if (hasNotificationsPermission) {
                reminderEnabled = showTime;
            } else {
                reminderEnabled = false;
            }
            if (reminderFlags != 0) {
                dirtyFlags |= reminderEnabled ? 671088640L : 335544320L;
            }
            reminderContentTextColor = reminderEnabled ? getColorFromResource(this.reminderContent, R.color.primary_text_color)
                    : getColorFromResource(this.reminderContent, R.color.black_30);
            reminderLabelTextColor = reminderEnabled ? getColorFromResource(this.reminderLabel, R.color.primary_text_color)
                    : getColorFromResource(this.reminderLabel, R.color.black_30);
        } else {
            reminderContentTextColor = 0;
            reminderEnabled = false;
            reminderLabelTextColor = 0;
        }
        // Each setter uses the same mask as the computation of its value, so only freshly computed
        // values are written.
        if ((dirtyFlags & 3080) != 0) {
            this.contentTv.setText(contentText);
        }
        if ((dirtyFlags & 3073) != 0) {
            this.expiredIv.setVisibility(expiredIconVisibility);
        }
        if ((dirtyFlags & 3074) != 0) {
            this.forceReminderSwitch.setChecked(forceReminder);
            this.remindIv.setVisibility(remindIconVisibility);
        }
        if ((dirtyFlags & 3588) != 0) {
            // Enablement follows the reminder mask, separate from the checked state set from
            // forceReminder just above.
            this.forceReminderSwitch.setEnabled(reminderEnabled);
            this.reminderContent.setTextColor(reminderContentTextColor);
            this.reminderLabel.setTextColor(reminderLabelTextColor);
        }
        if ((dirtyFlags & 3584) != 0) {
            // With showTime false, the repeat row and the reminder container ignore taps.
            this.layoutRepeat.setClickable(showTime);
            this.mboundView12.setTextColor(boundView12TextColor);
            this.reminderItemsContainer.setClickable(showTime);
            this.timeTv.setVisibility(timeVisibility);
            this.tvIntervalHint.setTextColor(intervalHintTextColor);
        }
        if ((dirtyFlags & 3088) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, avoiding needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderContent, remindText);
        }
        if ((dirtyFlags & 3200) != 0) {
            // One repeat text fills both repeatTv and tvIntervalHint.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatTv, repeatText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntervalHint, repeatText);
        }
        if ((dirtyFlags & 3104) != 0) {
            this.repeatTv.setVisibility(repeatVisibility);
        }
        if ((dirtyFlags & 3136) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, timeText);
        }
        if ((dirtyFlags & 3328) != 0) {
            this.todoStarTag.setVisibility(starTagVisibility);
        }
    }
}

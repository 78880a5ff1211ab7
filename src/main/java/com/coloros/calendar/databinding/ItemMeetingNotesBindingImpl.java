/*
 * Binds a note item's view model to a card holding a title, body text and a time line, refreshing
 * only the views whose inputs changed. Changes arrive as dirty bits: setViewModel and
 * invalidateAll mark the whole card, while four LiveData observers registered during
 * executeBindings report through onFieldChange, which routes each slot to a handler that sets one
 * bit. executeBindings takes and clears the bits under the lock, reads only the values whose masks
 * match, re-registers the LiveData it read, and then writes the matching views. A caller therefore
 * sets the model or invalidates first, and the scheduled rebind then does the work.
 */
package com.coloros.calendar.databinding;


import command.ClickCommand;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.NotesEntity;


public class ItemMeetingNotesBindingImpl extends ItemMeetingNotesBinding {

    /**
     * No included layouts and no views found by id alone; all four views come from the tags mapped
     * in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1 text appearance, 0x2 time text, 0x4 text max lines, 0x8 title max lines, 0x20 view model, 0x40 all
    private long mDirtyFlags = -1L;

    /**
     * Maps the four tagged views of the inflated layout into an array, then hands it to the
     * private constructor.
     */
    public ItemMeetingNotesBindingImpl(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * In bindings, index 0 is the root LinearLayout, 1 the title, 2 the text and 3 the create-time
     * TextView. The 4 passed to super is the number of LiveData observer slots used by
     * updateLiveDataRegistration. invalidateAll runs last so that the first rebind fills every
     * view.
     */
    private ItemMeetingNotesBindingImpl(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(dataBindingComponent, view, 4, (TextView) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        // The tags used to find these views are cleared once they are mapped; setRootTag then ties
        // the root view to this binding.
        this.createTime.setTag(null);
        this.rootView.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Slot 2 handler. Like the other three handlers, it accepts only fieldId 0, the whole-value
     * change a LiveData reports, and sets its bit under the same lock that executeBindings uses.
     * Returning true tells the caller that a rebind is needed. Bit 0x4 matches only the 0x64 mask,
     * so just text.setMaxLines reruns.
     */
    private boolean onChangeViewModelMIsTextMaxLines(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 change: bit 0x8 matches only the 0x68 test in executeBindings, so just
     * title.setMaxLines reruns.
     */
    private boolean onChangeViewModelMIsTitleMaxLines(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 0 change: bit 0x1 matches only the 0x61 mask, so the text appearance is reread and
     * reapplied.
     */
    private boolean onChangeViewModelMTextAppearance(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 change: bit 0x2 matches only the 0x62 mask, so the create-time text alone is reset.
     */
    private boolean onChangeViewModelTimeText(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int textAppearance;
        String timeText;
        ClickCommand clickCommand;
        String titleText;
        String contentText;
        int textVisibility;
        int titleVisibility;
        int textMaxLines;
        int titleMaxLines;
        // Reading and zeroing the bits in one locked step keeps any change flagged while the views
        // are being written; it stays pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NoteItemViewModel noteItemViewModel = this.mViewModel;
        // 0x6f covers every bit the handlers and setters can set; with none set, no view is
        // touched. For example, after invalidateAll the flags are 0x40, which is in every mask
        // below (0x61, 0x62, 0x60, 0x64, 0x68), so every view is written.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData textAppearanceData;
                if (noteItemViewModel != null) {
                    textAppearanceData = noteItemViewModel.getTextAppearance();
                } else {
                    textAppearanceData = null;
                }
                // Registering in slot 0 on every read moves the observer to the current model's
                // LiveData, or drops it when that is null, so later changes route back through
                // onFieldChange.
                updateLiveDataRegistration(0, textAppearanceData);
                // safeUnbox turns a missing model, LiveData or value into 0.
                textAppearance = ViewDataBinding.safeUnbox(textAppearanceData != null ? (Integer) textAppearanceData.getValue() : null);
            } else {
                textAppearance = 0;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData timeTextData;
                if (noteItemViewModel != null) {
                    timeTextData = noteItemViewModel.getUpdateTime();
                } else {
                    timeTextData = null;
                }
                updateLiveDataRegistration(1, timeTextData);
                if (timeTextData != null) {
                    timeText = (String) timeTextData.getValue();
                } else {
                    timeText = null;
                }
            } else {
                timeText = null;
            }
            // Title, body and click command come from plain getters rather than LiveData. They are
            // reread only when the model itself changed (0x20) or everything was invalidated
            // (0x40).
            long entityFlags = dirtyFlags & 0x60L;
            if (entityFlags != 0) {
                NotesEntity notesEntity;
                if (noteItemViewModel != null) {
                    clickCommand = noteItemViewModel.getClickCommand();
                    notesEntity = noteItemViewModel.getNoteEntity();
                } else {
                    clickCommand = null;
                    notesEntity = null;
                }
                if (notesEntity != null) {
                    contentText = notesEntity.getText();
                    titleText = notesEntity.getTitle();
                } else {
                    titleText = null;
                    contentText = null;
                }
                // TextUtils.isEmpty treats null and an empty string alike, so a missing entity
                // counts as empty for both title and body.
                boolean isTextEmpty = TextUtils.isEmpty(contentText);
                boolean isTitleEmpty = TextUtils.isEmpty(titleText);
                if (entityFlags != 0) {
                    dirtyFlags |= isTextEmpty ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x60L) != 0) {
                    dirtyFlags |= isTitleEmpty ? 256L : 128L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so an empty body or title collapses its
                // TextView instead of leaving a blank line.
                textVisibility = isTextEmpty ? 8 : 0;
                titleVisibility = isTitleEmpty ? 8 : 0;
            } else {
                // These defaults are never applied, because the view writes below reuse the same
                // 0x60 test; the views keep their previous state.
                titleVisibility = 0;
                textVisibility = 0;
                clickCommand = null;
                titleText = null;
                contentText = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData textMaxLinesData;
                if (noteItemViewModel != null) {
                    textMaxLinesData = noteItemViewModel.getTextLayout();
                } else {
                    textMaxLinesData = null;
                }
                // Slot 2 observer for the body's max lines.
                updateLiveDataRegistration(2, textMaxLinesData);
                // A null max-lines value unboxes to 0 and is passed to setMaxLines unchanged.
                textMaxLines = ViewDataBinding.safeUnbox(textMaxLinesData != null ? (Integer) textMaxLinesData.getValue() : null);
            } else {
                textMaxLines = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData titleMaxLinesData;
                if (noteItemViewModel != null) {
                    titleMaxLinesData = noteItemViewModel.getTitleLayout();
                } else {
                    titleMaxLinesData = null;
                }
                // Slot 3 observer for the title's max lines.
                updateLiveDataRegistration(3, titleMaxLinesData);
                titleMaxLines = ViewDataBinding.safeUnbox(titleMaxLinesData != null ? (Integer) titleMaxLinesData.getValue() : null);
            } else {
                titleMaxLines = 0;
            }
        } else {
            // Every view write below is guarded by a mask that lies inside 0x6f, so none of these
            // defaults reach a view.
            titleMaxLines = 0;
            textAppearance = 0;
            textMaxLines = 0;
            titleVisibility = 0;
            textVisibility = 0;
            timeText = null;
            contentText = null;
            titleText = null;
            clickCommand = null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTime, timeText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The root receives the click command through throttleClickWithDelay with false as the
            // last argument; a null command is passed through as is.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.rootView, clickCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, contentText);
            this.text.setVisibility(textVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
            this.title.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.text.setMaxLines(textMaxLines);
        }
        // setTextAppearance(int) exists only from API 23, so on older builds the appearance change
        // is skipped.
        if ((dirtyFlags & 0x61L) != 0 && ViewDataBinding.getBuildSdkInt() >= 23) {
            this.text.setTextAppearance(textAppearance);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.title.setMaxLines(titleMaxLines);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including the initial all-ones value before the
        // constructor's invalidateAll replaces it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x40 alone matches every mask in
            // executeBindings; requestRebind schedules the pass.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls: 0 appearance, 1 time, 2 text max
        // lines, 3 title max lines. Any other id reports no change.
        if (localFieldId == 0) {
            return onChangeViewModelMTextAppearance((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelTimeText((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelMIsTextMaxLines((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeViewModelMIsTitleMaxLines((MutableLiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 24 routes to setView and id 25 to setViewModel; other ids return false so the caller
        // knows this layout has no such variable.
        if (24 == variableId) {
            setView((View) variable);
        } else if (25 != variableId) {
            return false;
        } else {
            setViewModel((NoteItemViewModel) variable);
        }
        return true;
    }

    @Override
    public void setView(@Nullable View view) {
        // Only stores the view; it sets no dirty bit, so this call triggers no rebind.
        this.mView = view;
    }

    @Override
    public void setViewModel(@Nullable NoteItemViewModel noteItemViewModel) {
        // Bit 0x20 is in every mask, so the next executeBindings rereads all values from the new
        // model and re-registers all four observers. notifyPropertyChanged uses the same id 25
        // that setVariable accepts.
        this.mViewModel = noteItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}

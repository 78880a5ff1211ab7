/*
 * Binds one related-note list item to a NoteItemViewModel: a card root, a title, a body text and a
 * time label take their text, visibility, line limits, text appearance and click handlers from the
 * model. Four LiveData values of the model sit in local slots 0 to 3. A change in any of them
 * reaches onFieldChange, which sets one bit in mDirtyFlags and lets the base class schedule a
 * rebind. setViewModel sets bit 0x20 and invalidateAll sets bit 0x40, and every mask in
 * executeBindings includes both. executeBindings takes and clears the flags, then updates only the
 * views whose mask overlaps them.
 */
package com.coloros.calendar.databinding;


import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.NotesEntity;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import command.ClickCommand;

public class ItemRelatedMeetingNotesBindingImpl extends ItemRelatedMeetingNotesBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no bound expression get fixed slots 4 and 5, after the tagged
     * views in slots 0 to 3; the super call reads the detail layout and checkbox from these slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_detail, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
    }
    /**
     * The root view from slot 0, kept as a field because the click and long-click commands attach
     * to it.
     */
    @NonNull
    private final COUICardListSelectedItemLayout rootLayout;
    /**
     * Bits 0x1 to 0x8 mark the four LiveData slots, 0x20 a replaced model and 0x40 a full rebind.
     * The initial all-ones value is narrowed to 0x40 by the constructor's invalidateAll, and every
     * access to the field is made under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public ItemRelatedMeetingNotesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indices 0 to 3 hold views found through their binding tags, and 4 and 5 hold
        // views found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRelatedMeetingNotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields, matching slots 0 to 3 in onFieldChange. The
        // views pass in the parent's order: checkbox slot 5, time label slot 3, detail layout slot
        // 4, body text slot 2, title slot 1.
        super(bindingComponent, root, 4
            , (com.garberex.appcompat.checkbox.COUICheckBox) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were needed only to locate the views in mapBindings; the views are now held in
        // fields.
        this.createTime.setTag(null);
        this.rootLayout = (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings fills every view, even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits. Nothing is lost, because 0x40 lies in
                // every mask, so every block runs anyway.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the same id that setViewModel notifies. Any other id returns false,
        // telling the caller this layout has no such variable.
        if (24 == variableId) {
            setView((android.view.View) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Stores the reference only: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read mView.
        this.mView = View;
    }
    @Override
    public void setViewModel(@Nullable com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel ViewModel) {
        // Bit 0x20 lies in every mask, so a new model recomputes every view and re-registers all
        // four LiveData slots against that model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration: 0
        // text appearance, 1 time text, 2 text line limit, 3 title line limit. An unknown slot
        // returns false, and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMTextAppearance((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMIsTextMaxLines((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMIsTitleMaxLines((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMTextAppearance(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextAppearance, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Returning true lets the base class schedule a
        // rebind, and bit 0x1 later selects the 0x61 block that refreshes the body text
        // appearance.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimeText, int fieldId) {
        // Bit 0x2 selects the 0x62 block, which refreshes only the time label.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMIsTextMaxLines(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextMaxLines, int fieldId) {
        // Bit 0x4 selects the 0x64 block, which sets only the body text line limit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMIsTitleMaxLines(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleMaxLines, int fieldId) {
        // Bit 0x8 selects the 0x68 block, which sets only the title line limit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while binding
        // runs sets fresh bits and causes another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The unboxed ints start at 0 and stay 0 when the model or its LiveData is null; safeUnbox
        // also yields 0 for a null value.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextAppearanceGetValue = 0;
        NoteItemViewModel viewModelText = mViewModel;
        MutableLiveData<Integer> viewModelTextAppearance = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextMaxLinesGetValue = 0;
        MutableLiveData<Integer> viewModelTextMaxLines = null;
        String viewModelTimeTextGetValue = null;
        MutableLiveData<String> viewModelTimeText = null;
        MutableLiveData<Integer> viewModelTitleMaxLines = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleMaxLinesGetValue = 0;
        ClickCommand viewModelLongClickCommand = null;
        ClickCommand viewModelClickCommand = null;
        NotesEntity viewModelNoteEntity = null;
        String viewModelNoteEntityText = null;
        String viewModelNoteEntityTitle = null;
        boolean textUtilsIsEmptyViewModelNoteEntityText = false;
        boolean textUtilsIsEmptyViewModelNoteEntityTitle = false;
        int viewModelNoteEntityTextVisibility = 0;
        int viewModelNoteEntityTitleVisibility = 0;

        // The model is read only when one of the bits this class sets is pending.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Each block re-reads one LiveData and re-registers its slot, so the observer follows
            // the current model; with a null model null is registered in place of the old
            // LiveData.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModelText != null) {
                        // read viewModel.mTextAppearance
                        viewModelTextAppearance = viewModelText.getTextAppearance();
                    }
                    updateLiveDataRegistration(0, viewModelTextAppearance);


                    if (viewModelTextAppearance != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mTextAppearance.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTextAppearanceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextAppearance.getValue());
                    }
            }
            // Example: a new time text sets only 0x2. The expression 0x2 & 0x62 is nonzero, while
            // 0x61, 0x64, 0x68 and 0x60 each give zero, so only the time LiveData is re-read and
            // only createTime is re-set.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModelText != null) {
                        // read viewModel.timeText
                        viewModelTimeText = viewModelText.getUpdateTime();
                    }
                    updateLiveDataRegistration(1, viewModelTimeText);


                    if (viewModelTimeText != null) {
                        // read viewModel.timeText.getValue()
                        viewModelTimeTextGetValue = viewModelTimeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModelText != null) {
                        // read viewModel.mIsTextMaxLines
                        viewModelTextMaxLines = viewModelText.getTextLayout();
                    }
                    updateLiveDataRegistration(2, viewModelTextMaxLines);


                    if (viewModelTextMaxLines != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsTextMaxLines.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTextMaxLinesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextMaxLines.getValue());
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModelText != null) {
                        // read viewModel.mIsTitleMaxLines
                        viewModelTitleMaxLines = viewModelText.getTitleLayout();
                    }
                    updateLiveDataRegistration(3, viewModelTitleMaxLines);


                    if (viewModelTitleMaxLines != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsTitleMaxLines.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTitleMaxLinesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleMaxLines.getValue());
                    }
            }
            // The commands and the note entity are not LiveData, so they are re-read only when bit
            // 0x20 or 0x40 is pending.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModelText != null) {
                        // read viewModel.longClickCommand
                        viewModelLongClickCommand = viewModelText.getLongClickCommand();
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModelText.getClickCommand();
                        // read viewModel.notesEntity
                        viewModelNoteEntity = viewModelText.getNoteEntity();
                    }


                    // A null entity leaves text and title null. TextUtils.isEmpty treats null as
                    // empty, so both views become GONE.
                    if (viewModelNoteEntity != null) {
                        // read viewModel.notesEntity.text
                        viewModelNoteEntityText = viewModelNoteEntity.getText();
                        // read viewModel.notesEntity.title
                        viewModelNoteEntityTitle = viewModelNoteEntity.getTitle();
                    }


                    // read TextUtils.isEmpty(viewModel.notesEntity.text)
                    textUtilsIsEmptyViewModelNoteEntityText = TextUtils.isEmpty(viewModelNoteEntityText);
                    // read TextUtils.isEmpty(viewModel.notesEntity.title)
                    textUtilsIsEmptyViewModelNoteEntityTitle = TextUtils.isEmpty(viewModelNoteEntityTitle);
                // Bits 0x80 to 0x400 record which branch of each emptiness test was taken. None of
                // the later masks test them, so they do not change which views update.
                if((dirtyFlags & 0x60L) != 0) {
                    if(textUtilsIsEmptyViewModelNoteEntityText) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(textUtilsIsEmptyViewModelNoteEntityTitle) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.notesEntity.text) ? View.GONE : View.VISIBLE
                    viewModelNoteEntityTextVisibility = (textUtilsIsEmptyViewModelNoteEntityText) ? View.GONE : View.VISIBLE;
                    // read TextUtils.isEmpty(viewModel.notesEntity.title) ? View.GONE : View.VISIBLE
                    viewModelNoteEntityTitleVisibility = (textUtilsIsEmptyViewModelNoteEntityTitle) ? View.GONE : View.VISIBLE;
            }
        }
        // With a null model or a null value, null is passed to setText.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTime, viewModelTimeTextGetValue);
        }
        // The commands attach to the whole card root. The texts and their visibilities are set
        // together, so a label is always hidden or shown to match the text it was just given.
        if ((dirtyFlags & 0x60L) != 0) {

            clickbinding.ViewBindingAdapter.onLongClickCommand(this.rootLayout, viewModelLongClickCommand);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.rootLayout, viewModelClickCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelNoteEntityText);
            this.text.setVisibility(viewModelNoteEntityTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelNoteEntityTitle);
            this.title.setVisibility(viewModelNoteEntityTitleVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The value comes from slot 2 and is 0 when the model or the value is null.
            this.text.setMaxLines(androidxDatabindingViewDataBindingSafeUnboxViewModelTextMaxLinesGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // TextView.setTextAppearance(int) needs API 23

            if (getBuildSdkInt() >= 23) {

                // The style resource comes from slot 0; below API 23 the appearance is left as it
                // was.
                this.text.setTextAppearance(androidxDatabindingViewDataBindingSafeUnboxViewModelTextAppearanceGetValue);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The value comes from slot 3 and is 0 when the model or the value is null.
            this.title.setMaxLines(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleMaxLinesGetValue);
        }
    }

}

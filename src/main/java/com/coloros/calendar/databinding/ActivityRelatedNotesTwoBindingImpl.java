/*
 * Keeps the toolbar title and the notes list in step with a RelatedNotesViewModel and an adapter.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers observers on the
 * view model's title and list LiveData, and updates only the views whose bits are set. The list's
 * layout manager is installed only on a full invalidation.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.layout.LayoutManagers;
import app.livedata.ItemListLiveData;

import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel;
import com.coloros.calendar.app.event.eventinfo.viewmodel.RelatedNotesViewModel;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUIDividerAppBarLayout;
import com.oplus.calendar.R;


import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityRelatedNotesTwoBindingImpl extends ActivityRelatedNotesTwoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 of the six-entry bindings array are filled by looking up these ids, and the
     * constructor casts each slot to its view type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.v_space, 4);
        sViewsWithIds.put(R.id.edit_bottom_menu, 5);
    }

    public ActivityRelatedNotesTwoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six is the number of view slots mapped from root, matching the indices 0 to 5 cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRelatedNotesTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the title LiveData at id 0 and the notes list LiveData at id
        // 1, the same ids onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (COUIDividerAppBarLayout) bindings[3]
            , (COUINavigationView) bindings[5]
            , (COUIRecyclerView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (COUIToolbar) bindings[1]
            , (View) bindings[4]
            );
        // Clears the tags on the bound views once mapping has used them; setRootTag then ties this
        // binding to its root view.
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings installs the layout manager and
        // reads both variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask tested in executeBindings (0x1f, 0x19,
                // 0x1e, 0x10) contains it, so a full invalidation refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 25 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false to say the variable was not taken.
        if (3 == variableId) {
            setAdapter((MeetingNotesListAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((RelatedNotesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(MeetingNotesListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 falls only in the 0x1e mask, so a new adapter rebuilds the list binding
            // without touching the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(RelatedNotesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1e, so swapping the view model rereads its title and
            // its list and moves both LiveData observers to the new instance.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMObservableNotesList((ItemListLiveData<NoteItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMTitle(MutableLiveData<String> ViewModelMTitle, int fieldId) {
        // Field id 0 is the change of the LiveData value itself; only then is the title bit set
        // and true returned to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMObservableNotesList(ItemListLiveData<NoteItemViewModel> ViewModelMObservableNotesList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change arriving while bindings run
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeetingNotesListAdapter adapter = mAdapter;
        RelatedNotesViewModel viewModel = mViewModel;
        java.lang.String viewModelMTitleGet = null;
        ItemBinding viewModelMItemBinding = null;
        List viewModelMObservableNotesListValue = null;
        MutableLiveData<String> viewModelMTitle = null;
        ItemListLiveData viewModelMObservableNotesList = null;

        // Example: a title update leaves only 0x1; 0x1 & 0x19 is nonzero so the title is reread
        // and the toolbar updated, while 0x1 & 0x1e is zero so the list is left alone.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTitle
                        viewModelMTitle = viewModel.getMTitle();
                    }
                    // Called even when viewModelMTitle is null, so the observer on a previous view
                    // model's title is dropped.
                    updateLiveDataRegistration(0, viewModelMTitle);


                    if (viewModelMTitle != null) {
                        // read viewModel.mTitle.getValue()
                        viewModelMTitleGet = viewModelMTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mObservableNotesList
                        viewModelMObservableNotesList = viewModel.getMObservableNotesList();
                        // read viewModel.mItemBinding
                        viewModelMItemBinding = viewModel.getMItemBinding();
                    }
                    // Same for slot 1; with no view model the list value and item binding stay
                    // null and are passed on as null.
                    updateLiveDataRegistration(1, viewModelMObservableNotesList);


                    if (viewModelMObservableNotesList != null) {
                        // read viewModel.mObservableNotesList.getValue()
                        viewModelMObservableNotesListValue = (List) viewModelMObservableNotesList.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only under bit 0x10, that is at construction or after invalidateAll, not on
            // later data changes.
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.recyclerView, app.layout.LayoutManagers.verticalCreator());
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Passes the view model's item binding, the current list snapshot and the adapter
            // together; the two trailing nulls leave the remaining optional arguments unset.
            recyclerbinding.RecyclerViewBindingAdapter.setAdapter(this.recyclerView, viewModelMItemBinding, viewModelMObservableNotesListValue, adapter, null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.toolbar.setTitle(viewModelMTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mTitle
        flag 1 (0x2L): viewModel.mObservableNotesList
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

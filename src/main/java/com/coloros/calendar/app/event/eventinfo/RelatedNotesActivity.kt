/*
 * Shows the notes linked to a calendar event and lets the user enter a selection mode to pick and
 * delete them. The view model holds the selection-mode flag, the selected ids and the title as
 * live data. The adapter reports selection changes, syncSelectedNotes copies them into the view
 * model, and observers of that state rebuild the toolbar, bottom menu and title. A content
 * observer, registered on resume only when a note exists for the event's description and the notes
 * package is installed, reloads the list on change. RESULT_OK is set when notes change, when
 * deletion happened, or when the all-selected flag turns true.
 */
package com.coloros.calendar.app.event.eventinfo

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter
import com.coloros.calendar.app.event.eventinfo.viewmodel.RelatedNotesViewModel
import com.coloros.calendar.databinding.ActivityRelatedNotesTwoBinding
import com.coloros.calendar.foundation.utillib.extension.applyBottomPadding
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.google.android.material.navigation.NavigationBarView
import com.oplus.calendar.R
import log.Logger2
import org.koin.core.component.inject
import app.packages.PackageUtils

class RelatedNotesActivity : OBaseActivity<ActivityRelatedNotesTwoBinding, RelatedNotesViewModel>(),
    NavigationBarView.OnItemSelectedListener {
    /**
     * Makes registerNotesObserver add the observer at most once; onDestroy unregisters only when
     * this is set.
     */
    private var isContentObserverRegistered: Boolean = false
    /**
     * Bound lazily from the binding in updateBottomMenu, where this activity also becomes its item
     * listener.
     */
    private var editBottomMenu: COUINavigationView? = null
    /**
     * Created in registorUIChangeLiveDataCallBack; isAllSelected, syncSelectedNotes and the menu
     * handlers need it to exist first.
     */
    lateinit var notesListAdapter: MeetingNotesListAdapter

    /**
     * Posts to the main looper so onChange can touch the view model and the result directly;
     * returning true from deliverSelfNotifications also delivers changes this app triggered
     * itself.
     */
    private val notesObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun deliverSelfNotifications(): Boolean {
            return true;
        }
        override fun onChange(selfChange: Boolean) {
            Logger2.log("RelatedNotesViewModel", "notes change selfChange=$selfChange")
            // Reloads the related notes and marks the result so the caller refreshes.
            viewModel.relationNotes()
            setResult(RESULT_OK)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_related_notes_two
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // setupActionBar runs first so the toolbar is the support action bar before the view model
        // loads data from the launching intent.
        viewModel.initData(intent)
    }

    fun setupActionBar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Items are configured through mToolbar, not the passed menu; returning true keeps the
        // menu shown.
        updateToolbarMenu()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isContentObserverRegistered){
            contentResolver.unregisterContentObserver(notesObserver)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.delete -> {
                // Passes the adapter's current selection and whether it covers every row.
                viewModel.deleteRelatedNotes(
                    notesListAdapter.getSelectedList(),
                    isAllSelected()
                )
                true
            }
            else -> false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // In selection mode, home acts as cancel and only leaves the mode; otherwise it closes
            // the screen, reporting RESULT_OK if a delete happened.
            if (isSelectionMode()) {
                viewModel.noteSelectionMode.value = false
            } else {
                if (viewModel.isDelete) {
                    setResult(RESULT_OK)
                }
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; registerNotesObserver returns early once registered and retries
        // on later resumes if its conditions failed before.
        registerNotesObserver()
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        // The adapter must exist before the observers below fire because they call into it; the
        // first sync publishes the adapter's starting selection.
        notesListAdapter = MeetingNotesListAdapter()
        binding.adapter = notesListAdapter
        syncSelectedNotes()

        notesListAdapter.setSelectionListener(object : MeetingNotesListAdapter.SelectionListener {
            override fun onSelectionChanged() {
                syncSelectedNotes()
            }
        })

        viewModel.mIsAllNoteSelected.observe(this) { isAllSelected ->
            if (isAllSelected) {
                setResult(RESULT_OK)
                finish()
            }
        }
        viewModel.noteSelectionMode.observe(this) { isSelectionMode ->
            updateToolbarMenu()
            updateBottomMenu()
            if (isSelectionMode) notesListAdapter.enterSelectionMode() else notesListAdapter.exitSelectionMode()
        }
        viewModel.mSelectedNotes.observe(this) { notes ->
            updateSelectionTitle(notes.size)
            updateBottomMenu()
        }
        viewModel.mNoteLongClick.observe(this) { entity ->
            if (viewModel.noteSelectionMode.value == true) {
                return@observe
            }
            viewModel.noteSelectionMode.value = true
            notesListAdapter.updateSelection(entity!!)
        }
    }

    fun configureToolbar(showCenterTitle: Boolean, showBack: Boolean, isSelectionMode: Boolean) {
        val toolbar = mToolbar
        // The menu is cleared and re-inflated on every call, so visibility and listeners set in
        // updateToolbarMenu must be reapplied each time.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.related_notes_action_menu)
        viewModel.mTitle.value =
            if (isSelectionMode) getString(R.string.choose_item) else getString(R.string.notes_title)
        toolbar.setIsTitleCenterStyle(showCenterTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
        // Selection mode swaps the back arrow for a cancel icon.
        supportActionBar?.setHomeAsUpIndicator(
            if(isSelectionMode) R.drawable.coui_menu_ic_cancel
            else R.drawable.coui_back_arrow
        )
    }


    private fun updateToolbarMenu() {
        val isSelectionMode = isSelectionMode()
        configureToolbar(
            showCenterTitle = false, showBack = true, isSelectionMode = isSelectionMode
        )
        mToolbar?.menu?.apply {
            // Nothing was inflated, so there are no items to configure.
            if (size() == 0) return

            val selectAllItem = findItem(R.id.select_all)
            val editItem = findItem(R.id.edit)
            // The select-all item shows a checkbox and is visible only in selection mode; edit is
            // visible only outside it.
            selectAllItem.setActionView(R.layout.toolbar_menu_item_checkbox)
            selectAllItem.isVisible = isSelectionMode
            editItem.isVisible = !isSelectionMode

            mToolbar?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.edit) {
                    // Edit enters selection mode, returning false when already in it; other items
                    // stay unhandled.
                    if (viewModel.noteSelectionMode.value == true) return@setOnMenuItemClickListener false
                    viewModel.noteSelectionMode.value = true
                    return@setOnMenuItemClickListener true
                }
                false
            }

            selectAllItem.actionView?.findViewById<View>(R.id.checkbox).let { checkBox ->
                (checkBox as? COUICheckBox)?.setOnClickListener {
                    // Toggles: selects every row unless all are already selected, in which case it
                    // clears; the adapter's selection listener then syncs the view model.
                    if (!isAllSelected()) {
                        notesListAdapter.selectAll()
                    } else {
                        notesListAdapter.clearSelection()
                    }
                }
            }
        }
    }

    fun updateBottomMenu() {
        if (editBottomMenu == null) {
            editBottomMenu = binding?.editBottomMenu
            editBottomMenu?.setOnItemSelectedListener(this)
        }
        if (isSelectionMode()) {
            editBottomMenu?.visibility = View.VISIBLE
            //更新删除注释是否可点击
            val deleteItem = editBottomMenu?.menu?.findItem(R.id.delete)
            // Delete is enabled only with at least one selected note; a null set counts as empty.
            deleteItem?.apply { isEnabled = viewModel.mSelectedNotes.value?.isNotEmpty() ?: false }
            // On API 30 and above the bottom padding colours follow the mode: white while the
            // bottom menu is visible, the background colour otherwise.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                applyNavigationBarPadding(
                    resources.getColor(
                        R.color.white
                    ), true, mRootView
                )
                applyBottomPadding(
                    resources.getColor(
                        R.color.white
                    ), true, mRootView
                )
            }
        } else {
            editBottomMenu?.visibility = View.GONE
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                applyNavigationBarPadding(
                    resources.getColor(
                        R.color.color_background
                    ), false, mRootView
                )
                applyBottomPadding(
                    resources.getColor(
                        R.color.color_background
                    ), false, mRootView
                )
            }
        }
    }

    /**
     * Outside selection mode nothing changes. With zero selected, the title reads choose item;
     * otherwise the count is formatted in, so three selected gives option_nums with 3. The
     * select-all checkbox is then refreshed.
     */
    fun updateSelectionTitle(selectedCount: Int) {
        if (isSelectionMode()) {
            if (selectedCount == 0) {
                viewModel.mTitle.value = getString(R.string.choose_item)
            } else {
                viewModel.mTitle.value =
                    getString(R.string.option_nums, selectedCount)
            }

            updateSelectAllCheckbox()
        }
    }


    fun isSelectionMode(): Boolean = viewModel.noteSelectionMode.value ?: false

    /**
     * Compares the selected count with the adapter's item count, so an empty list also counts as
     * all selected.
     */
    fun isAllSelected(): Boolean =
        notesListAdapter.getSelectedNotes().size == notesListAdapter.itemCount

    fun updateSelectAllCheckbox() {
        // Reads the toolbar through the binding and returns silently when the menu is empty or has
        // no select-all item.
        binding?.toolbar?.menu?.apply {
            if (size() == 0) return
            val selectAllItem = findItem(R.id.select_all) ?: return
            val allSelected = isAllSelected()
            selectAllItem.actionView?.findViewById<View>(R.id.checkbox).let { checkBox ->
                // 2: fully checked, 0: unchecked
                (checkBox as? COUICheckBox)?.apply { state = if (allSelected) 2 else 0 }
            }
        }
    }

    fun syncSelectedNotes() {
        // Copies the adapter's ids into a new set, so the view model holds its own collection.
        viewModel.mSelectedNotes.value =
            notesListAdapter.getSelectedIds().toMutableSet()
    }

    fun registerNotesObserver() {
        if (isContentObserverRegistered) {
            Logger2.log("RelatedNotesViewModel", "mIsContentObserverRegistered is true, no need to register!")
            return
        }
        // Injection failures are only logged; the observer is then not registered
        val noteBridge = runCatching {
            KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<CalendarNoteBridge>())
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        val noteExist = noteBridge?.isNoteExists(
            viewModel?.mEventInstance?.event?.description
        ) ?: false
        // Registers only when both checks pass; otherwise the flag stays false and the next resume
        // tries again.
        if (PackageUtils.isPackageInstalled(this, "com.coloros.note") && noteExist) {
            contentResolver.registerContentObserver(
                Uri.parse(CommonUtils.getNoteChangeUri()),
                false, notesObserver
            )
            isContentObserverRegistered = true
        }
    }

    override fun finish() {
        // Reports RESULT_OK after a deletion on every path that goes through finish.
        if (viewModel.isDelete) {
            setResult(RESULT_OK)
        }
        super.finish()
    }
}

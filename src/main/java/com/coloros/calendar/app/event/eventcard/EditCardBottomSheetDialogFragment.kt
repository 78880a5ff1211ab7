/*
 * Hosts a bottom-sheet panel whose main page is an edit-card fragment, and swaps in a
 * date-selection or event-creation panel when an activity-scoped view model emits on its flows.
 * The flows are collected from onAttach on lifecycleScope, and each handler either replaces the
 * current panel or returns to the first one. Child fragments are looked up in childFragmentManager
 * before new ones are made, so instances restored after recreation are reused. Dismissing the
 * dialog finishes the host activity.
 */
package com.coloros.calendar.app.event.eventcard

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.calendar.event.CreateDateEventFragment
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.garberex.appcompat.panel.COUINavigationBarUtil
import com.oplus.calendar.R
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import panel.CreateCalendarPanelFragment

class EditCardBottomSheetDialogFragment : CreateCalendarPanelFragment() {
    /**
     * Scoped to the host activity, so any caller asking the activity's provider for this class
     * shares the instance; the !! throws if the factory lookup returns null.
     */
    val activityVieModel by lazy {
        val factory = ViewModelFactory.getInstance(
            OPlusCalendarApplication.getApplicationInstance()
        )
        ViewModelProvider(requireActivity(), factory!!)[EventCardTrayViewModel::class.java]
    }

    private var createDateEventFragment: CreateDateEventFragment? = null
    private var cardSelectDateFragment: CardSelectDateFragment? = null

    /**
     * Lazy, and reuses the first EditCardFragment already in the child manager (as after
     * recreation) before building a new one, so it never duplicates a restored instance.
     */
    private val editCardFragment by lazy {
        childFragmentManager.fragments.filterIsInstance<EditCardFragment>()
            .find { true }
            ?: EditCardFragment()
    }

    private fun findOrCreateCreateDateEventFragment(): CreateDateEventFragment {
        return childFragmentManager.fragments.filterIsInstance<CreateDateEventFragment>()
            .find { true }
            ?: CreateDateEventFragment()
    }

    /**
     * Relinks the nullable references to restored children; editCardFragment needs no relinking
     * because its lazy lookup searches the manager itself.
     */
    private fun restoreChildFragments() {
        childFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is CardSelectDateFragment -> cardSelectDateFragment = fragment
                is CreateDateEventFragment -> createDateEventFragment = fragment
            }
        }
    }

    private fun findOrCreateCardSelectDateFragment(): CardSelectDateFragment {
        return childFragmentManager.fragments.filterIsInstance<CardSelectDateFragment>()
            .find { true }
            ?: CardSelectDateFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each emission records the chosen select-date fragment in the field before showing it, so
        // later back handling can remove it.
        activityVieModel.replaceSelectDate.onEach {
            findOrCreateCardSelectDateFragment().apply {
                cardSelectDateFragment = this
            }.also {
                replacePanelFragment(cardSelectDateFragment)
            }
        }.launchIn(lifecycleScope)
        activityVieModel.backSelectDateToEditCard.onEach {
            backToFirstPanel()
        }.launchIn(lifecycleScope)
        activityVieModel.replaceCreateEvent.onEach {
            findOrCreateCreateDateEventFragment().apply {
                createDateEventFragment = this
            }.also {
                replacePanelFragment(it)
            }
        }.launchIn(lifecycleScope)
        activityVieModel.backCreateDateToEditCard.onEach {
            // With no create-event fragment on record there is nothing to hide, so the emission is
            // ignored.
            val create = createDateEventFragment ?: return@onEach
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.coui_close_slide_enter,
                    R.anim.coui_close_slide_exit
                ).show(editCardFragment)
                .hide(create).commit()
            // The cleanup runs 500 ms after the show/hide commit; if the view is null nothing is
            // posted, and the isAdded check skips it when the fragment has already gone.
            view?.postDelayed({
                if (create.isAdded) {
                    editCardFragment.onHide(false)
                    dialog?.setOnKeyListener(editCardFragment.dialogOnKeyListener)
                    create.onAbandon(false)
                    // When a select-date fragment is on record it is removed in the same
                    // transaction, so both pushed panels leave together.
                    if (cardSelectDateFragment == null) {
                        childFragmentManager.beginTransaction().remove(create).commit()
                    } else {
                        val selectDate = cardSelectDateFragment
                        if (selectDate != null) {
                            childFragmentManager.beginTransaction().remove(create)
                                .remove(selectDate).commit()
                        }
                    }
                }
            }, 500)
        }.launchIn(lifecycleScope)
        activityVieModel.backCreateDateToSelectDate.onEach {
            backToFirstPanel()
        }.launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the edit card becomes the main panel; on restore the framework brings
        // the children back, so only the references are relinked.
        if (savedInstanceState == null) {
            setMainPanelFragment(editCardFragment)
        } else {
            restoreChildFragments()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches never cancel the sheet, and any dismissal ends the host activity.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { activity?.finish() }
        // Only under gesture navigation: the callback dismisses the edit card when it is visible,
        // otherwise returns to the first panel.
        if (COUINavigationBarUtil.isGestureNavigation(dialog.context)) {
            val activityCallback = ActivityFinishCallback {
                val currentFragment = childFragmentManager.fragments.find {
                    it is EditCardFragment && it.isVisible
                }
                if (currentFragment != null) {
                    editCardFragment.dismissCarFragment()
                } else {
                    backToFirstPanel()
                }
            }
            ActivityFinishManager.getInstance().register(dialog, activityCallback)
        }
        return dialog
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on to the edit card after the base handling.
        editCardFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object
}

/*
 * Placeholder screen that drives the privacy-statement flow for the to-do list. It inflates a
 * fixed layout, picks which policy dialog to show from the continue state, and registers a
 * listener for acceptance. On every resume it re-checks the policy helper and either moves on to
 * the list or tells the host activity that permission is still missing. Acceptance and a passing
 * resume check both end in doAfterGranted, which initializes the SLP ability, posts the list
 * replacement and reports true to the activity.
 */
package com.oplus.calendar.scenecard.todo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.oplus.calendar.scenecard.todo.TodoListActivity
import com.oplus.calendar.scenecard.todo.ui.controller.TodoFragmentsManager
import log.Logger2
import policy.PolicyResultListener
import res.LayoutIds
import syvator.ContinueManager

class TodoNoPermissionFragment : BaseTodoFragment() {


    companion object {
        fun create(): TodoNoPermissionFragment {
            return TodoNoPermissionFragment()
        }
    }

    override fun getFragmentName(): String {
        return "TodoNoPermissionFragment"
    }

    private val todoListActivity by lazy {
        activity as? TodoListActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_no_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    override fun onResume() {
        super.onResume()
        checkPermissionOnResume()
    }

    private fun checkPermissionOnResume() {
        val currentActivity = activity ?: return
        // Only an explicit false from isStatementShown counts as granted. A true result, or a
        // missing helper, reports false to the activity instead.
        if (todoListActivity?.getPrivacyPolicyHelper()?.isStatementShown() == false) {
            //已授权
            doAfterGranted()
        } else {
            (currentActivity as? TodoListActivity)?.onPermissionChanged(false)
        }
    }

    private fun initFragment() {
        val currentContext = activity as? TodoListActivity ?: return
        currentContext.getPrivacyPolicyHelper()?.apply {
            // States 1, 2 and 3 each choose one dialog. Any other value is first reset to 1, so
            // the flow restarts at the mini app statement.
            when (ContinueManager.getContinueState().state) {
                1 -> {
                    showMiniAppStatement(currentContext)
                }

                2 -> {
                    showBasicSkillsDialog(currentContext)
                }

                3 -> {
                    showBasicSkillsTwoDialog(currentContext)
                }

                else -> {
                    ContinueManager.getContinueState().setStateValue(1)
                    showMiniAppStatement(currentContext)
                }
            }
            // The listener is registered after the dialog is shown. Only acceptance triggers an
            // action.
            setCallback(object : PolicyResultListener {
                override fun onAccept() {
                    doAfterGranted()
                }

                override fun onRefuse() {
                }
            })
        }
        Logger2.info(getFragmentName(), "initFragment checkUserPrivacyPolicy")
    }


    private fun doAfterGranted() {
        // The SLP ability is initialized with the current activity before the list replacement is
        // posted and before the activity is told that permission is granted.
        activity?.let { currentActivity ->
            KoinInjectorHolder.injectFactory<SlpAbility>()?.init(currentActivity)
        }
        TodoFragmentsManager.postReplaceTodoList()
        (activity as? TodoListActivity)?.onPermissionChanged(true)
    }


}

package com.oplus.calendar.scenecard.todo.ui.controller

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.oplus.calendar.scenecard.todo.ui.fragment.TodoCreateFragment
import com.oplus.calendar.scenecard.todo.ui.fragment.TodoNoPermissionFragment
import com.oplus.calendar.scenecard.todo.ui.main.TodoListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.ResourceIds
import syvator.ContinueManager

object TodoFragmentsManager {

    /**
     * The only reference to the host, kept until clearActivity is called.
     */
    private var activity: AppCompatActivity? = null

    /**
     * The lock covers only the hand-off; work launched from another thread runs later, outside it.
     */
    @Synchronized
    fun postShowTodoList() {
        runInMainThread {
            showTodoList()
        }
    }

    fun postShowNoPermission() {
        runInMainThread {
            showNoPermission()
        }
    }

    fun postPopCreate() {
        runInMainThread {
            popCreateFragment()
        }
    }

    private fun showTodoList() {
        val todoFragment = TodoListFragment.newInstance()
        activity?.supportFragmentManager?.run {
            val transaction = beginTransaction()
            // Adds on top of the current fragment instead of replacing it, so going back returns
            // to what was shown before.
            transaction.addToBackStack(todoFragment.getFragmentTag())
            transaction.add(ResourceIds.container, todoFragment, todoFragment.getFragmentTag())
            transaction.commit()
        }

    }

    private fun showNoPermission() {
        val noPermissionFragment = TodoNoPermissionFragment.create()
        activity?.supportFragmentManager?.run {
            val transaction = beginTransaction()
            transaction.addToBackStack(noPermissionFragment.getFragmentTag())
            transaction.add(ResourceIds.container, noPermissionFragment, noPermissionFragment.getFragmentTag())
            transaction.commit()
        }
    }

    private fun popCreateFragment() {
        activity?.supportFragmentManager?.run {
            // Popping after the state is saved would throw, so the pop is skipped then.
            if (!isStateSaved) {
                val entry = getBackStackEntryAt(backStackEntryCount - 1)
                // Only the top entry is checked; POP_BACK_STACK_INCLUSIVE removes that entry
                // itself along with anything above it.
                if (entry.name?.contains("TodoCreateFragment") == true) {
                    popBackStack(entry.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }

    @Synchronized
    fun postShowCreate(bundle: Bundle?) {
        runInMainThread { showCreateFragment(bundle) }
    }

    private fun showCreateFragment(bundle: Bundle?) {
        val todoFragment = TodoCreateFragment()
        activity?.supportFragmentManager?.run {
            val transaction = beginTransaction()
            transaction.addToBackStack(todoFragment.getFragmentTag())
            // Arguments are set before the commit, while the fragment is not yet attached.
            todoFragment.arguments = bundle
            transaction.add(ResourceIds.container, todoFragment, todoFragment.getFragmentTag())
            transaction.commit()
        }
    }

    fun postReplaceTodoList(bundle: Bundle? = null) {
        // Set before scheduling, so the state is recorded even when the replacement runs later or,
        // with no activity, not at all.
        ContinueManager.getContinueState().setStateValue(12)
        runInMainThread { replaceWithTodoList(bundle) }
    }

    private fun replaceWithTodoList(bundle: Bundle?) {
        val todoFragment = TodoListFragment.newInstance()
        activity?.supportFragmentManager?.run {
            val transaction = beginTransaction()
            transaction.addToBackStack(todoFragment.getFragmentTag())
            todoFragment.arguments = bundle
            // Replace removes the fragments in the container, but the transaction is on the back
            // stack, so going back restores them.
            transaction.replace(ResourceIds.container, todoFragment, todoFragment.getFragmentTag())
            transaction.commit()
        }
    }

    fun clearActivity() {
        this.activity = null
    }

    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    private fun runInMainThread(function: () -> Unit) {
        var isCurrentMainThread = Looper.getMainLooper().isCurrentThread
        if (isCurrentMainThread) {
            function()
        } else {
            // Off the main thread with no activity the work is dropped; a launched job is
            // cancelled if the activity is destroyed first.
            activity?.lifecycleScope?.launch(Dispatchers.Main) { function() }
        }
    }
}
